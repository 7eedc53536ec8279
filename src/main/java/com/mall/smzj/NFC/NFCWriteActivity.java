/*
 * Writes an integer passed in as the code extra onto an NFC tag as a single NDEF text record.
 * While the activity is in front, foreground dispatch routes every tag scan to this activity
 * through onNewIntent, where the record is written and the screen closes on success.
 */
package com.mall.smzj.NFC;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.smzj.R;

import java.io.IOException;

/**
 * NFC标签写入编号
 */
public class NFCWriteActivity extends BaseActivity {

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        ShowTit("写入NFC标签");
        code = getIntent().getExtras().getInt("code");
        setText(R.id.text_code, "编号：" + code + "\n请将NFC标签靠近手机背面");
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP makes the dispatched tag intent reach this running instance through
        // onNewIntent instead of starting a new one.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Null filters and tech lists capture every tag while resumed; dispatch is turned off
            // again in onPause, as the platform requires.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Ndef ndef = Ndef.get(tag);
        // A tag without NDEF support gives null and nothing is written; the screen stays open for
        // another tag.
        if (ndef == null) {
            showToast("该标签不支持写入");
            return;
        }
        try {
            ndef.connect();
            // e.g. code 42 is written as the text "42"; a null language lets the platform use the
            // default locale.
            ndef.writeNdefMessage(new NdefMessage(NdefRecord.createTextRecord(null, String.valueOf(code))));
            ndef.close();
            showToast("写入成功");
            finish();
        } catch (Exception e) {
            showToast("写入失败");
            try {
                ndef.close();
            } catch (IOException ignored) {
            }
        }
    }
}
