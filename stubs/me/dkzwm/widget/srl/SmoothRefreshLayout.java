// Stand-in for dkzwm SmoothRefreshLayout (not served): a pull-to-refresh FrameLayout. Pulling the
// content down past the header's height and letting go calls OnRefreshListener.onRefreshing();
// refreshComplete(...) slides the content back.
package me.dkzwm.widget.srl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import me.dkzwm.widget.srl.extra.IRefreshView;

public class SmoothRefreshLayout extends FrameLayout {
    /** Content offset per pixel of finger travel. */
    private static final float RESISTANCE = 0.5f;

    public interface OnRefreshListener {
        void onRefreshing();

        /**
         * This stub never calls onLoadingMore because it has no footer, unlike
         * SmoothRefreshLayout, which calls it when the footer is pulled up to load more.
         */
        void onLoadingMore();
    }

    private final int touchSlop;
    private View headerView;
    private OnRefreshListener refreshListener;
    private ValueAnimator animator;
    private boolean refreshing;
    private boolean dragging;
    private boolean overThreshold;
    private float downX;
    private float downY;
    private int offset;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (!refreshing) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        refreshComplete(true);
    }

    public void refreshComplete(boolean isSuccessful) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView instanceof IRefreshView) {
            ((IRefreshView) headerView).onRefreshComplete(isSuccessful);
        }
        animateTo(0, 300);
    }

    private void startRefresh() {
        refreshing = true;
        if (headerView instanceof IRefreshView) {
            ((IRefreshView) headerView).onRefreshBegin();
        }
        animateTo(threshold(), 0);
        if (refreshListener != null) {
            refreshListener.onRefreshing();
        }
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int threshold() {
        int height = headerView != null ? headerView.getHeight() : 0;
        return height > 0 ? height : Math.round(64 * getResources().getDisplayMetrics().density);
    }

    private void applyOffset(int value) {
        offset = value;
        View content = contentView();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (headerView != null) {
            headerView.setTranslationY(value - headerView.getHeight());
        }
    }

    private void animateTo(int target, long delay) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (target == 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!refreshing && headerView instanceof IRefreshView) {
                        ((IRefreshView) headerView).onReset();
                    }
                }
            });
        }
        animator.start();
    }

    /** Starts a drag when the finger moves down, mostly vertically, and the content is at its top. */
    private boolean checkDragStart(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = contentView();
        if (!dragging && isEnabled() && !refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
                && (content == null || !content.canScrollVertically(-1))) {
            dragging = true;
            overThreshold = false;
            downY = ev.getY() - offset / RESISTANCE;
            if (animator != null) {
                animator.cancel();
            }
            if (headerView instanceof IRefreshView) {
                ((IRefreshView) headerView).onReset();
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    int value = (int) Math.max(0, (ev.getY() - downY) * RESISTANCE);
                    applyOffset(value);
                    boolean over = value >= threshold();
                    if (over != overThreshold && headerView instanceof IRefreshView) {
                        ((IRefreshView) headerView).onRefreshPositionChange(over);
                    }
                    overThreshold = over;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (overThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        animateTo(0, 0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset(offset);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
