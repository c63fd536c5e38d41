/*
 * Parses the elapsed "time=" stamp out of a progress line and turns it into a percentage of a
 * total length in seconds, and reads a media file's length in seconds. calculateProgress stores
 * the given Context in the static field cn, which getvideodur then uses to open the file, so cn
 * stays null until calculateProgress has run once.
 */
package com.draravik.mynameringtone.main.AsyncFol;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

// class to calculate percentage
public class AsyncUtils {
    static Context cn;
    static String input;


    public static int calculateProgress(Context cn,String str, float allContentTimeInSeconds)
    {
        try {
            AsyncUtils.cn =cn;
            str=str.trim();
            // Fields are read at fixed offsets after "time=", so the text must follow the
            // hh:mm:ss.xx form; a short or non-numeric field throws, and the catch returns 0.
            int index=str.indexOf("time=");
            index=index+5;
            String hrs=str.substring(index,index+2),mins=str.substring(index+3,index+5),sec=str.substring(index+6,index+8),ms=str.substring(index+9,index+11);
            Log.i("here","hrs: "+hrs+"mins: "+mins+"sec: "+sec+" milisec: "+ms);
            float hours=Float.parseFloat(hrs);
            float min=Float.parseFloat(mins);
            float second=Float.parseFloat(sec);
            float mills=Float.parseFloat(ms);
            // The fraction is hundredths, so "50" adds 0.5 s; "00:01:30.50" gives 90.5 s.
            float progress= hours*3600+min*60+second+mills/100;

            // Against 180 s, 90.5 s gives 50; a zero total makes the float division infinite, not
            // an exception.
            int progressInPercent = (int) ((progress / allContentTimeInSeconds) * 100);
            Log.i("percent pro ",progressInPercent+" "+allContentTimeInSeconds+" "+progress);

            return progressInPercent;
        }
        catch (Exception e){
            return 0;
        }
    }

     static float getvideodur(String input) throws java.io.IOException
    {
        // The duration metadata is in milliseconds and is cut to whole seconds, so 90500 ms gives
        // 90; a missing value makes parseLong throw, and the finally block still releases the
        // retriever.
        MediaMetadataRetriever retriever=new MediaMetadataRetriever();
        try {
            retriever.setDataSource(cn, Uri.fromFile(new File(input)));
            String dur= retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            return TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(dur));
        } finally {
            retriever.release();
        }
    }
}
