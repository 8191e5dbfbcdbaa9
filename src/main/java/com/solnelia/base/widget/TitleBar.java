/*
 * Builds both children in code from the android:text attribute: a back arrow TextView pinned to
 * the start and a centred title TextView. Clicks on the arrow go through an RxView click stream
 * with throttleFirst to an ActionHandler that receives the bar itself.
 */
package com.solnelia.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import app.input.ActionHandler;

/**
 * A top bar: a back arrow at the start and the title given as android:text in the middle. A tap
 * on the arrow finishes the host Activity (ActionHandler kind 2); taps within a second of the
 * first one are ignored.
 */
public class TitleBar extends FrameLayout {

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        // 48 dp in pixels, used both as the bar's minimum height and as the arrow's width, so the
        // arrow's touch area is at least 48 dp on each side.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(size);

        TextView back = new TextView(context);
        back.setText("\u2190");
        back.setTextSize(22);
        back.setGravity(Gravity.CENTER);
        back.setContentDescription("Back");
        addView(back, new LayoutParams(size, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        TextView titleView = new TextView(context);
        // A missing android:text leaves title null, which TextView shows as empty.
        titleView.setText(title);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        RxView.clicks(back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ActionHandler(this));
    }
}
