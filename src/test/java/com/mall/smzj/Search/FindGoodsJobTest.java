/*
 * Starts from MainActivity's home tab, taps an entry and follows the activity that tap launches.
 * Keyword search and colour search each end in a RecyclerView whose ShouyeGoodsAdapter rows are
 * read through names(). Both paths must list the same two goods. The keyword path must also leave
 * a row in the server's searches array.
 */
package com.mall.smzj.Search;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding goods from the home tab: by keyword (hot words and history) and by a photo's colour.
 */
@RunWith(RobolectricTestRunner.class)
public class FindGoodsJobTest extends BackendTestBase {

    /**
     * Signs in, polls until the entry view can be found, clicks it, and returns the activity that
     * click started.
     */
    private Activity fromHome(int entry) throws Exception {
        signIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> main.findViewById(entry) != null);
        click(main.findViewById(entry));
        return launchNext(main);
    }

    /**
     * Returns an empty list while the adapter is still null, so until() can poll before results
     * arrive; names keep the adapter's order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean goods : ((ShouyeGoodsAdapter) list.getAdapter()).getData())
                names.add(goods.getGoodsname());
        }
        return names;
    }

    @Test
    public void keywordListsGoodsAndJoinsHistory() throws Exception {
        final Activity search = fromHome(R.id.search_click);
        final ViewGroup words = (ViewGroup) search.findViewById(R.id.flowlayout_keyword);
        until(() -> words.getChildCount() > 0);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < words.getChildCount(); i++)
            tags.add(((TextView) words.getChildAt(i)).getText().toString());
        // The hot-word tags are compared in child order, so a reordering fails too.
        assertEquals(Arrays.asList("壁画", "无缝墙布", "北欧", "花鸟"), tags);

        EditText keyword = (EditText) search.findViewById(R.id.edit_search);
        keyword.setText("中式");
        // Sends the search IME action, the same path as the keyboard's search key, which starts
        // the result page.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final Activity found = launchNext(search);
        final RecyclerView list = (RecyclerView) found.findViewById(R.id.recycle_goods);
        until(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("中式无缝墙布", "中式花鸟壁画"), names(list));
        // Index 1: the typed keyword must be the second entry of the searches array, after one
        // already at index 0.
        assertEquals("中式", server.state().getAsJsonArray("searches").get(1).getAsJsonObject()
                .get("historyquerycontent").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoColourFindsTheNearestGoods() throws Exception {
        // Granting camera and storage up front keeps the discern page from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity discern = fromHome(R.id.image_camera);

        click(discern.findViewById(R.id.button_start));                          // the camera's (black) frame
        // A black frame matches no goods, so a toast appears and a popup sheet opens; the sheet is
        // kept to read the photo's results from later.
        until(() -> ShadowToast.showedToast("没有找到颜色相近的商品"));
        final View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(sheet.findViewById(R.id.image_close));

        click(discern.findViewById(R.id.image_choose_photo));
        // A picture of one colour, rgb(160, 50, 45), must bring back the two nearest goods.
        pick(discern, pictureUri("red-wall", Color.rgb(160, 50, 45)));
        final RecyclerView list = (RecyclerView) sheet.findViewById(R.id.recycle_camera);
        until(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("中式无缝墙布", "中式花鸟壁画"), names(list));
        // The sheet's first swatch must show the picked colour unchanged.
        assertEquals(Color.rgb(160, 50, 45),
                ((android.graphics.drawable.ColorDrawable) sheet.findViewById(R.id.text_bac01).getBackground()).getColor());
    }
}
