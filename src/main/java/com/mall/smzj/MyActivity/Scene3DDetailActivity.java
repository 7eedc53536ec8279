/*
 * Shows one 3D scheme in an X5WebView, loading the d3url intent extra. pictureid and picturename
 * from the same extras drive renaming and deleting. A title click opens a naming dialog, and its
 * callback posts the new name with pictureid. When doWork runs, the new name is stored and shown.
 * The delete icon asks for confirmation, sends a one-element JSON array holding pictureid, and
 * closes the page when doWork runs. onCreate applies the QbSdk settings before loadUrl.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.mall.base.BaseActivity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Camera.SchemeDialog;
import com.mall.smzj.R;
import com.mall.smzj.Web.utils.X5WebView;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.StatusNavUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 3D方案详情
 */
public class Scene3DDetailActivity extends BaseActivity {

    @Bind(R.id.webview_content)
    X5WebView webView;

    @Bind(R.id.linear_status)
    LinearLayout ll_status;

    @Bind(R.id.image_del)
    ImageView iv_del;


    /**
     * It starts empty and is then replaced by the extra, which may be null. Every read goes
     * through TextUtils.isEmpty, which treats null and empty alike.
     */
    private String pictureid = "";

    private String picturename = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene3_ddetail);
        ButterKnife.bind(this);
        StatusNavUtils.setStatusBarColor(this, 0);

        //获取参数
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("d3url");

        pictureid = bundle.getString("pictureid");
        picturename = bundle.getString("picturename");

        // A missing or empty name leaves the title blank.
        if (TextUtils.isEmpty(picturename)) {
            setText(R.id.scheme_title, "");
        } else {
            setText(R.id.scheme_title, picturename);
        }

        //如果无效关闭页面
        if (TextUtils.isEmpty(url)) {
            showToast("打开失败！");
            onBackPressed();
            return;
        }

        //允许非wifi环境下载内核
        QbSdk.setDownloadWithoutWifi(true);

        //内核初始化设置
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);


        // The status bar height is applied to ll_status so the content below it starts under the
        // status bar.
        int real_status_height = ScreenUtil.getStatusHeight(this);

        //设置状态栏高度
        setHeight(ll_status, real_status_height);

        webView.loadUrl(url);
    }


    @OnClick({R.id.image_back, R.id.image_del, R.id.scheme_title})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.scheme_title:
                // The dialog receives the current name. Its callback receives the title the user
                // typed.
                SchemeDialog schemeDialog = new SchemeDialog(this, picturename);
                schemeDialog.show(getFragmentManager(), "schemeDialog_3d_detail");
                schemeDialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
                    @Override
                    public void OnMaterialClickListener(final String SchemeTitle) {
                        //编辑命名
                        mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_3D/updatePicture_3DName", HttpIp.POST);
                        //上传参数
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("pictureid", pictureid);
                        hashMap.put("picturename", SchemeTitle);
                        // RequestUtils builds the body from the pictureid and the new name.
                        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(hashMap));

                        getRequest(new CustomHttpListener<RequestEntity>(Scene3DDetailActivity.this, true, RequestEntity.class) {
                            @Override
                            public void doWork(RequestEntity result, String code) {
                                showToast(result.getMsg());
                                // The stored name and the title change only inside doWork, so the
                                // display follows the request's result.
                                picturename = SchemeTitle;
                                setText(R.id.scheme_title, SchemeTitle);
                            }

                        }, false);

                    }
                });
                break;
            case R.id.image_del:
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.title("删除").content("确定要删除吗？").btnText("取消", "确定").show();
                // The first listener serves the left cancel button and the second serves the right
                // confirm button, as in the list page.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        delete_sceme();
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    //删除单个方案
    private void delete_sceme() {
        // Without an id no request is sent.
        if (TextUtils.isEmpty(pictureid)) {
            showToast("删除失败");
            return;
        }
        // The single id is wrapped in a list so the body has the same shape as the multi-select
        // delete, for example [{"pictureid":"..."}].
        ArrayList<Map<String, Object>> arrayList = new ArrayList<>();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("pictureid", pictureid);
        arrayList.add(hashMap);

        mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_3D/deletePicture_3D", HttpIp.POST);
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);

        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<RequestEntity>(Scene3DDetailActivity.this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity result, String code) {
                showToast(result.getMsg());
                // The page leaves itself after delete, because the scheme it shows is gone.
                onBackPressed();
            }
        }, true);
    }
}
