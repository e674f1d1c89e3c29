/*
 * Caches display size, density and derived layout values in static fields. init() must run before
 * any field is read, and again whenever the display metrics change. Fixed margins in dp are scaled
 * to pixels and subtracted to give the inner area.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics and layout utility.
 */
public class ScreenUtils {
    public static int mWidth;
    public static int mHeight;
    public static int screenWidth;
    public static int screenHeight;
    public static float insetLeft;
    public static float insetTop;
    public static float insetRight;
    public static float insetBottom;
    public static float innerWidth;
    public static float innerHeight;
    public static float density;
    public static float densityDpi;
    public static int iconSize;

    public static void init(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScreenUtils.density = dm.density;
        // 35 dp in pixels, for example 105 at density 3.0.
        ScreenUtils.iconSize = (int) (35.0F * ScreenUtils.density);
        ScreenUtils.mWidth = dm.widthPixels;
        ScreenUtils.mHeight = dm.heightPixels;
        ScreenUtils.screenWidth = ScreenUtils.mWidth;
        ScreenUtils.screenHeight = ScreenUtils.mHeight;
        ScreenUtils.densityDpi = dm.densityDpi;
        ScreenUtils.insetLeft = 30.0F * ScreenUtils.density;
        ScreenUtils.insetRight = 30.0F * ScreenUtils.density;
        ScreenUtils.insetBottom = 50.0F * ScreenUtils.density;
        ScreenUtils.insetTop = 40.0F * ScreenUtils.density;
        // For example, at density 2.0 a 1080×1920 screen has side margins of 60 px each, giving an
        // inner width of 960. The bottom and top margins total 180 px, giving an inner height of
        // 1740.
        ScreenUtils.innerWidth = ScreenUtils.mWidth - ScreenUtils.insetLeft - ScreenUtils.insetRight;
        ScreenUtils.innerHeight = ScreenUtils.mHeight - ScreenUtils.insetBottom - ScreenUtils.insetTop;
    }
}
