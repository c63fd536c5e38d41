package com.draravik.mynameringtone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravik.mynameringtone.Help;
import com.draravik.mynameringtone.R;
import com.draravik.mynameringtone.model.Songs;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the list held in title and filters it in place, keeping list as a copy of every song taken
 * at construction.
 */
public class SongAdapter extends BaseAdapter {
    Context mContext;
   LayoutInflater inflater = null;
    private ArrayList<Songs> title;
    private ArrayList<Songs> list;

    public SongAdapter(Context context, ArrayList<Songs> title) {
        mContext = context;
        this.title = title;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        list = new ArrayList<Songs>();
        // A copy of all songs, so a filter can always start over from the full set even after
        // title has been cut down.
        list.addAll(title);
    }

    public int getCount() {
        return title.size();
    }

    public Object getItem(int position) {
        // Returns the index itself, not the Songs object, so callers get back an Integer.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.audio_adapter, null);
        LinearLayout llayout = (LinearLayout) convertView.findViewById(R.id.mainLay);
        TextView txtStoreName = (TextView) convertView.findViewById(R.id.name);
        txtStoreName.setText(title.get(position).getTitle());
        txtStoreName.setTypeface(Help.getTypeface(mContext, "arial.ttf"));
        return convertView;
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        // Clears the caller's list itself, since title is the same list object that was passed in,
        // so the caller sees the filtered result too.
        title.clear();
        // An empty query brings back every song from the full copy.
        if (charText.length() == 0) {
            title.addAll(list);
        } else {
            for (Songs wp : list) {
                // Both sides are lowercased with the default locale, so the match ignores case;
                // "ab" matches "My Abc".
                if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    title.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
