package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for the Glide image loader (served only as an AAR that needs androidx, which can't be
 * had here): with(context).load(model).apply(options).into(view) decodes the model and shows it.
 */
public class Glide {

    public static RequestBuilder with(Context context) {
        return new RequestBuilder(context);
    }
}
