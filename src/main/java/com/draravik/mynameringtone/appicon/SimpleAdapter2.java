package com.draravik.mynameringtone.appicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid of the promoted apps in Java_Grid_Utils.packArr2; each cell shows the entry's package, the
 * part before the first "_". pkg is the package the list was requested for.
 */
public class SimpleAdapter2 extends BaseAdapter {
    Context context;
    String pkg;

    public SimpleAdapter2(Context context, String pkg) {
        this.context = context;
        this.pkg = pkg;
    }

    @Override
    public int getCount() {
        return Java_Grid_Utils.packArr2.size();
    }

    @Override
    public Object getItem(int i) {
        return Java_Grid_Utils.packArr2.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled TextView when one is given, and otherwise creates one.
        TextView tv = view instanceof TextView ? (TextView) view : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // "com.example.app_Name" shows as "com.example.app". An entry without "_" shows whole.
        tv.setText(Java_Grid_Utils.packArr2.get(i).split("_")[0]);
        return tv;
    }
}
