/*
 * Backs a ListView of font choices: each entry of arr is a file name under assets/fonts, and each
 * row shows the selfont string rendered in that font. Margins, padding and the divider height are
 * computed from the screen size on every getView call.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravik.mynameringtone.R;

public class ListViewAdapter extends BaseAdapter {
    String arr[];
    Context con;
    int width, height;

    public ListViewAdapter(Context con, String arr[]) {
        this.con = con;
        this.arr = arr;
        width = con.getResources().getDisplayMetrics().widthPixels;
        height = con.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getCount() {
        return arr.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the font file name rather than a Typeface, so a caller gets the name to load.
        return arr[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutinflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = layoutinflater.inflate(R.layout.text_item, viewGroup, false);
        TextView tv = (TextView) row.findViewById(R.id.tvitem);
        View vline = row.findViewById(R.id.vline);

        LinearLayout.LayoutParams llparms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llparms.gravity = Gravity.CENTER_VERTICAL;
        // All spacing scales with screen width over 1080, so a 1080-px screen gets the raw values,
        // such as a left margin of 40; on a 720-px screen it is 40*720/1080 = 26.
        llparms.setMargins((width * 40) / 1080, (width * 13) / 1080, 0, 0);
        tv.setLayoutParams(llparms);

        // The divider height scales with screen height: 2 px at 1920, 1 px at 1280, and 0 below
        // 960 because of integer division.
        LinearLayout.LayoutParams llparmsview = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height * 2) / 1920);
        llparmsview.setMargins((width * 60) / 1080, 0, (width * 30) / 1080, (width * 13) / 1080);
        vline.setLayoutParams(llparmsview);


        tv.setPadding((width * 40) / 1080, (width * 20) / 1080, (width * 20) / 1080, (width * 20) / 1080);
        Typeface typeface = Typeface.createFromAsset(con.getAssets(), "fonts/" + arr[i]);
        tv.setTypeface(typeface);
        tv.setText(R.string.selfont);

        return row;
    }
}
