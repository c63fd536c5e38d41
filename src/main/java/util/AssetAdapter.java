package util;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.draravik.mynameringtone.R;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.MyViewHolder> {

    String[] images;
    Context con;
    String folder;
    ArrayList<String> listImages;
    boolean big;
    int width, height;

    public AssetAdapter(Context con, String path, boolean big) {
        this.con = con;
        this.folder = path;
        this.big = big;
        try {
            images = con.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Positions index this list, so getItemCount, onBindViewHolder and getItem agree on order,
        // which is the order AssetManager.list returned.
        listImages = new ArrayList<>(Arrays.asList(images));
        width = con.getResources().getDisplayMetrics().widthPixels;
        height = con.getResources().getDisplayMetrics().heightPixels;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivt;
        ImageView ivbg;
        RelativeLayout relmain;

        public MyViewHolder(View view) {
            super(view);

            ivt = (RoundedImageView) view.findViewById(R.id.ivtexture);
            ivbg = (ImageView) view.findViewById(R.id.ivbg);
            relmain = (RelativeLayout) view.findViewById(R.id.releitem);

        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // These locals shadow the screen-size fields, but getCountWidth and getCountHeight still
        // read the fields. On a 1080 x 1920 screen a small card is 324*1080/720 = 486 by
        // 394*1920/1280 = 591 px, and the corner radius is 13*1080/720 = 19 px after integer
        // division.
        int width = getCountWidth(324);
        int height = getCountHeight(394);
        holder.ivbg.setVisibility(View.GONE);
        holder.ivt.setVisibility(View.VISIBLE);
        int rd = getCountWidth(13);
        holder.ivt.setCornerRadius(rd);
        int res = R.drawable.texture_bg;
        // Big mode gives 322*1080/720 = 483 by 412*1920/1280 = 618 px on that screen and shows
        // only ivbg. Otherwise only the rounded ivt is visible, so exactly one image view holds
        // the picture.
        if (big) {
            width = getCountWidth(322);
            height = getCountHeight(412);
            res = R.drawable.img_bg;
            holder.ivbg.setVisibility(View.VISIBLE);
            holder.ivt.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams lprl = new LinearLayout.LayoutParams(width, height);
        holder.relmain.setLayoutParams(lprl);
        holder.relmain.setBackgroundResource(res);

        if (big) {
            Glide.with(con).load(Uri.parse("file:///android_asset/" + folder + "/" + listImages.get(position))).into(holder.ivbg);
        } else {
            Glide.with(con).load(Uri.parse("file:///android_asset/" + folder + "/" + listImages.get(position))).into(holder.ivt);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutinflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutinflater.inflate(R.layout.asset_item, parent, false);
        return new MyViewHolder(view);
    }

    public Uri getItem(int position) {
        return Uri.parse("file:///android_asset/" + folder + "/" + listImages.get(position));
    }

    /**
     * Integer math truncates, so results round down; with a screen width of 720 the count comes
     * back unchanged.
     */
    public int getCountWidth(int count) {
        return (count * width) / 720;
    }

    public int getCountHeight(int count) {
        return (count * height) / 1280;
    }

    @Override
    public int getItemCount() {
        return listImages.size();
    }
}
