/*
 * Drives the colour analysis through its three screens. Ten colours are picked as liked, then five
 * of those left are picked as disliked. The result screen is then checked for the style it names,
 * the counts in its two grids and which colour rows show. Each screen is reached from the one
 * before with launchNext, and pick clicks list rows by adapter position.
 */
package com.mall.smzj.Color;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mall.smzj.BackendTestBase;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The colour analysis: 10 liked and 5 disliked colours of assets/list_color.json give the liked colours' most frequent style.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorAnalysisTest extends BackendTestBase {

    @Test
    public void likedColoursGiveTheirMostFrequentStyle() throws Exception {
        Activity like = Robolectric.buildActivity(ChooseLikeColorActivity.class).setup().get();
        settle();
        // 中式 1-3, 北欧 5-7, 现代简约 13-16
        pick(like, 0, 1, 2, 4, 5, 6, 12, 13, 14, 15);
        like.findViewById(R.id.button_next).performClick();

        Activity noLike = launchNext(like);
        RecyclerView rest = (RecyclerView) noLike.findViewById(R.id.recycle_color);
        assertEquals(6, rest.getAdapter().getItemCount());
        // If the six remaining colours keep their order (4, 8, 9, 10, 11, 12), positions 0 to 4
        // dislike colours 4, 8, 9, 10 and 11.
        pick(noLike, 0, 1, 2, 3, 4);
        noLike.findViewById(R.id.button_next).performClick();

        Activity result = launchNext(noLike);
        assertEquals("现代简约", ((TextView) result.findViewById(R.id.text_result)).getText().toString());
        assertEquals(10, ((GridView) result.findViewById(R.id.gridview_like)).getAdapter().getCount());
        assertEquals(5, ((GridView) result.findViewById(R.id.gridview_no_like)).getAdapter().getCount());
        // Colour 13 was liked and colour 4 disliked, so the row for 13 shows and the row for 4 is
        // hidden but keeps its space (INVISIBLE, not GONE).
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_color_13).getVisibility());
        assertEquals(View.INVISIBLE, result.findViewById(R.id.ll_color_4).getVisibility());
    }

    /**
     * Clicks each position's row in the given order and calls settle after every click, so one
     * selection is handled before the next. findViewHolderForAdapterPosition returns null for a
     * row that has no view, so each position must already be laid out.
     */
    private void pick(Activity activity, int... positions) {
        RecyclerView colors = (RecyclerView) activity.findViewById(R.id.recycle_color);
        for (int position : positions) {
            colors.findViewHolderForAdapterPosition(position).itemView.performClick();
            settle();
        }
    }
}
