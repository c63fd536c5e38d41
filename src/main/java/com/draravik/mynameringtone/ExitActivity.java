/*
 * Shows an exit screen that fetches a list of package entries from a remote service in the
 * background, keeps those whose package is not installed, and shows them in a single-row grid.
 * Tapping the confirm image turns off protection, shows a progress dialog and closes the task
 * after three seconds. The list lives in the static Java_Grid_Utils.packArr2. doInBackground
 * replaces it, onPostExecute shuffles it and hands it to the adapter, and onResume prunes packages
 * installed since. Each entry is read as a package name, then an underscore, then the rest.
 */
package com.draravik.mynameringtone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.draravik.mynameringtone.appicon.Java_Grid_Utils;
import com.draravik.mynameringtone.appicon.SimpleAdapter2;
import com.bradaza.hydraclient.activity.ActivityConnectVpn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity {

    ImageView yes;
    ProgressDialog progressDialog;
    LinearLayout lay;
    private LinearLayout add_scroll;
    private GridView gridViewapps;
    private SimpleAdapter2 adapter;
    ImageView ivads;
    RelativeLayout rrad;
    private boolean isFirstDone = false;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        yes = findViewById(R.id.ivok);
        lay=findViewById(R.id.lay);

        add_scroll = findViewById(R.id.add_scroll);
        gridViewapps = findViewById(R.id.gridViewapps);
        ivads = findViewById(R.id.ivads);
        rrad = findViewById(R.id.rrad);
        // The task runs off the UI thread and delivers its result through onPostExecute, so the
        // grid can fill in at any point after this call.
        new GetImagebennerIcon().execute(getPackageName());





        // Sizes scale from a 1080x1920 reference with truncating integer division: on a 720x1280
        // screen the image is 720*561/1080 = 374 px wide and 1280*110/1920 = 73 px tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 561 / 1080, getResources().getDisplayMetrics().heightPixels * 110 / 1920);
        layoutParams.gravity = Gravity.CENTER;
        yes.setLayoutParams(layoutParams);


        // Same scaling, with a height of 200/1920 of the screen (133 px at 1280), anchored
        // bottom-centre in its RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 561 / 1080, getResources().getDisplayMetrics().heightPixels * 200 / 1920);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lay.setLayoutParams(layoutParams2);




        yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Protection is turned off at once on tap, before the three-second wait begins.
                ActivityConnectVpn.offProtectionOnExit(getApplicationContext());

                // createProgressDialog both builds and shows the dialog.
                progressDialog = createProgressDialog(ExitActivity.this);
                progressDialog.show();
                (new Handler()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // finishAffinity closes this activity and all activities below it in the
                        // task that share its affinity.
                        finishAffinity();
                    }
                }, 3000);

            }
        });



    }


    @Override
    protected void onResume() {

        super.onResume();

        // adapter is assigned only in onPostExecute, and only when the list was non-empty. Until
        // then the notifyDataSetChanged call throws, and the outer catch leaves the grid as it is.
        try {

            // drop apps that have been installed in the meantime
            ArrayList<String> list = new ArrayList<>();

            // Matches are gathered first and removed after the loop, so the list is not changed
            // while it is being indexed.
            for (int i = 0; i < Java_Grid_Utils.packArr2.size(); i++) {

                try {
                    // An entry such as "com.a.b_x" yields "com.a.b". An entry with no underscore
                    // is used whole.
                    String packageName = Java_Grid_Utils.packArr2.get(i).split("_")[0];
                    if (checkPackageExist(packageName)) {
                        list.add(Java_Grid_Utils.packArr2.get(i));

                    }

                } catch (Exception e) {

                }

            }

            // removeAll drops every occurrence equal to a collected entry, duplicates included.
            Java_Grid_Utils.packArr2.removeAll(list);
            Collections.shuffle(Java_Grid_Utils.packArr2);
            adapter.notifyDataSetChanged();
            }
            catch(Exception e){

            }


    }

    /**
     * The width is the first item's natural width times the item count. For example, a 150 px item
     * and 6 items give 900 px, which fits the one-column-per-entry row. At least one item is
     * needed because getView(0) is called. onPostExecute only calls this when the list is
     * non-empty.
     */
    private void setDynamicWidth(GridView gridView) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            // pre-condition
            return;
        }

        int totalWidth = 0;
        int items = gridViewAdapter.getCount();
        View listViewItem = gridViewAdapter.getView(0, null, gridView);
        // Zero specs are UNSPECIFIED, so the item reports its unconstrained size.
        listViewItem.measure(0, 0);
        totalWidth = listViewItem.getMeasuredWidth() * items;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = totalWidth;
        gridView.setLayoutParams(params);
    }  private boolean checkPackageExist(String targetPackage) {
           PackageManager pm = getPackageManager();
           try {
               // The package counts as installed only if this lookup succeeds. Any exception it
               // throws makes the method return false.
               pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
           } catch (Exception e) {
               return false;

           }
           return true;
       }    private ArrayList<String> getAppList(String result) {
           ArrayList<String> appList = new ArrayList<>();
           JSONObject jsonObject = null;
           try {
               jsonObject = new JSONObject(result).getJSONObject("data");

               if (jsonObject != null) {
                   appList.clear();
                   JSONArray posts = jsonObject.getJSONArray("posts");
                   for (int i = 0; i < posts.length(); i++) {

                       try {

                           String packageName = posts.getString(i).split("_")[0];
                           // Installed packages fall into the empty branch and are dropped.
                           if (checkPackageExist(packageName)) {

                           }
                           else {
                               appList.add(posts.getString(i));
                           }

                       } catch (Exception e) {

                       }


                   }
               }
           } catch (JSONException e) {
           }
           return appList;
       }    public static ProgressDialog createProgressDialog(Context mContext) {
           ProgressDialog dialog = new ProgressDialog(mContext);
           try {
               dialog.show();
           } catch (WindowManager.BadTokenException e) {

           }
           dialog.setCancelable(false);
           dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

           dialog.setContentView(R.layout.progressdialog);


           return dialog;
       }    public class GetImagebennerIcon extends AsyncTask<String, Void, Boolean> {
           /**
            * Kept so onPostExecute can pass the package name to the adapter.
            */
           String pkg;
           @Override
           protected void onPreExecute() {

           }

           @Override
           public Boolean doInBackground(String... params) {
               try {
                   pkg = params[0];

                   // A null or empty package name skips the request and leaves an empty list.
                   if (params[0] != null && !params[0].equalsIgnoreCase("")) {


                       OkHttpClient client = new OkHttpClient();

                       Request request = new Request.Builder()
                               .url("http://appads.example/getappads.php?package=" + params[0])

                               .get()
                               .addHeader("Content-Type", "application/json")

                               .addHeader("cache-control", "no-cache")
                               .build();


                       String result = "";
                       // The list is reset before the request, so a network failure or non-success
                       // status leaves it empty instead of holding earlier results.
                       Java_Grid_Utils.packArr2 = new ArrayList<>();
                       try {
                           Response response = client.newCall(request).execute();
                           if (!response.isSuccessful()) {
                               response.close();
                               // This IOException is caught just below, so a bad status is handled
                               // like a network failure.
                               throw new IOException("Unexpected code " + response);

                           } else {
                               // string() reads the whole body and closes it.
                               result = response.body().string();
                               Java_Grid_Utils.packArr2 = getAppList(result);

                           }

                       } catch (IOException e) {
                           e.printStackTrace();
                       }

                   } else {
                       Java_Grid_Utils.packArr2 = new ArrayList<>();

                   }


                   if (Java_Grid_Utils.packArr2.size() > 0) {
                       return true;

                   } else {
                       return false;

                   }

               } catch (Exception e) {
                   return false;

               }
           }

           @Override
           protected void onPostExecute(Boolean result) {
               // packageisLoad2 records whether the fetch produced any entries. The branch below
               // re-reads the list size rather than this flag.
               Java_Grid_Utils.packageisLoad2 = result;
               try {
                   if (Java_Grid_Utils.packArr2.size() > 0) {
                       add_scroll.setVisibility(View.VISIBLE);
                       rrad.setVisibility(View.VISIBLE);
                       ivads.setVisibility(View.VISIBLE);



                       // One column per entry puts every item in a single row. For example, 5
                       // entries give 5 columns, and setDynamicWidth then widens the grid to 5
                       // item widths.
                       gridViewapps.setNumColumns(Java_Grid_Utils.packArr2.size());
                       adapter = new SimpleAdapter2(ExitActivity.this, pkg);
                       // The shuffle happens before setAdapter, so the first display order is
                       // already random.
                       Collections.shuffle(Java_Grid_Utils.packArr2);
                       gridViewapps.setAdapter(adapter);

                       setDynamicWidth(gridViewapps);

                   } else {
                       add_scroll.setVisibility(View.GONE);
                       ivads.setVisibility(View.GONE);
                       rrad.setVisibility(View.GONE);

                   }
               } catch (Exception e) {

               }
           }
       }
}
