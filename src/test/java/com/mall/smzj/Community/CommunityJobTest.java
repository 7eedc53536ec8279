/*
 * Tests the community screens against the test server's state: the feed and its like button,
 * editing one's own post from its detail page, and my posts. It also covers publishing with a
 * picked picture and three edge cases. post reads a post from the server state by id, and rows
 * reads the live data of the recycle_shequ list. Most tests sign in, open a screen, wait for
 * answers, then compare the screen or the stored posts. filledIn prepares the publish page up to
 * the 发布 click for two tests.
 */
package com.mall.smzj.Community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * The community: the feed and its like, editing one's own post from its detail, my posts.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest extends BackendTestBase {

    private JsonObject post(int id) {
        // Takes id n at index n - 1, so ids must start at 1 and follow the array order; otherwise
        // the wrong post is read.
        return server.state().getAsJsonArray("communities").get(id - 1).getAsJsonObject();
    }

    private List<CommunityEntity.DataBean.RowsBean> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_shequ);
        // Returns the adapter's own data list, so a list kept by a test shows later changes made
        // to its row objects.
        return ((CommunityAdapter) list.getAdapter()).getData();
    }

    @Test
    public void feedListsEveryonesPostsAndLikeToggles() throws Exception {
        JsonObject user = signIn();
        Activity feed = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        waitForAnswers();

        List<CommunityEntity.DataBean.RowsBean> rows = rows(feed);
        // The post with id 2 is expected first and has no likes yet.
        assertEquals(2, rows.size());
        assertEquals(2, rows.get(0).getCommunityid());
        assertEquals("李四", rows.get(0).getName());
        assertEquals(0, rows.get(0).getLikes());

        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recycle_shequ);
        // Measuring and laying out by hand to 720 by 1280 makes the list bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_zan).performClick();
        waitForAnswers();

        // The server's likers now holds the user's id. The row object read before the click must
        // show one like and islikes 1, so the update has to reach the rows already held.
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
        // The edit link is expected for post 1, which the my-posts test shows to belong to the
        // signed-in user.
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
        // Both pictures with their seed addresses and the linked goods survive the edit, so
        // changing only the title resends the rest unchanged.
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

    /** The publish page with the picture picked, the title and text typed and the first goods chosen, before 发布. */
    private FabuCommunityActivity filledIn(ActivityController<FabuCommunityActivity> controller, Uri picture,
                                           String title, String message) throws Exception {
        // Granting storage and camera up front keeps the picture picker from stopping at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FabuCommunityActivity fabu = controller.get();
        RecyclerView pictures = (RecyclerView) fabu.findViewById(R.id.recycle);
        ((BaseQuickAdapter) pictures.getAdapter()).getFooterLayout().getChildAt(0).performClick();
        pick(fabu, picture);
        ((EditText) fabu.findViewById(R.id.edit_title)).setText(title);
        ((EditText) fabu.findViewById(R.id.edit_message)).setText(message);
        fabu.findViewById(R.id.text_choose_goods).performClick();
        waitForAnswers();
        ChooseGoodsPopWindow goods = (ChooseGoodsPopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Calls onItemClick directly with position 0 and a null parent and view, in place of a
        // real tap on the first goods.
        goods.onItemClick(null, null, 0);
        goods.getContentView().findViewById(R.id.button_commit).performClick();
        return fabu;
    }

    @Test
    public void publishingWithAPickedPictureShowsThePostInMyPosts() throws Exception {
        signIn();
        ActivityController<FabuCommunityActivity> controller = Robolectric.buildActivity(FabuCommunityActivity.class).setup();
        FabuCommunityActivity fabu = filledIn(controller, pictureUri("image:42", Color.BLUE), "书房的新墙布", "很安静的颜色");
        fabu.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        // the new screen starts before the finished one is destroyed
        MyCommunityActivity mine = Robolectric.buildActivity(MyCommunityActivity.class, shadowOf(fabu).getNextStartedActivity()).setup().get();
        controller.pause().stop().destroy();
        assertFalse(mine.mRequest.isCanceled());
        waitForAnswers();

        List<CommunityEntity.DataBean.RowsBean> rows = rows(mine);
        // Two rows: the user's earlier post and, first, the one just published.
        assertEquals(2, rows.size());
        assertEquals("书房的新墙布", rows.get(0).getTitle());
        // Index 2 is the third post, the one published after the two seeded ones.
        JsonObject post = server.state().getAsJsonArray("communities").get(2).getAsJsonObject();
        assertEquals(1, post.getAsJsonArray("qbbPictures").size());
    }

    @Test
    public void aPostWithNoPictureSizeShowsNoEarlierPictureWhenTheFeedReloads() throws Exception {
        signIn();
        ActivityController<CommunityActivity> controller = Robolectric.buildActivity(CommunityActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        waitForAnswers();
        assertEquals(View.VISIBLE, row(root, R.id.recycle_shequ, 0).findViewById(R.id.image_commity).getVisibility());

        // Setting wide and hight to 0 on post 2 and then pausing and resuming reloads the feed.
        // The first row, which showed a picture, must now hide it rather than keep the earlier
        // one.
        post(2).addProperty("wide", 0);
        post(2).addProperty("hight", 0);
        controller.pause().resume();
        waitForAnswers();
        assertEquals(View.GONE, row(root, R.id.recycle_shequ, 0).findViewById(R.id.image_commity).getVisibility());
    }

    @Test
    public void editingAPostWithNinePicturesOffersNoAddSlotUntilOneIsDeleted() throws Exception {
        signIn();
        JsonArray pictures = post(1).getAsJsonArray("qbbPictures");
        // Copies the first picture until there are nine, the count at which the edit page offers
        // no add slot.
        while (pictures.size() < 9)
            pictures.add(pictures.get(0).deepCopy());
        Activity detail = Robolectric.buildActivity(CommunityDetailActivity.class,
                new Intent().putExtra("communityid", "1")).setup().get();
        waitForAnswers();
        click(detail, R.id.text_edit);
        Activity fabu = launchNext(detail);
        aDeleteOfNinePicturesGivesTheAddSlotBack(fabu, R.id.recycle);
    }

    @Test
    public void aPublishRefusedAfterItsUploadSendsThePictureOnceWhenTriedAgain() throws Exception {
        FabuCommunityActivity fabu = filledIn(Robolectric.buildActivity(FabuCommunityActivity.class).setup(),
                pictureUri("image:43", Color.GREEN), "餐厅的新墙布", "暖色调");
        // not signed in: the picture is uploaded, the post refused
        click(fabu, R.id.button_commit);
        waitForAnswers();
        // The toast asks for login, and the server still holds only its two seeded posts.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.state().getAsJsonArray("communities").size());

        signIn();
        // The same publish page is used again after signIn, so it sends the picture address kept
        // from the refused try.
        click(fabu, R.id.button_commit);
        waitForAnswers();
        JsonObject post = server.state().getAsJsonArray("communities").get(2).getAsJsonObject();
        assertEquals("餐厅的新墙布", post.get("title").getAsString());
        // One picture only, and its address has the path of the first upload, so the second try
        // did not upload it again.
        assertEquals(1, post.getAsJsonArray("qbbPictures").size());
        // the address of the first upload: the picture is not uploaded again
        assertTrue(post.getAsJsonArray("qbbPictures").get(0).getAsJsonObject().get("pictureurl").getAsString().contains("/files/1/"));
    }
}
