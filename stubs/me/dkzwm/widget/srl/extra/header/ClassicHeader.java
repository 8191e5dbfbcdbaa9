// Stand-in for dkzwm SmoothRefreshLayout's ClassicHeader (not served): a header that shows the
// refresh state as one line of text. The type parameter only keeps the original's shape.
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.dkzwm.widget.srl.extra.IRefreshView;

public class ClassicHeader<T> extends FrameLayout implements IRefreshView {
    private final TextView titleView;

    public ClassicHeader(Context context) {
        this(context, null);
    }

    public ClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int height = Math.round(64 * getResources().getDisplayMetrics().density);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        onReset();
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * These texts are fixed English strings, unlike the library's ClassicHeader, which takes them
     * from string resources and also shows an arrow, a progress bar and the last update time.
     */
    @Override
    public void onReset() {
        titleView.setText("Pull down to refresh");
    }

    @Override
    public void onRefreshPositionChange(boolean overThreshold) {
        titleView.setText(overThreshold ? "Release to refresh" : "Pull down to refresh");
    }

    @Override
    public void onRefreshBegin() {
        titleView.setText("Refreshing...");
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        titleView.setText(isSuccessful ? "Refresh complete" : "Refresh failed");
    }
}
