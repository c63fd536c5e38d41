package com.draravik.mynameringtone.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.draravik.mynameringtone.R;

/**
 * Splash screen shown for a fixed six seconds before opening HomeActivity; on API 23 and later it
 * also asks for storage and contacts permissions.
 */
public class RingtoneSplashActivity extends Activity
{
    public static String fullscreen_createringtone;

    final Handler handler = new Handler();

    String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS
        };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        AllowPermission();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The delayed task runs whether or not the permission dialog has been answered, so
        // HomeActivity can open before any grant. onDestroy removes it, so a recreated screen
        // (rotation) opens HomeActivity once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                Intent intent = new Intent(RingtoneSplashActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 6000);

    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        // The keep-screen-on flag set in onCreate is cleared here and again in onDestroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        // Back ends the whole process, not just this screen, so the pending HomeActivity launch
        // never happens.
        finish();
        System.exit(0);
    }

    @Override
    protected void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    void AllowPermission()
    {
        // Installs an empty VM policy; the builder is modified only after it has been applied
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            builder.detectFileUriExposure();
        }
        // Runtime checks apply only from API 23; older versions grant these permissions at
        // install.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(RingtoneSplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(RingtoneSplashActivity.this, Manifest.permission.WRITE_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(RingtoneSplashActivity.this, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED)
            {
                // All three permissions are requested together with request code 100 if any one is
                // missing.
                requestPermissions(permission, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Indexes 0 to 2 follow the order of the permission array; a denial the system would still
        // ask about re-requests the full set, one request per answer. An interrupted dialog (empty
        // results) or a permanent denial asks nothing more.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && grantResults.length == permission.length)
        {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permission[0])) { requestPermissions(permission, 100); }
            else if (grantResults[1] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permission[1])) { requestPermissions(permission, 100); }
            else if (grantResults[2] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permission[2])) { requestPermissions(permission, 100); }
        }
    }
}
