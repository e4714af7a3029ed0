/*
 * Loads an image into an ImageView through Glide, bound to the application context rather than an
 * Activity, from a resource id, a File, a URL string or a byte array. Every overload builds the
 * same options: loadImg shows while loading and on error.
 */
package com.pi.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/** 图片工具 */
public final class ImageUtils
{
    
    /** 图片显示 本地图 */
    public static void showImage(ImageView view, int loadImg, int defImg)
    {
        // A loadImg of -1 is passed to placeholder as is, but is replaced by R.drawable.svg_error_white
        // for error.
        RequestOptions options = new RequestOptions()
            .placeholder(loadImg)
            .error(loadImg == -1 ? R.drawable.svg_error_white : loadImg);
        // defImg is the resource that is actually loaded, not a fallback.
        Glide.with(AppUtil.getApp()).load(defImg).apply(options).into(view);
    }
    
    /**
     * 图片显示 本地文件图
     */
    public static void showImage(ImageView view, int loadImg, File file)
    {
        RequestOptions options = new RequestOptions()
            .placeholder(loadImg)
            .error(loadImg == -1 ? R.drawable.svg_error_white : loadImg);
        Glide.with(AppUtil.getApp()).load(file).apply(options).into(view);
    }
    
    /**
     * 图片显示 网络图
     */
    public static void showImage(ImageView view, int loadImg, String url)
    {
        RequestOptions options = new RequestOptions()
            .placeholder(loadImg)
            .error(loadImg == -1 ? R.drawable.svg_error_white : loadImg);
        Glide.with(AppUtil.getApp()).load(url).apply(options).into(view);
    }
    
    /**
     * 图片显示 字节数据图
     */
    public static void showImageByBase64(ImageView view, int loadImg, byte[] base64)
    {
        RequestOptions options = new RequestOptions()
            .placeholder(loadImg)
            .error(loadImg == -1 ? R.drawable.svg_error_white : loadImg);
        // The bytes go to Glide as they are and nothing here decodes Base64, so they must be
        // encoded image data that Glide can read.
        Glide.with(AppUtil.getApp()).load(base64).apply(options).into(view);
    }
}
