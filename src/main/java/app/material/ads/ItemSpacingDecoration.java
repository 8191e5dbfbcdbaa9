package app.material.ads;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public ItemSpacingDecoration(WallpaperListFragment wallpaperListFragment) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        super.getItemOffsets(outRect, view, parent, state);
        // Each item gets the same top and bottom gap of dp2px(5.0f) and no side gap, so
        // neighbours end up twice that apart.
        int space = com.blankj.utilcode.util.ConvertUtils.dp2px(5.0f);
        outRect.set(0, space, 0, space);
    }
}
