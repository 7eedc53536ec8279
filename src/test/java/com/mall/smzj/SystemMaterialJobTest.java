package com.mall.smzj;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.mall.Adapter.MaterialYjmlAdapter;
import com.mall.model.YJMLEntity;
import com.mall.smzj.MyActivity.YjmlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The material centre's system-materials tab (YjmlFragment, MaterialActivity's second page) lists the
 * backend's one-touch pictures. Hosted alone: the first page's endpoint (qbb_2D/selectPicture_2DToML) is not
 * served here.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMaterialJobTest extends BackendTestBase {

    @Test
    public void systemMaterialsTabListsTheBackendsPictures() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YjmlFragment tab = new YjmlFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitForAnswers();

        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycle_goods);
        List<String> names = new ArrayList<>();
        for (YJMLEntity.DataBean.RowsBean picture : ((MaterialYjmlAdapter) list.getAdapter()).getData())
            names.add(picture.getPicturename());
        assertEquals(Arrays.asList("北欧墙布-客厅", "北欧墙布-卧室", "山水壁画-客厅"), names);
    }
}
