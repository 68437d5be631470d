package com.jalnotor.baseball.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Drawables tinted with a colour: every visible pixel takes the colour, its transparency kept.
 */
public final class BitmapHelper {

    /** Tinted bitmaps by resource and colour. */
    private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    private BitmapHelper() {
    }

    /**
     * @param colorResId a colour resource, e.g. R.color.accent_color.
     */
    public static Drawable getColoredDrawable(Context context, int drawableResId, int colorResId) {
        return getColoredDrawable(context, drawableResId, context.getResources().getColor(colorResId), true);
    }

    /**
     * @param color a colour "#RRGGBB".
     */
    public static Drawable getColoredDrawable(Context context, int drawableResId, String color) {
        return getColoredDrawable(context, drawableResId, color, true);
    }

    /**
     * @param useCache false tints the drawable anew instead of reusing an earlier tinted bitmap.
     */
    public static Drawable getColoredDrawable(Context context, int drawableResId, String color, boolean useCache) {
        return getColoredDrawable(context, drawableResId, Color.parseColor(color), useCache);
    }

    private static Drawable getColoredDrawable(Context context, int drawableResId, int color, boolean useCache) {
        String key = drawableResId + "/" + color;
        Bitmap bitmap = useCache ? cache.get(key) : null;
        if (bitmap == null) {
            Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableResId);
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
            if (useCache) {
                cache.put(key, bitmap);
            }
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
