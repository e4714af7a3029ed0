/*
 * Records the last model and options; into() shows the placeholder, then the decoded image or else
 * the error image, fetching only a String model on a worker thread and posting its result to the
 * main thread.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Glide's request: the placeholder shows at once; a resource, file or byte array is
 * decoded on the spot, a URL is fetched on a worker thread; the view then shows the image, or the
 * error image when it can't be had.
 */
public class RequestBuilder {

    private static final String TAG = "Glide";

    private final Context context;
    private Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder load(int resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder load(File file) {
        model = file;
        return this;
    }

    public RequestBuilder load(String url) {
        model = url;
        return this;
    }

    public RequestBuilder load(byte[] bytes) {
        model = bytes;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        Drawable placeholder = drawable(options.getPlaceholderId());
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        if (!(model instanceof String)) {
            show(view, decode());
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // Unlike Glide, an earlier request on the same view is not cancelled, so a slow URL can
        // replace a newer image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable image = decode();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        show(view, image);
                    }
                });
            }
        }).start();
    }

    private Drawable decode() {
        if (model instanceof Integer) {
            return drawable((Integer) model);
        }
        Bitmap bitmap = null;
        if (model instanceof File) {
            bitmap = BitmapFactory.decodeFile(((File) model).getPath());
        } else if (model instanceof byte[]) {
            bitmap = BitmapFactory.decodeByteArray((byte[]) model, 0, ((byte[]) model).length);
        } else if (model instanceof String) {
            try (InputStream in = new URL((String) model).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.w(TAG, "load failed: " + model, e);
            }
        }
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The image, else the error image; with neither the placeholder stays. */
    private void show(ImageView view, Drawable image) {
        Drawable shown = image != null ? image : drawable(options.getErrorId());
        if (shown != null) {
            view.setImageDrawable(shown);
        }
    }

    private Drawable drawable(int resourceId) {
        try {
            return context.getDrawable(resourceId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
