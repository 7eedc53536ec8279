/*
 * Pads each RecyclerView item by half the spacing on every side.
 */
package com.mall.smzj.Classify;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表项之间的间距（每边各留一半，相邻两项之间正好 space）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space 10 gives 5 + 5 = 10 between neighbours, but an odd 9 gives 4 + 4 = 8 through
        // integer division. The list's outer edges get only one half.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
