package app.material.ads;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnelia.wallpaper.ui.CompleteActivity;

public class CompleteItemSpacing extends RecyclerView.ItemDecoration {
    public CompleteItemSpacing(CompleteActivity completeActivity) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        super.getItemOffsets(outRect, view, parent, state);
        // Same spacing as the wallpaper list: equal top and bottom gaps of dp2px(5.0f), none at
        // the sides, doubling between neighbours.
        int space = com.blankj.utilcode.util.ConvertUtils.dp2px(5.0f);
        outRect.set(0, space, 0, space);
    }
}
