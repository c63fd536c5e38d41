/*
 * Shows LanguageData rows in a RecyclerView and lets the user pick one. The highlighted row is the
 * one whose position equals the int stored under "Key" in HomeActivity.shareprefkey, default 0.
 * Tapping a row saves its position and its code under "lng", rebinds all rows and finishes the
 * host activity.
 */
package com.draravik.mynameringtone.main.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draravik.mynameringtone.R;
import com.draravik.mynameringtone.main.Help1;
import com.draravik.mynameringtone.main.HomeActivity;

import java.util.ArrayList;

public class LanguageRecycleAdapter extends RecyclerView.Adapter<MainViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Entries are added to this list at construction, so later changes to the caller's list are
     * not seen.
     */
    ArrayList<LanguageData> lngList = new ArrayList<LanguageData>();

    /**
     * The context must be an Activity, because the click handler casts it to finish the screen.
     */
    public LanguageRecycleAdapter(Context context, ArrayList<LanguageData> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        lngList.addAll(list);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_lng, parent, false);
        MainViewHolder holder = new MainViewHolder(view, viewType);
        return holder;

    }

    @Override
    public int getItemCount() {

        return lngList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // The match is by position, not by code, so reordering the list moves the highlight to
        // another language.
        if (position == HomeActivity.shareprefkey.getInt("Key", 0)) {
            holder.img_set.setBackgroundResource(R.drawable.selected);
            holder.txt_language.setTextColor(context.getResources().getColor(R.color.purplr));

        } else {
            // Both branches set the colors because holders are reused; without the reset, a
            // recycled row would keep an old highlight.
            holder.img_set.setBackgroundColor(Color.TRANSPARENT);
            holder.txt_language.setTextColor(Color.WHITE);
        }
        Help1.setSize(holder.img_set, 60, 60, false);
        holder.txt_language.setText(lngList.get(position).getLanguageName());
        holder.txt_language.setTypeface(Typeface.createFromAsset(context.getAssets(), "arial.ttf"));


        // The listener keeps the position from bind time, so it saves that row's index and code.
        holder.ll_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "lag code" + lngList.get(position).getLanguageCode());
                SharedPreferences.Editor pref = HomeActivity.shareprefkey.edit();
                pref.putInt("Key", position);
                pref.putString("lng", lngList.get(position).getLanguageCode());
                // commit writes synchronously, so the choice is stored before the activity closes.
                pref.commit();

                notifyDataSetChanged();
                ((Activity) context).finish();
            }
        });
    }


}
