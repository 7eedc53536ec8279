/*
 * Reads the text of the first record on a tag held to the phone and shows it as the number. While
 * the screen is in front, foreground dispatch routes each discovered tag back to this same
 * instance through onNewIntent, which parses the cached NDEF message.
 */
package com.mall.smzj.NFC;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.smzj.R;

/**
 * 读取NFC标签编号
 */
public class NFCReadActivity extends BaseActivity {

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        ShowTit("读取NFC标签");
        setText(R.id.text_code, "请将NFC标签靠近手机背面");
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP makes the tag intent reach this running instance through onNewIntent instead
        // of starting a new one.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Null filters and tech lists accept any tag. Dispatch is switched off again in
            // onPause, since it may only stay on while the activity is resumed.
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
        NdefMessage message = ndef != null ? ndef.getCachedNdefMessage() : null;
        if (message == null) {
            showToast("未读取到标签内容");
            return;
        }
        //文本记录：状态字节(编码长度) + 语言编码 + 文本
        byte[] payload = message.getRecords()[0].getPayload();
        // The low six bits of the status byte hold the language code length. For a payload of 0x02
        // 'e' 'n' '1' '2' '3', the length is 2 and the text starts at offset 3 and runs 6 - 1 - 2
        // = 3 bytes, giving "123".
        int languageLength = payload[0] & 0x3F;
        setText(R.id.text_code, "编号：" + new String(payload, 1 + languageLength, payload.length - 1 - languageLength));
    }
}
