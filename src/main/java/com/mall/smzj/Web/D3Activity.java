/*
 * Shows a 3D scene page in an X5 web view and polls the user scene endpoint. onCreate binds the
 * view, configures the X5 browser SDK (QbSdk), lets page scripts read file URLs, and then sends
 * the first request. Each response that reaches doWork shows a toast with its message and
 * schedules the next request 15 seconds later. The chain of requests ends once the activity is
 * destroyed.
 */
package com.mall.smzj.Web;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.base.BaseActivity;
import com.mall.model.ImageVREntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.smzj.Web.utils.X5WebView;
import com.tencent.smtt.sdk.QbSdk;
import com.yolanda.nohttp.NoHttp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/***
 * 3D 场景页，每 15 秒轮询一次用户场景接口
 */
public class D3Activity extends BaseActivity{
    @Bind(R.id.forum_context)
    X5WebView webView;
    private String url = "http://dev.example/1535590945149cb6643666.html";
    private String url2 = "http://soft.imtt.qq.com/browser/tes/feedback.html";
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3d);
        ButterKnife.bind(this);

        // Lets the SDK download its browser core over mobile data as well as over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // 设置允许JS访问file协议的文件
        try {
            // setAllowFileAccessFromFileURLs exists only from API 16, so older versions skip this
            // step. The method is looked up by reflection on the runtime settings class, and any
            // lookup or invoke failure is only logged, so the screen still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowFileAccessFromFileURLs",boolean.class);
                if(method != null) {
                    method.invoke(webView.getSettings(),true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        init_data();

    }

    private void init_data() {
        // Each poll builds a new POST request, replacing the one in mRequest, and hands it to
        // getRequest along with the listener.
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qbb_3D/selectUserScene_3D", HttpIp.POST);
        getRequest(new CustomHttpListener<ImageVREntity>(this, true, ImageVREntity.class) {
            @Override
            public void doWork(ImageVREntity entity, String code) {
                showToast("" + entity.getMsg());

                // The next poll is scheduled only from doWork, on a Handler bound to the current
                // thread's looper, 15000 ms after the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {//已离开本页，不再轮询
                            return;
                        }
                        isShow = !isShow;
                        init_data();
                    }
                },15000);
            }
        }, false);
    }


}
