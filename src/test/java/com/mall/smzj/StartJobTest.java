/*
 * Runs the start flow inherited from StartApp, then checks where it ended: the main screen,
 * consent stored, and the session taken from the backend's first user. It also checks the home
 * banner's page count against the backend's bannerQr list.
 */
package com.mall.smzj;

import android.app.Activity;

import com.mall.utils.PreferencesUtils;

import org.junit.Test;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start job: consent, log in as the seed user, the home tab with the backend's pictures.
 */
public class StartJobTest extends StartApp {

    @Test
    @Override
    public void start() throws Exception {
        Activity reached = run();

        assertTrue(reached instanceof MainActivity);
        // After login the stored token must equal the first user's token in the backend state, and
        // the stored user id must be "1".
        assertTrue(PreferencesUtils.getBoolean(reached, "boo_auth", false));
        String token = server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("token").getAsString();
        assertEquals(token, PreferencesUtils.getString(reached, "qbb_token"));
        assertEquals("1", PreferencesUtils.getString(reached, "qbb_userid"));
        BGABanner banner = (BGABanner) reached.findViewById(R.id.banner_shouye);
        assertEquals(server.state().getAsJsonObject("homePage").getAsJsonArray("bannerQr").size(), banner.getItemCount());
    }
}
