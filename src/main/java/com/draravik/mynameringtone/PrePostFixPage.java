/*
 * Picks a prefix or postfix from the "list" extra. The "selected" extra marks the current entry,
 * and "ispre" chooses the title, defaulting to prefix. Ad_prepost shows the entries and reports a
 * tap through OnMyClick1 with the entry as its value. The page returns that value as "prepost"
 * with RESULT_OK and closes. The back button closes without a result, so the caller receives
 * RESULT_CANCELED. The search text goes to the adapter's Filter.
 */
package com.draravik.mynameringtone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravik.mynameringtone.Ad_Folder.Ad_prepost;
import com.draravik.mynameringtone.Ad_Folder.OnMyCommonItem;
import com.draravik.mynameringtone.main.Help1;

import java.util.ArrayList;

/**
 * Picks a prefix or postfix from the "list" extra, with the "selected" one marked and a search
 * box filtering the list; the picked entry goes back as "prepost".
 */
public class PrePostFixPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_prepostfix);

        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        String selected = getIntent().getStringExtra("selected");
        // A missing "ispre" extra defaults to prefix mode.
        boolean ispre = getIntent().getBooleanExtra("ispre", true);

        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(ispre ? R.string.select_prefix : R.string.select_postfix));

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        Help1.setSize(btn_back, 80, 80, false);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final Ad_prepost ad_prepost = new Ad_prepost(this, list, selected, new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object value) {
                // The value is cast to String, so the adapter must report entries as strings.
                setResult(RESULT_OK, new Intent().putExtra("prepost", (String) value));
                finish();
            }

            @Override
            public void OnMyClick2(int position, Object value, Object value1) {
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(ad_prepost);

        EditText edit_search = (EditText) findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Goes through Android's Filter, which filters on a worker thread and publishes
                // the results later, so rapid typing can briefly show stale rows.
                ad_prepost.getFilter().filter(s.toString());
            }
        });
    }
}
