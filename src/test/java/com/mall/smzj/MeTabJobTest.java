package com.mall.smzj;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab (Fragment05 in MainActivity): the user's data from the backend, its avatar, invitation code
 * and the app-update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest extends BackendTestBase {

    private MainActivity meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_check_5).performClick();
        waitForAnswers();
        return main;
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A pull on the me tab's refresh layout (the home tab has one under the same id). */
    private void pullDown(MainActivity main) throws Exception {
        ((SmartRefreshLayout) main.fr5.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForAnswers();
    }

    @Test
    public void showsTheUsersDataAndRefreshes() throws Exception {
        JsonObject user = signIn();
        MainActivity main = meTab();

        assertEquals("张三", text(main, R.id.text_my_name));
        assertEquals("我的邀请码:SMZJ0001", text(main, R.id.text_my_invitationcode));
        assertEquals("155.0", text(main, R.id.text_my_wallet));
        assertEquals("60.0", text(main, R.id.text_my_yongjin));
        assertEquals("0", text(main, R.id.text_my_collectionnumber));

        user.addProperty("balance", 200.5);
        pullDown(main);
        assertEquals("200.5", text(main, R.id.text_my_wallet));
    }
}
