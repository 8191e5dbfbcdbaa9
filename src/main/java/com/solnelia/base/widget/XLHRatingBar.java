/*
 * Measures and draws five stars as paths. onMeasure takes the height from the spec and asks for
 * enough width for five stars with their gaps. onDraw fits the star size to whichever of height or
 * width runs out first. Each star is rebuilt into the one shared Path by buildStar just before it
 * is drawn, so the Path holds only the last star between draws. The first countSelected stars use
 * the filled paint, the rest the stroked one.
 */
package com.solnelia.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars for a native ad's rating. setCountSelected(n) fills the first n stars; the
 * rest are drawn as outlines. The stars take the view's height (16dp when it wraps its content).
 */
public class XLHRatingBar extends View {
    private static final int STAR_COUNT = 5;
    /**
     * Gap between two stars, as a part of a star's size.
     */
    private static final float GAP = 0.25f;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Always within 0 to STAR_COUNT, because setCountSelected clamps it.
     */
    private int countSelected;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(0xFFFFB300);
        emptyPaint.setColor(0xFFBDBDBD);
        emptyPaint.setStyle(Paint.Style.STROKE);
        // The outline is 1 dp wide.
        emptyPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setCountSelected(int count) {
        // Out-of-range counts are clamped: -2 fills no star and 9 fills all five.
        countSelected = Math.max(0, Math.min(STAR_COUNT, count));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // resolveSize keeps 16 dp plus padding unless the parent's spec fixes or caps the height.
        int height = resolveSize((int) (16 * getResources().getDisplayMetrics().density) + verticalPadding, heightMeasureSpec);
        int size = Math.max(0, height - verticalPadding);
        // The row is five star sizes plus four gaps of a quarter size, 6 sizes in all; for
        // example, 48 px stars ask for 288 px plus the horizontal padding.
        int width = resolveSize(getPaddingLeft() + getPaddingRight() + (int) (size * (STAR_COUNT + GAP * (STAR_COUNT - 1))), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width-bound size is width / 6; for example, 240 px wide and 60 px high gives min(60,
        // 40) = 40 px stars.
        float size = Math.min(height, width / (STAR_COUNT + GAP * (STAR_COUNT - 1)));
        if (size <= 0) {
            return;
        }
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Centres are size * 1.25 apart; 40 px stars with no padding sit at 20, 70, 120, 170
            // and 220.
            float cx = getPaddingLeft() + size / 2f + i * size * (1 + GAP);
            buildStar(cx, cy, size / 2f);
            canvas.drawPath(star, i < countSelected ? filledPaint : emptyPaint);
        }
    }

    /**
     * Five points on the outer radius, alternating with five at 40% of it, the first one at the top.
     */
    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int i = 0; i < 2 * STAR_COUNT; i++) {
            // Ten points 36 degrees apart, starting at -90 degrees, which is straight up because
            // screen y grows downwards.
            double angle = -Math.PI / 2 + i * Math.PI / STAR_COUNT;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
