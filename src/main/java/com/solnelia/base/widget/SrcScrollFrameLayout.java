/*
 * Draws the src bitmap, scaled to the view's width, as a vertical stack of copies that moves up by
 * a time-based offset on each drawn frame. Children appear on top because a ViewGroup draws them
 * after onDraw. onDraw measures the uptime since lastFrame, advances offset modulo one tile height
 * and asks for the next frame. onDetachedFromWindow clears lastFrame, which connects the two
 * methods.
 */
package com.solnelia.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame behind the splash and privacy screens. An image given as android:src is scaled to the
 * width and scrolls slowly upwards over the background, repeating without end. Without one it is
 * a plain FrameLayout.
 */
public class SrcScrollFrameLayout extends FrameLayout {
    /**
     * Scroll speed in dp per second.
     */
    private static final float SPEED_DP = 20f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Pixels per second, SPEED_DP times the density; for example, 20 dp/s on a density-3 screen
     * gives 60 px/s.
     */
    private final float speed;
    private Bitmap bitmap;
    /**
     * Pixels the stack has scrolled up, kept within [0, tile) by the modulo in onDraw.
     */
    private float offset;
    /**
     * Uptime of the previous drawn frame; 0 means there is no previous frame, so the next frame
     * draws without advancing.
     */
    private long lastFrame;

    public SrcScrollFrameLayout(Context context) {
        this(context, null);
    }

    public SrcScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        Drawable src = a.getDrawable(0);
        a.recycle();
        // Only a BitmapDrawable yields a bitmap; any other src leaves bitmap null, and the view
        // then draws nothing of its own.
        if (src instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) src).getBitmap();
        }
        speed = SPEED_DP * getResources().getDisplayMetrics().density;
        // A FrameLayout skips onDraw unless told otherwise; only the image needs it.
        setWillNotDraw(bitmap == null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || bitmap.getWidth() == 0) {
            return;
        }
        // For example, a 540 px wide bitmap in a 1080 px view gives scale 2, so a 400 px tall
        // bitmap becomes an 800 px tile.
        float scale = (float) getWidth() / bitmap.getWidth();
        float tile = bitmap.getHeight() * scale;
        // A zero tile would make the modulo below NaN, and a tile under one pixel would need a
        // huge number of copies to fill the height.
        if (tile < 1) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (lastFrame != 0) {
            // For example, 16 ms at 60 px/s adds 0.96 px; with an 800 px tile, offset 799.5 wraps
            // to 0.46, which looks the same because the copies repeat every tile.
            offset = (offset + (now - lastFrame) * speed / 1000f) % tile;
        }
        lastFrame = now;
        // Copies are stacked from just above the top edge down past the bottom one.
        for (float y = -offset; y < getHeight(); y += tile) {
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, y);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        // Only drawn frames ask for the next one, so the scroll stops while off screen.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this reset, the first frame after reattaching would jump by the whole time spent
        // detached.
        lastFrame = 0;
    }
}
