/*
 * Builds two parallel lists in the constructor: index 0 is "None" with an empty path, followed by
 * each asset copied into files/bgmusic. Binding highlights the row whose name matches selected and
 * uses playing to choose the play or pause icon. One MediaPlayer is shared by all rows. stopmusic
 * releases it and resets playing, and the play-icon handler and the completion callback both go
 * through it before redrawing.
 */
package com.draravik.mynameringtone.Ad_Folder;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravik.mynameringtone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lists "None" and the background tracks shipped under assets/bgmusic (copied to files/bgmusic so
 * players and ffmpeg get a path). A row tap gives OnMyClick2(position, name, path); the play icon
 * previews a track until stopmusic.
 */
public class Ad_bgmusic extends RecyclerView.Adapter<Ad_bgmusic.Holder> {

    Context cn;
    String selected;
    OnMyCommonItem onMyCommonItem;
    /**
     * names and paths share indexes, so the same position gives a track's label and its absolute
     * file path.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();
    MediaPlayer mediaPlayer;
    /**
     * Position of the row currently previewing, or -1 when nothing plays.
     */
    int playing = -1;

    public Ad_bgmusic(Context cn, String selected, OnMyCommonItem onMyCommonItem) {
        this.cn = cn;
        this.selected = selected;
        this.onMyCommonItem = onMyCommonItem;
        names.add("None");
        paths.add("");
        File dir = new File(cn.getFilesDir(), "bgmusic");
        dir.mkdirs();
        try {
            for (String asset : cn.getAssets().list("bgmusic")) {
                File out = new File(dir, asset);
                // A file that already exists is reused and never overwritten, so each asset is
                // copied once per install.
                if (!out.exists()) {
                    InputStream in = cn.getAssets().open("bgmusic/" + asset);
                    OutputStream os = new FileOutputStream(out);
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read reports no more bytes.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                    os.close();
                    in.close();
                }
                // The label drops the extension, so "rain.mp3" gives "rain". A name with no dot
                // makes substring throw, and the catch below then ends the loop.
                names.add(asset.substring(0, asset.lastIndexOf(".")));
                paths.add(out.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any error stops the loop, but tracks added before it stay listed.
            Log.e("AAA", "Bg music copy : " + e);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.ad_bgmusic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.setname.setText(names.get(position));
        // Selection is matched against the displayed name, ignoring case, not against the path.
        if (names.get(position).equalsIgnoreCase(selected)) {
            holder.setname.setTextColor(cn.getResources().getColor(R.color.purplr));
            holder.btnselect.setVisibility(View.VISIBLE);
        } else {
            holder.setname.setTextColor(cn.getResources().getColor(R.color.white));
            holder.btnselect.setVisibility(View.INVISIBLE);
        }
        // "None" has nothing to preview.
        holder.btnplay.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.btnplay.setImageResource(position == playing ? R.drawable.pause_90 : R.drawable.play_90);

        holder.btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before stopmusic, which resets playing to -1. Tapping the playing row only
                // stops it; tapping another row stops the current track and starts this one.
                boolean wasplaying = position == playing;
                stopmusic();
                if (!wasplaying) {
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(paths.get(position));
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On natural end the player is released and the list redrawn so
                                // the icon returns to play.
                                stopmusic();
                                notifyDataSetChanged();
                            }
                        });
                        // prepare runs synchronously on the UI thread. playing is set only after
                        // start succeeds, so a failure leaves no row showing pause.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        playing = position;
                    } catch (Exception e) {
                        Log.e("AAA", "Bg music play : " + e);
                    }
                }
                // Redraws every row so the previously playing row loses its pause icon.
                notifyDataSetChanged();
            }
        });

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "None" the path passed is the empty string.
                onMyCommonItem.OnMyClick2(position, names.get(position), paths.get(position));
            }
        });
    }

    /**
     * With no player it still resets playing, so it can be called at any time.
     */
    public void stopmusic() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = -1;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout laymain;
        TextView setname;
        ImageView btnplay, btnselect;

        public Holder(@NonNull View itemView) {
            super(itemView);
            laymain = itemView.findViewById(R.id.laymain);
            setname = itemView.findViewById(R.id.setname);
            btnplay = itemView.findViewById(R.id.btnplay);
            btnselect = itemView.findViewById(R.id.btnselect);
        }
    }
}
