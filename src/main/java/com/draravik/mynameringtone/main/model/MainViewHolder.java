/*
 * Finds the views of one language row once, so the adapter can bind them without new lookups; the
 * fields are package-private for the adapter's use.
 */
package com.draravik.mynameringtone.main.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravik.mynameringtone.R;

public class MainViewHolder extends RecyclerView.ViewHolder {
    TextView txt_language;
    ImageButton img_set;

    LinearLayout ll_background;
    CheckBox checkb;

    /**
     * Each id must be in the inflated row as the matching view type, or the cast throws.
     */
    public MainViewHolder(View itemView, int viewType) {
        super(itemView);
        txt_language = (TextView) itemView.findViewById(R.id.txt_language);
        img_set=(ImageButton)itemView.findViewById(R.id.img_set);
        ll_background=(LinearLayout)itemView.findViewById(R.id.ll_background);
        checkb=(CheckBox)itemView.findViewById(R.id.checkb);
    }
}
