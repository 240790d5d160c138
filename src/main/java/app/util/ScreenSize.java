/*
 * Reads the default display's height or width in pixels through the WindowManager. It uses getSize
 * on API 13 and above and the older Display getters below that.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * Utility class that detects the device's screen size.
 */
public class ScreenSize {

    @SuppressLint("NewApi")
    public static int getScreenHeight(Context context) {
        int measuredHeight = 0;
        Point size = new Point();
        WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        // Without a WindowManager service, the method returns 0 instead of throwing.
        if (w != null) {
            Display d = w.getDefaultDisplay();
            // HONEYCOMB_MR1 is API 12, so this branch runs from API 13, where Display.getSize
            // exists; the lint suppression covers that call.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
                d.getSize(size);
                measuredHeight = size.y;
            } else {
                measuredHeight = d.getHeight();
            }

            return measuredHeight;
        }
        else
        {
            return 0;
        }
    }


    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        int measuredWidth = 0;
        Point size = new Point();
        WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (w != null) {
            Display d = w.getDefaultDisplay();
            // Uses the same version split as getScreenHeight, but reads size.x instead of size.y.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
                d.getSize(size);
                measuredWidth = size.x;
            } else {
                measuredWidth = d.getWidth();
            }
            return measuredWidth;
        }
        else
        {
            return 0;
        }
    }
}
