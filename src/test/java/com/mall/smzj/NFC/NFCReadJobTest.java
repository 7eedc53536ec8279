/*
 * Robolectric tests for reading NFC tags and for MainActivity's centre tab. `setNfc` switches the
 * FEATURE_NFC system feature on or off through the shadow package manager. The `xlarge` qualifier
 * stands for a pad. `clickCentre` signs in, taps tab 3, and answers the intent the main activity
 * started next, or null when none was started. `ndefTag` builds a tag that carries a single NDEF
 * message.
 */
package com.mall.smzj.NFC;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.widget.TextView;

import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main tab 3 (centre button): a phone with NFC reads a tag's number, a pad scans for the Bluetooth reader.
 */
@RunWith(RobolectricTestRunner.class)
public class NFCReadJobTest extends BackendTestBase {

    @Test
    public void showsTheNumberOfTheTagsTextRecord() {
        setNfc(true);
        ActivityController<NFCReadActivity> reader = Robolectric.buildActivity(NFCReadActivity.class).setup();
        // `newIntent` hands the tag to the running reader through the EXTRA_TAG extra. The reader
        // shows 编号： followed by the text of the record.
        reader.newIntent(new Intent().putExtra(NfcAdapter.EXTRA_TAG, ndefTag(NdefRecord.createTextRecord(null, "1001"))));
        assertEquals("编号：1001", ((TextView) reader.get().findViewById(R.id.text_code)).getText().toString());
    }

    @Test
    public void centreButtonOnAPhoneWithNfcOpensTheReader() throws Exception {
        setNfc(true);
        assertEquals(NFCReadActivity.class.getName(), clickCentre().getComponent().getClassName());
    }

    @Test
    public void centreButtonOnAPhoneWithoutNfcOnlyToasts() throws Exception {
        setNfc(false);
        // Without NFC no activity is started, and only a toast is shown.
        assertNull(clickCentre());
        assertEquals("该设备不支持NFC", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void centreButtonOnAPadOpensTheBluetoothScan() throws Exception {
        assertEquals(BluetoothScanListActivity.class.getName(), clickCentre().getComponent().getClassName());
    }

    private Intent clickCentre() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        main.findViewById(R.id.rb_main_check_3).performClick();
        settle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void setNfc(boolean present) {
        // Changes the feature on the application's package manager shadow, so it must run before
        // the activity that checks it is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, present);
    }

    private static Tag ndefTag(NdefRecord record) {
        // Ndef reads its cached message, maximum size, card state and tag type from this extras
        // bundle. The bundle sits at the same index as TagTechnology.NDEF in the arrays given to
        // createMockTag.
        Bundle ndef = new Bundle();
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, new NdefMessage(record));
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 137);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        return Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 0L);
    }
}
