/*
 * Holds static flags and two string lists shared process-wide, readable and settable from any
 * class.
 */
package com.draravik.mynameringtone.appicon;

import java.util.ArrayList;

public class Java_Grid_Utils {
    public static boolean load = false;

    public static boolean packageisLoad = false;
    public static ArrayList<String> packArr;

    public static boolean packageisLoad2 = false;
    public static ArrayList<String> packArr2;
}
