/*
 * Checks the NFC entry of MySettingActivity with the NFC feature switched on. With the
 * "boo_write_nfc" preference set, the entry goes straight to NFCWriteActivity and passes the
 * number the backend last issued. Without that preference, a passphrase dialog fragment appears,
 * and it must not come back when the page is recreated.
 */
package com.mall.smzj.Setting;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.mall.smzj.BackendTestBase;
import com.mall.smzj.NFC.NFCWriteActivity;
import com.mall.smzj.R;
import com.mall.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings -> NFC (passphrase given before): the tag writer opens with a new number from the backend;
 * the passphrase dialog when the page is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class NFCWriteJobTest extends BackendTestBase {

    @Test
    public void opensTheWriterWithTheServersCode() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // This preference is the difference between the two tests: without it, the click shows the
        // passphrase dialog instead.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "boo_write_nfc", true);
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.text_nfc).performClick();
        waitForAnswers();

        Activity writer = launchNext(settings);
        assertTrue(writer instanceof NFCWriteActivity);
        int code = server.state().getAsJsonObject("nfc").get("lastcode").getAsInt();
        assertEquals(1001, code);
        // getIntExtra falls back to 0, so a writer started without the "code" extra fails this
        // check.
        assertEquals(code, writer.getIntent().getIntExtra("code", 0));
    }

    @Test
    public void thePassphraseDialogIsNotRestoredWhenTheSettingsPageIsRecreated() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<MySettingActivity> controller = Robolectric.buildActivity(MySettingActivity.class).setup();
        waitForAnswers();
        click(controller.get(), R.id.text_nfc);
        // The dialog is found in the fragment manager by its tag. The same tag is passed on so the
        // recreated page can be checked for its absence.
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("passwordDialog"));
        recreatedWithoutDialogs(controller, "passwordDialog");
    }
}
