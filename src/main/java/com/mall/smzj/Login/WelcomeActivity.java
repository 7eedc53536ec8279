/*
 * Splash screen that decides where the app starts. On first launch it shows AuthorizationDialog
 * and waits: accepting stores boo_auth and continues, while declining exits the process.
 * Continuing loads a server-supplied background image into image_bac. After 2000 ms it opens
 * LoginActivity when no qbb_token is stored, or refreshes push tags and opens MainActivity when
 * one is. Back presses are ignored during the wait.
 */
package com.mall.smzj.Login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mall.base.BaseActivity;
import com.mall.model.StartAppEntity;
import com.mall.model.TagEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.push.TagAliasOperatorHelper;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 欢迎页面倒计时
 */
public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.image_welcome)
    ImageView image_bac;

    /**
     * Read once in onCreate; skipActivity and set_TagAlias both branch on whether it is empty.
     */
    private String app_token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        /*
          全屏设置，隐藏窗口所有装饰
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setSwipeBackEnable(false);
        app_token = PreferencesUtils.getString(this,"qbb_token","");

        // Once boo_auth is true, later launches skip the dialog and go straight to loading and the
        // timed jump.
        if (!PreferencesUtils.getBoolean(this,"boo_auth",false)){
            AuthorizationDialog dialog = new AuthorizationDialog(this);
            dialog.show(getFragmentManager(), "AuthorizationDialog");
            dialog.OnAuthClickListener(new AuthorizationDialog.OnAuthClickListener() {
                @Override
                public void OnAuthClickListener(int id) {
                    System.out.println("点击了"+id);
                    // Id 0 stores the flag and continues, and id 1 closes the app. Any other id
                    // does nothing, and the screen stays up.
                    if (id == 0){
                        PreferencesUtils.putBoolean(WelcomeActivity.this,"boo_auth",true);
                        init_data();
                        skipActivity(2000);
                    }else if (id == 1){
                        finish();
                        // System.exit(0) after finish ends the whole process, not only this
                        // activity.
                        System.exit(0);
                    }
                }
            });
        }else {
            init_data();
            skipActivity(2000);
        }

    }

    /**
     * Fetches the welcome image. A response without data leaves the layout's own image in place.
     */
    private void init_data() {
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qpCtr/helloPagePassToken", HttpIp.POST);
        getRequest(new CustomHttpListener<StartAppEntity>(this,true,StartAppEntity.class) {
            @Override
            public void doWork(StartAppEntity startAppEntity, String code) {
                if (startAppEntity.getData() != null){
                    Glide.with(WelcomeActivity.this).load(startAppEntity.getData().getPictureurl()).into(image_bac);
                }
            }
        },false);
    }

    @Override
    public void onBackPressed() {
        // back键不退出activity
    }

    /**
     * The jump is scheduled independently of init_data's response, so it does not wait for the
     * image. finish removes the splash in both branches.
     */
    private void skipActivity(int delay_Millis) {  // 延时后进行跳转
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(app_token)){
                    startActivity(LoginActivity.class);
                }else {
                    // Only the branch with a stored token refreshes push tags.
                    set_TagAlias();
                    startActivity(MainActivity.class);
                }
                finish();
            }
        },delay_Millis);
    }

    /**
     * Repeats the token check its caller already made. It posts the token to selectTagByuser and
     * sets the returned tag names, deduplicated by the HashSet, as push tags with sequence number
     * 2. Unlike registration, it calls handleAction even when the set is empty.
     */
    private void set_TagAlias() {
        if (TextUtils.isEmpty(app_token)){
            return;
        }
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qdCtr/selectTagByuser", HttpIp.POST);
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("token",app_token);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(mParam));
        getRequest(new CustomHttpListener<TagEntity>(this,true,TagEntity.class) {
            @Override
            public void doWork(TagEntity tagEntity, String code) {
                //设置标签---addTag
                Set<String> add_tag = new HashSet<>();
                List<TagEntity.DataBean> list = tagEntity.getData();
                for (TagEntity.DataBean bean:list) {
                    add_tag.add(bean.getTagname());
                }
                //设置标签
                TagAliasOperatorHelper.TagAliasBean allBean = new TagAliasOperatorHelper.TagAliasBean();
                allBean.setAction(TagAliasOperatorHelper.ACTION_SET);//设置-动作
                allBean.setAliasAction(false);//表示是别名操作，false操作标签
                allBean.setTags(add_tag);//设置-名称
                //动作, 序列号, 标签集合/别名
                TagAliasOperatorHelper.getInstance().handleAction(WelcomeActivity.this, 2,allBean);
            }

            // Only delegates to the superclass, so the inherited finishing behaviour is unchanged.
            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isRequestSucess) {
                super.onFinally(jsonObject, code, isRequestSucess);
            }
        },false);
    }
}
