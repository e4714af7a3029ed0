/*
 * Builds state-dependent drawables for views and renders a view, over a background drawable, into
 * a downscaled bitmap. Each factory wraps GradientHelper gradients or flat ColorDrawables in a
 * StateListDrawable with pressed, selected and enabled entries in that order, so a pressed view
 * shows the pressed look before selection is checked. GradientHelper maps an integer type code to
 * the corners that get a 12-pixel radius, and applies an optional alpha.
 */
package app.core.util.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class DrawableUtil {
    private DrawableUtil() {
    }

    /**
     * Renders v into a bitmap of width/downSampling by height/downSampling, reusing retBitmap when
     * its size already matches and allocating an ARGB_8888 one otherwise. Example: width 1080,
     * height 1920 and downSampling 4 give scaleFactor 0.25 and a 270 by 480 bitmap. downSampling
     * is expected to be at least 1.
     */
    public static Bitmap captureView(Bitmap retBitmap, View v, int width,
            int height, int downSampling, Drawable mNeedBlurDrawable) {
        float scaleFactor = 1 / (float) downSampling;
        // The current height is saved so that the temporary layout at the full capture size can be
        // undone after drawing.
        int vh = v.getHeight();
        // The view is laid out at the requested size so that it draws across the whole capture
        // area.
        v.layout(0, 0, width, height);
        if (retBitmap == null
                || retBitmap.getWidth() != (int) (width * scaleFactor)
                || retBitmap.getHeight() != (int) (height * scaleFactor))
            retBitmap = Bitmap.createBitmap((int) (width * scaleFactor),
                    (int) (height * scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        Rect r = new Rect(0, 0, (int) (width * scaleFactor), (int) (height * scaleFactor));
        mNeedBlurDrawable.setBounds(r);
		mNeedBlurDrawable.draw(canvas);

        // The background is drawn at the scaled size; the scale applied after it affects only the view.
        if (downSampling > 1) {
            canvas.scale(scaleFactor, scaleFactor);
        }
        v.draw(canvas);

        // Restores the saved height; the width stays at the capture width, not the view's earlier
        // width.
        v.layout(0, 0, width, vh);

        return retBitmap;
    }

    /**
     * Created when the class loads and handed out by getInstance for the instance methods.
     */
    private static DrawableUtil INSTANCE = new DrawableUtil();

    public void bindContext(Context ctx) {
    }

    /**
     * Flat gradients with corners chosen by type; an alpha of 0 leaves them opaque. A disabled
     * view that is neither pressed nor selected matches none of the three entries.
     */
    public static StateListDrawable createBitmapStateDrawable(Context context,
            int pressedColor, int normalColor, int type) {
        StateListDrawable sd = new StateListDrawable();

        sd.addState(new int[]{android.R.attr.state_pressed},
                GradientHelper.createGradient(pressedColor, type, 0));
        sd.addState(new int[]{android.R.attr.state_selected},
                GradientHelper.createGradient(pressedColor, type, 0));
        sd.addState(new int[]{android.R.attr.state_enabled},
                GradientHelper.createGradient(normalColor, type, 0));
        return sd;
    }

    /**
     * Pressed and selected fade from pressedColor at the top to normalColor at the bottom, and
     * enabled reverses the two colours; apha is applied unless it is 0.
     */
    public static Drawable createGradientStateDrawable(int pressedColor,
            int normalColor, int tpye, int apha) {
        StateListDrawable sd = new StateListDrawable();
        sd.addState(
                new int[]{android.R.attr.state_pressed},
                GradientHelper.createTopBottomGradient(pressedColor, normalColor,
                        tpye, apha));
        sd.addState(new int[]{android.R.attr.state_selected},
                GradientHelper.createTopBottomGradient(pressedColor, normalColor,
                        tpye, apha));
        sd.addState(new int[]{android.R.attr.state_enabled},
                GradientHelper.createTopBottomGradient(normalColor, pressedColor,
                        tpye, apha));
        return sd;
    }

    /**
     * Colour order is the opposite of createGradientStateDrawable: pressed and selected run from
     * normalColor down to pressedColor, and enabled runs from pressedColor down to normalColor.
     */
    public static StateListDrawable createGradientStateDrawableNoAlpha(
            Context context, int pressedColor, int normalColor, int tpye) {
        StateListDrawable sd = new StateListDrawable();
        sd.addState(
                new int[]{android.R.attr.state_pressed},
                GradientHelper.createTopBottomGradient(normalColor, pressedColor,
                        tpye, 0));
        sd.addState(
                new int[]{android.R.attr.state_selected},
                GradientHelper.createTopBottomGradient(normalColor, pressedColor,
                        tpye, 0));
        sd.addState(
                new int[]{android.R.attr.state_enabled},
                GradientHelper.createTopBottomGradient(pressedColor, normalColor,
                        tpye, 0));
        return sd;
    }

    /**
     * Every call overwrites sharedGradient, so it refers only to the most recently built drawable,
     * while each call returns its own new instance.
     */
    public static class GradientHelper extends View {
        public static GradientDrawable sharedGradient;

        public GradientHelper(Context context) {
            super(context);
        }

        /**
         * Type codes give a 12-pixel radius to: 1 the top corners, 2 the bottom corners, 3 the
         * right corners, 4 the left corners, 5 top-left and bottom-right, 6 top-right and
         * bottom-left, and 7 all four. Any other value leaves the corners square, and with both
         * stops the same colour the fill is flat.
         */
        public static GradientDrawable createGradient(int color, int tpye,
                int apha) {

            sharedGradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{color, color});

            sharedGradient.setShape(GradientDrawable.RECTANGLE);
            sharedGradient.setGradientRadius((float) (60 * Math.sqrt(2)));
            if (tpye == 1) {
                sharedGradient = setCornerRadii(sharedGradient, 12,
                        12, 0, 0);
            }
            if (tpye == 2) {
                sharedGradient = setCornerRadii(sharedGradient, 0,
                        0, 12, 12);
            }
            if (tpye == 3) {
                sharedGradient = setCornerRadii(sharedGradient, 0,
                        12, 12, 0);
            }
            if (tpye == 4) {
                sharedGradient = setCornerRadii(sharedGradient, 12,
                        0, 0, 12);
            }
            if (tpye == 5) {
                sharedGradient = setCornerRadii(sharedGradient, 12,
                        0, 12, 0);
            }
            if (tpye == 6) {
                sharedGradient = setCornerRadii(sharedGradient, 0,
                        12, 0, 12);
            }
            if (tpye == 7) {
                sharedGradient = setCornerRadii(sharedGradient, 12,
                        12, 12, 12);
            }
            // Only a non-zero apha is applied, so passing 0 keeps the drawable at its default full
            // opacity rather than making it invisible.
            if (apha != 0) {
                sharedGradient.setAlpha(apha);
            }
            return sharedGradient;
        }

        /**
         * 这个方法只是处理四个角而已
         */
        static GradientDrawable setCornerRadii(GradientDrawable drawable,
                float topLeft, float topRight, float bottomRight, float bottomLeft) {
            // GradientDrawable takes eight values, an x and a y radius per corner, ordered
            // top-left, top-right, bottom-right, bottom-left; equal pairs give circular corners.
            drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight,
                    topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            return drawable;
        }

        /**
         * Uses the same corner codes and alpha rule as createGradient, but fills with a vertical
         * gradient from topColor to bottomColor.
         */
        public static GradientDrawable createTopBottomGradient(int topColor,
                int bottomColor, int tpye, int apha) {
            sharedGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});

            sharedGradient.setShape(GradientDrawable.RECTANGLE);
            sharedGradient.setGradientRadius((float) (60 * Math.sqrt(2)));
            if (tpye == 1) {
                sharedGradient = setCornerRadii(sharedGradient, 12,
                        12, 0, 0);
            }
            if (tpye == 2) {
                sharedGradient = setCornerRadii(sharedGradient, 0,
                        0, 12, 12);
            }
            if (tpye == 3) {
                sharedGradient = setCornerRadii(sharedGradient, 0,
                        12, 12, 0);
            }
            if (tpye == 4) {
                sharedGradient = setCornerRadii(sharedGradient, 12,
                        0, 0, 12);
            }
            if (tpye == 5) {
                sharedGradient = setCornerRadii(sharedGradient, 12,
                        0, 12, 0);
            }
            if (tpye == 6) {
                sharedGradient = setCornerRadii(sharedGradient, 0,
                        12, 0, 12);
            }
            if (tpye == 7) {
                sharedGradient = setCornerRadii(sharedGradient, 12,
                        12, 12, 12);
            }
            if (apha != 0) {
                sharedGradient.setAlpha(apha);
            }
            return sharedGradient;
        }
    }

    public static DrawableUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The same pressed drawable object serves both the pressed and selected entries.
     */
    public Drawable createColorStateDrawable(int PressColor, int NorColor) {
        StateListDrawable sd = new StateListDrawable();
        Drawable pressdrawable = new ColorDrawable(PressColor);
        Drawable nordrawable = new ColorDrawable(NorColor);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressdrawable);
        sd.addState(new int[]{android.R.attr.state_selected}, pressdrawable);
        sd.addState(new int[]{android.R.attr.state_enabled}, nordrawable);
        return sd;
    }

    /**
     * Equal top and bottom colours with type 7 give a flat fill with all four corners rounded by
     * 12 pixels.
     */
    public Drawable createGradientColorStateDrawable(int PressColor,
            int NorColor) {
        StateListDrawable sd = new StateListDrawable();
        Drawable pressdrawable = new ColorDrawable(PressColor);
        Drawable nordrawable = new ColorDrawable(NorColor);
        //圆角
        sd.addState(
                new int[]{android.R.attr.state_pressed},
                GradientHelper.createTopBottomGradient(PressColor, PressColor, 7, 0));
        sd.addState(
                new int[]{android.R.attr.state_selected},
                GradientHelper.createTopBottomGradient(PressColor, PressColor, 7, 0));
        sd.addState(
                new int[]{android.R.attr.state_enabled},
                GradientHelper.createTopBottomGradient(NorColor, NorColor, 7, 0));
        return sd;
    }

}
