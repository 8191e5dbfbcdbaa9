/*
 * Draws three dots in a row whose size and opacity follow a cosine pulse driven by one repeating
 * linear ValueAnimator. Each animator update invalidates the view, and onDraw reads the animated
 * fraction to put each dot at its own phase. started remembers that start() was called, so
 * onAttachedToWindow can restart the animator that onDetachedFromWindow cancelled.
 */
package com.solnelia.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The loading animation of the ad and download dialogs: three dots that swell and fade in turn.
 * start() runs it; it pauses while the view is off screen and goes on when it is shown again.
 */
public class SunBabyLoadingView extends View {
    private static final int DOT_COUNT = 3;
    private static final long CYCLE_MS = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Set by start() and never cleared here; reattaching resumes the animation only for views that
     * were started.
     */
    private boolean started;

    public SunBabyLoadingView(Context context) {
        this(context, null);
    }

    public SunBabyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFB300);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    public void start() {
        started = true;
        // Skipped while the animator is already running, so repeated calls don't reset the cycle.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update listener from invalidating a view that is no longer in a
        // window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into DOT_COUNT + 1 steps, and the dots sit at steps 1 to 3; for
        // example, 120 px gives step 30 and centres at 30, 60 and 90.
        float step = getWidth() / (float) (DOT_COUNT + 1);
        float maxRadius = Math.min(step / 2f, getHeight() / 2f) * 0.8f;
        float fraction = animator.getAnimatedFraction();
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each dot runs a third of a cycle behind the one before it.
            float phase = (fraction + 1f - i / (float) DOT_COUNT) % 1f;
            // The pulse runs from 0 up to 1 and back over one phase, so alpha spans 80 to 255 and
            // the radius 40% to 100% of maxRadius. The +1f above keeps the phase non-negative:
            // with fraction 0, dot 2 gets 0.333 rather than -0.667.
            float pulse = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * phase));
            paint.setAlpha((int) (80 + 175 * pulse));
            canvas.drawCircle(step * (i + 1), getHeight() / 2f, maxRadius * (0.4f + 0.6f * pulse), paint);
        }
    }
}
