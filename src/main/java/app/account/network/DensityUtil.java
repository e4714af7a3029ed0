/*
 * Converts dp and sp sizes to whole pixels for the views; all five dp methods give the same result
 * through ScreenUtil.dpToPx, while spToPx scales by the display's font density itself.
 */
package app.account.network;

import android.content.Context;

import app.core.util.device.ScreenUtil;

/**
 * dp and sp to pixels. The dp forms are the names the views use for ScreenUtil.dpToPx.
 */
public class DensityUtil {

    public static int dp(Context context, int dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int dpToPxSize(Context context, int dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 sp at a scaledDensity of 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
