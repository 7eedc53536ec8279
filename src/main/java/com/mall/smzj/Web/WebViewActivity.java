/*
 * Opens a titled web page in an X5 web view. The URL and title come from the launching intent's
 * extras "load_url" and "load_url_title". If there are no extras, it shows an error toast and
 * backs out through onBackPressed. Either way, it then applies the same X5 SDK settings as the 3D
 * screen.
 */
package com.mall.smzj.Web;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.base.BaseActivity;
import com.mall.smzj.R;
import com.mall.smzj.Web.utils.X5WebView;
import com.mall.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity{
    @Bind(R.id.forum_context)
    X5WebView webView;

    private String load_url = "";
    private String load_url_title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // This default title stays only when no extras arrive; otherwise the passed title replaces
        // it.
        ShowTit("详情");
        if(bundle != null){
            load_url = bundle.getString("load_url");
            load_url_title = bundle.getString("load_url_title");
            ShowTit(load_url_title);
            // bundle.getString gives null for a missing key, so extras without a URL pass null to
            // loadUrl and a null title to ShowTit.
            webView.loadUrl(load_url);
        }else{
            ToastUtil.showToast("打开错误！");
            onBackPressed();
        }

        QbSdk.setDownloadWithoutWifi(true);

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

    }

}
