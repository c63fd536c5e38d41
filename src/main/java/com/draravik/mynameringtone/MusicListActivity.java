/*
 * Lists device music and opens a tapped song in the cutter. onCreate either requests storage
 * permission or loads at once, and a granted request also leads to loadSongs. loadSongs fills
 * songs from MediaStore, then attaches the adapter, the item click and the search watcher.
 * Everything after the permission step therefore depends on loadSongs having run. A refused
 * permission closes the screen. A tap passes the song's file path to SongEditActivity as "path".
 */
package com.draravik.mynameringtone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draravik.mynameringtone.adapter.SongAdapter;
import com.draravik.mynameringtone.model.Songs;

import java.util.ArrayList;

import aav.nexon.audiocutter.SongEditActivity;

/**
 * Lists the device's music from MediaStore, filtered by the search text; a tap opens the song in
 * the cutter.
 */
public class MusicListActivity extends Activity {
    ListView listview;
    EditText search;
    ImageButton btn_back;
    // The adapter filters this same list in place, so a position always indexes the shown rows.
    ArrayList<Songs> songs = new ArrayList<Songs>();
    SongAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_musiclist);

        listview = (ListView) findViewById(R.id.listview);
        search = (EditText) findViewById(R.id.search);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1. The result arrives in onRequestPermissionsResult, which does
            // not check the code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadSongs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as refused and closes
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        } else {
            finish();
        }
    }

    void loadSongs() {
        // The projection order fixes the column indexes read below: 0 is the title and 1 is the
        // file path (DATA). Only rows flagged as music are returned, sorted by title.
        Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
        // A null cursor leaves songs empty, but the adapter and listeners are still set, so the
        // screen shows an empty list.
        if (c != null) {
            while (c.moveToNext()) {
                songs.add(new Songs(c.getString(0), c.getString(1)));
            }
            c.close();
        }
        adapter = new SongAdapter(this, songs);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MusicListActivity.this, SongEditActivity.class);
                intent.putExtra("path", songs.get(position).getPath());
                startActivity(intent);
            }
        });
        // The watcher exists only after loadSongs, so text typed while the permission prompt is
        // open is not filtered.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the whole current text on every edit, so deleting characters widens the
                // results again.
                adapter.filter(s.toString());
            }
        });
    }
}
