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
 * Shows the list held in songs and filters it in place, keeping allSongs as a copy of every song
 * taken at construction.
 */
public class SongAdapter extends BaseAdapter {
    Context mContext;
   LayoutInflater inflater = null;
    private ArrayList<Songs> songs;
    private ArrayList<Songs> allSongs;

    public SongAdapter(Context context, ArrayList<Songs> songs) {
        mContext = context;
        this.songs = songs;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allSongs = new ArrayList<Songs>();
        // A copy of all songs, so a filter can always start over from the full set even after
        // songs has been cut down.
        allSongs.addAll(songs);
    }

    public int getCount() {
        return songs.size();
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
        TextView txtName = (TextView) convertView.findViewById(R.id.name);
        txtName.setText(songs.get(position).getTitle());
        txtName.setTypeface(Help.getTypeface(mContext, "arial.ttf"));
        return convertView;
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        // Clears the caller's list itself, since songs is the same list object that was passed in,
        // so the caller sees the filtered result too.
        songs.clear();
        // An empty query brings back every song from the full copy.
        if (charText.length() == 0) {
            songs.addAll(allSongs);
        } else {
            for (Songs song : allSongs) {
                // Both sides are lowercased with the default locale, so the match ignores case;
                // "ab" matches "My Abc".
                if (song.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    songs.add(song);
                }
            }
        }
        notifyDataSetChanged();
    }
}
