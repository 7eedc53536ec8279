/*
 * Opens the material centre signed in and reads the second fragment's list adapter. It then checks
 * the picture names against three expected names, in order.
 */
package com.mall.smzj;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.mall.Adapter.MaterialYjmlAdapter;
import com.mall.model.YJMLEntity;
import com.mall.smzj.MyActivity.MaterialActivity;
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
 * backend's one-touch pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMaterialJobTest extends BackendTestBase {

    @Test
    public void systemMaterialsTabListsTheBackendsPictures() throws Exception {
        signIn();
        FragmentActivity centre = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        // The answers are awaited before reading the adapter, which is filled from the backend.
        waitForAnswers();
        // Fragment index 1 is cast to YjmlFragment, so a different fragment order would throw
        // ClassCastException.
        YjmlFragment tab = (YjmlFragment) centre.getSupportFragmentManager().getFragments().get(1);

        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycle_goods);
        List<String> names = new ArrayList<>();
        for (YJMLEntity.DataBean.RowsBean picture : ((MaterialYjmlAdapter) list.getAdapter()).getData())
            names.add(picture.getPicturename());
        // The order matters: assertEquals on lists compares element by element.
        assertEquals(Arrays.asList("北欧墙布-客厅", "北欧墙布-卧室", "山水壁画-客厅"), names);
    }
}
