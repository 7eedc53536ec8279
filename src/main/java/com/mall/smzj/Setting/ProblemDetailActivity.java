/*
 * Screen that sets download and loader options for the X5 web engine, logs its extension object
 * and loads a fixed page into the bound X5WebView.
 */
package com.mall.smzj.Setting;

import android.os.Bundle;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.base.BaseActivity;
import com.mall.smzj.R;
import com.mall.smzj.Web.utils.X5WebView;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class ProblemDetailActivity extends BaseActivity {
    private String url = "http://192.168.3.7/1535590945149cb6643666.html";
    private String url2 = "https://www.baidu.com/";

    @Bind(R.id.webview_x5)
    X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_detail);
        ButterKnife.bind(this);
        ShowTit("我的问答");

        // Allows the engine download over a non-Wi-Fi connection; the two loader options are
        // collected in a map and passed in one initTbsSettings call.
        QbSdk.setDownloadWithoutWifi(true);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // webView is filled by ButterKnife.bind above, so this line and the load must stay after
        // it.
        Log.e("加载框架===", webView.getX5WebViewExtension() + "");

        webView.loadUrl(url2);
    }

}
