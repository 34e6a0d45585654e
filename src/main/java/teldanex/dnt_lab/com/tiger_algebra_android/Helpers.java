/*
 * These are static screen queries on the current resources of the given Context.
 */
package teldanex.dnt_lab.com.tiger_algebra_android;

import android.content.Context;
import android.content.res.Configuration;

public class Helpers {

    public static boolean isTablet(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Masking leaves only the size class, so large and extra-large screens both count as
        // tablets.
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        // This is the display width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
