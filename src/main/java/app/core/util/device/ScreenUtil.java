/*
 * Scales pixel sizes against the current display metrics and formats sizes as text. The scale
 * methods use the long or short screen side whatever the orientation, and the dp conversions round
 * to the nearest pixel.
 */
package app.core.util.device;

import android.content.Context;

import java.text.DecimalFormat;

public class ScreenUtil {

    /**
     * 按屏幕长边（基准800）缩放
     */
    public static int scaleHeight(Context context, int height){
        int h = 0 ;
        int x = context.getResources().getDisplayMetrics().widthPixels;
        int y = context.getResources().getDisplayMetrics().heightPixels;
        if (x > y) {
            // On a 1080x1920 screen the long side 1920 is used, so height 100 gives 1920*100/800 =
            // 240, with integer division truncating.
            h = (x * height) / 800;
        } else {
            h = (y * height) / 800;
        }
        return h;
    }

    /**
     * 格式化大小
     */
    public static String formatSize(int _size){
        String size = null;
        DecimalFormat df = new DecimalFormat("#.##");
        // Thresholds step by 1024: 512 gives "512K", 1536 gives 1536/1024 formatted as "1.5M", and
        // DecimalFormat keeps at most two decimals.
        if((_size/1024)<1){
            size = _size + "K";
        }else{
            if((_size/(1024*1024))<1){
                size = df.format(((_size*1.0))/(1024))+"M";
            }else{
                if((_size/(1024*1024*1024))<1){
                    size = df.format(((_size*1.0))/(1024*1024))+"G";
                }else{
                    size = df.format(((_size*1.0)*(1024))/(1024*1024*1024))+"G";
                }
            }
        }
        return size;
    }

    /**
     * 按屏幕短边（基准480）缩放
     */
    public static int scaleWidth(Context context, int width){
        int w = 0 ;
        int x = context.getResources().getDisplayMetrics().widthPixels;
        int y = context.getResources().getDisplayMetrics().heightPixels;
        if (x > y) {
            w = (y * width) / 480;
        } else {
            w = (x * width) / 480;
        }
        return w;
    }

    public static int dpToPx(Context ctx, int dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.625
        // gives 26.25+0.5, cast to 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context ctx, int pxValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
