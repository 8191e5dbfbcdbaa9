/*
 * Forwards a click to one of two targets, chosen by the constructor that built the listener. The
 * kind field records 0 for a load-more module and 1 for the about page, and onClick casts target
 * back to that type.
 */
package app.ui.listeners;

import android.view.View;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.solnelia.wallpaper.ui.AboutUsActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(BaseLoadMoreModule target) {
        this.kind = 0;
        this.target = target;
    }

    public ActionClickListener(AboutUsActivity target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                // kind 0：交给加载更多模块处理点击
                BaseLoadMoreModule module = (BaseLoadMoreModule) target;
                // A click restarts loading unless the status is End. At End it reloads only when
                // end clicks are enabled on the module.
                if (module.getLoadMoreStatus() != com.chad.library.adapter.base.loadmore.LoadMoreStatus.End || module.getEnableLoadMoreEndClick()) module.loadMoreToLoading();
                break;
            case 1:
                // kind 1：关闭关于页面
                ((AboutUsActivity) target).finish();
                break;
        }
    }
}
