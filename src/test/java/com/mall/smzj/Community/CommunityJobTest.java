package com.mall.smzj.Community;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.Adapter.CommunityAdapter;
import com.mall.model.CommunityEntity;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The community: the feed and its like, editing one's own post from its detail, my posts.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest extends BackendTestBase {

    private JsonObject post(int id) {
        return server.state().getAsJsonArray("communities").get(id - 1).getAsJsonObject();
    }

    private List<CommunityEntity.DataBean.RowsBean> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_shequ);
        return ((CommunityAdapter) list.getAdapter()).getData();
    }

    @Test
    public void feedListsEveryonesPostsAndLikeToggles() throws Exception {
        JsonObject user = signIn();
        Activity feed = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        waitForAnswers();

        List<CommunityEntity.DataBean.RowsBean> rows = rows(feed);
        assertEquals(2, rows.size());
        assertEquals(2, rows.get(0).getCommunityid());
        assertEquals("李四", rows.get(0).getName());
        assertEquals(0, rows.get(0).getLikes());

        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recycle_shequ);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_zan).performClick();
        waitForAnswers();

        assertTrue(post(2).getAsJsonArray("likers").contains(user.get("userid")));
        assertEquals(1, rows.get(0).getLikes());
        assertEquals(1, rows.get(0).getIslikes());
    }

    @Test
    public void editingOwnPostFromDetailUpdatesIt() throws Exception {
        signIn();
        Activity detail = Robolectric.buildActivity(CommunityDetailActivity.class,
                new Intent().putExtra("communityid", "1")).setup().get();
        waitForAnswers();
        View edit = detail.findViewById(R.id.text_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());

        edit.performClick();
        Activity fabu = launchNext(detail);
        EditText title = (EditText) fabu.findViewById(R.id.edit_title);
        assertEquals("客厅换上了新墙布", title.getText().toString());
        title.setText("卧室也换了");
        fabu.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        JsonObject post = post(1);
        assertEquals("卧室也换了", post.get("title").getAsString());
        JsonArray pictures = post.getAsJsonArray("qbbPictures");
        assertEquals(2, pictures.size());
        assertTrue(pictures.get(0).getAsJsonObject().get("pictureurl").getAsString().endsWith("/files/seed/1.png"));
        assertEquals("北欧无缝墙布", post.getAsJsonArray("qbbGoodsCommunityQr").get(0).getAsJsonObject().get("goodsname").getAsString());
    }

    @Test
    public void myPostsListOnlyMine() throws Exception {
        signIn();
        Activity mine = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
        waitForAnswers();

        List<CommunityEntity.DataBean.RowsBean> rows = rows(mine);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getCommunityid());
    }
}
