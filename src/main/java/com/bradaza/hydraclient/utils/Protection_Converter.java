package com.bradaza.hydraclient.utils;

import java.util.Locale;

/**
 * Text conversions for the VPN screens: a country's English name to its ISO code, and byte counts
 * to readable sizes.
 */
public class Protection_Converter {

    /**
     * "United States" gives "US"; a name that matches no country gives "".
     */
    public static String getCountryCode(String countryName) {
        // Scans every ISO country and compares its English name with the input, ignoring case.
        for (String code : Locale.getISOCountries()) {
            if (new Locale("", code).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(countryName)) {
                return code;
            }
        }
        return "";
    }

    /**
     * With si the unit is 1000 (kB, MB), otherwise 1024 (KiB, MiB): 1536 bytes give "1.5 KiB".
     */
    public static String humanReadableByteCountOld(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // For 1536 bytes with unit 1024, log ratio 1.06 gives exp 1 and prefix "Ki".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
