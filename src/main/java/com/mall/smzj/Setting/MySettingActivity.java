/*
 * Settings screen that routes every tapped row through one OnClick switch keyed on the view id.
 * Some rows open other screens, and three rows ask for confirmation in a dialog before clearing
 * the image cache, logging out or deleting the account. One row asks the server for the current
 * version and another gates NFC writing. Each network call first assigns the inherited mRequest
 * and then passes a typed listener to getRequest, whose doWork receives the parsed response.
 * Logout and account deletion end the same way: the stored token is blanked, the login screen is
 * started, and the other activities on the stack are popped.
 */
package com.mall.smzj.Setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.mall.base.BaseActivity;
import com.mall.model.AppUpdate;
import com.mall.model.NFCCodeEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Address.AddressListActivity;
import com.mall.smzj.Login.LoginActivity;
import com.mall.smzj.NFC.NFCWriteActivity;
import com.mall.smzj.R;
import com.mall.smzj.Web.WebViewActivity;
import com.mall.utils.ActivityStack;
import com.mall.utils.DateUtils;
import com.mall.utils.GlideCacheUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.StatusBarUtil;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;

import listener.OnBtnClickListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class MySettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // ButterKnife.bind must come after setContentView, because the binder looks its views up
        // in the content that was just set.
        ButterKnife.bind(this);
        ShowTit("我的设置");

        qbbUtils.getAppVersionName(this);
        // The version label and the cache size are filled once here; afterwards only the
        // clear-cache confirmation changes the size label.
        setText(R.id.text_versionName, qbbUtils.getVersionName(this));
        setText(R.id.text_cachesize, GlideCacheUtil.getInstance().getCacheSize(this));
    }

    /**
     * This id list must match the lookups in MySettingActivity$$ViewBinder, which give each of
     * these views a debounced listener that calls this method.
     */
    @OnClick({R.id.text_setting_01, R.id.text_setting_02, R.id.text_setting_03, R.id.text_setting_04, R.id.text_setting_del,
            R.id.text_setting_05, R.id.text_setting_06, R.id.text_setting_07, R.id.fragment_setting_update, R.id.fragment_setting_clearn,
            R.id.text_nfc})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_setting_clearn: // 清除缓存
                // Only the second button clears anything; the first button just dismisses, leaving
                // the cache and the label as they were.
                final MaterialDialog clearDialog = new MaterialDialog(this);
                clearDialog.title("清除").content("是否确定清除本地缓存？")
                        .btnText("取消", "确定").show();
                clearDialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                clearDialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                clearDialog.dismiss();
                                GlideCacheUtil.getInstance().clearImageDiskCache(MySettingActivity.this);
                                // The label is set to a fixed zero string rather than measured
                                // again after clearing.
                                setText(R.id.text_cachesize, "0.0B");
                            }
                        });
                break;
            case R.id.text_setting_01:
                Bundle bundle1 = new Bundle();
                // The address list screen receives address_type through the extras, and this row
                // always passes "0".
                bundle1.putString("address_type", "0");
                startActivity(AddressListActivity.class, bundle1);
                break;
            case R.id.text_setting_02:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.text_setting_03:
                startActivity(CommonproblemActivity.class);
                break;
            case R.id.text_setting_04:// 服务协议
                Bundle bundle2 = new Bundle();
                // The page address and its title travel as the two extras load_url and
                // load_url_title, the same pair the privacy-policy row passes to WebViewActivity.
                bundle2.putString("load_url", "https://mall.example/app/aboutus/UserAgreement.html");
                bundle2.putString("load_url_title", "服务协议");
                startActivity(WebViewActivity.class, bundle2);
                break;
            case R.id.text_setting_06: // 退出登录
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.title("退出").content("是否确定要退出到登录页面？")
                        .btnText("取消", "确定").show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // The token is overwritten with an empty string rather than
                                // removed. The login screen is then started before
                                // popAllActivityExcept drops every activity other than
                                // LoginActivity, this one included.
                                PreferencesUtils.putString(MySettingActivity.this, "qbb_token", "");
                                startActivity(new Intent(MySettingActivity.this, LoginActivity.class));
                                ActivityStack.getScreenManager().popAllActivityExcept(LoginActivity.class);
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.text_setting_07:// 隐私政策
                Bundle bundle3 = new Bundle();
                bundle3.putString("load_url", "https://mall.example/app/aboutus/UserPrivacyPolicy.html");
                bundle3.putString("load_url_title", "隐私政策");
                startActivity(WebViewActivity.class, bundle3);
                break;
            case R.id.text_setting_del://注销账号
                final MaterialDialog dialog2 = new MaterialDialog(this);
                dialog2.title("账号注销").content("注销后将无法登陆，需重新注册使用，是否确定注销该账号？")
                        .btnText("取消", "确定").show();
                dialog2.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog2.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog2.dismiss();
                                // The delete request goes out only from the confirm button;
                                // load_del handles the server reply and the logout that follows.
                                load_del(); // 删除账户
                            }
                        });
                break;
            case R.id.fragment_setting_update: //去版本更新
                // The version check runs only when this row is tapped, and its reply drives the
                // choice below.
                mRequest = NoHttp.createStringRequest("https://mall.example/app/qdCtr/selectCurrentVersion", HttpIp.POST);
                getRequest(new CustomHttpListener<AppUpdate>(this, true, AppUpdate.class) {
                    @Override
                    public void doWork(AppUpdate response, String msg) {
                        int updatestatus = response.getData().getUpdatestatus();
                        int versionCode = qbbUtils.getVersionCode(MySettingActivity.this);
                        // An update is offered only when the server reports a non-zero
                        // updatestatus and a higher version code. For example, status 1 with
                        // server code 12 against installed code 11 calls load_update, while status
                        // 0, or installed code 12, shows the already-latest toast.
                        if (updatestatus != 0 && versionCode < response.getData().getAppversioncode()) {
                            load_update(response.getData());
                        } else {
                            ToastUtil.showToast("当前为最新版本！");
                        }
                    }
                }, true);

                break;
            case R.id.text_nfc:
                // Devices without NFC hardware stop here with a toast and never reach the
                // passphrase dialog.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                    Toast.makeText(this, "该设备不支持NFC", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Once boo_write_nfc has been stored as true, later taps skip the dialog and go
                // straight to getCode.
                if (PreferencesUtils.getBoolean(this, "boo_write_nfc", false)) {
                    getCode();
                } else {
                    // The dialog is built with this activity as its context, which it later uses
                    // for the keyboard service and its width.
                    PasswordDialog dialog3 = new PasswordDialog(this);
                    dialog3.show(getFragmentManager(), "passwordDialog");
                    dialog3.OnPasswordClickListener(new PasswordDialog.OnPasswordClickListener() {
                        @Override
                        public void OnPasswordClickListener(String password) {
                            // A matching entry stores the flag before calling getCode. A wrong
                            // entry only shows a toast and leaves the flag false, so the dialog
                            // appears again on the next tap.
                            if (TextUtils.equals(password, "635241")) {
                                PreferencesUtils.putBoolean(MySettingActivity.this, "boo_write_nfc", true);
                                getCode();
                            } else {
                                ToastUtil.showToast("口令输入不正确");
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Asks the server for a code and opens NFCWriteActivity with it as the int extra "code". A
     * code of zero or below opens nothing and shows no message.
     */
    private void getCode() {
        mRequest = NoHttp.createStringRequest("https://mall.example/app/nfc/getcode", HttpIp.POST);
        getRequest(new CustomHttpListener<NFCCodeEntity>(MySettingActivity.this, true, NFCCodeEntity.class) {
            @Override
            public void doWork(NFCCodeEntity response, String msg) {
                int code = response.getData().getCode();
                // Only a positive code is treated as usable.
                if (code > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", code);
                    startActivity(NFCWriteActivity.class, bundle);
                }
            }
        }, false);
    }

    /**
     * 删除账号
     */
    private void load_del() {
        // Asks the server to delete the account. On a reply it shows the server's message, waits
        // 1000 ms so the toast can be read, and then performs the same token-clearing logout as
        // the logout row.
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qdCtr/delete", HttpIp.POST);
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity response, String msg) {
                showToast(response.getMsg());
                // The delay also means the login screen replaces this one only after the toast has
                // appeared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferencesUtils.putString(MySettingActivity.this, "qbb_token", "");
                        startActivity(new Intent(MySettingActivity.this, LoginActivity.class));
                        ActivityStack.getScreenManager().popAllActivityExcept(LoginActivity.class);
                    }
                }, 1000);
            }
        }, true);
    }

    /**
     * Turns the server's version data into updater settings and starts the update prompt, with the
     * version name in the title and the change notes as body text.
     */
    private void load_update(@NonNull AppUpdate.DataBean bean) {
        // init must run before getInstance is configured below.
        UpdateAppUtils.init(this);
        String appversionname = bean.getAppversionname();
        String downloadurl = bean.getDownloadurl();
        String modifycontent = bean.getModifycontent();

        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(false);
        updateConfig.setNeedCheckMd5(true);
        // updatestatus 2 makes the update forced. Any other value that gets this far (the caller
        // has already ruled out 0) leaves it optional, so the cancel button is offered.
        updateConfig.setForce(bean.getUpdatestatus() == 2 ? true : false);
        //通知栏图标设置
        updateConfig.setNotifyImgRes(R.drawable.ic_logo);
        //自定义配置
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");

        UpdateAppUtils.getInstance().apkUrl(downloadurl)
                .updateTitle("发现新版本" + appversionname)
                .updateContent(modifycontent)
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setCancelBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public boolean onClick() {
                        ToastUtil.showToast("暂不更新，明天将再次提醒！");
                        // On cancel, the day returned by DateUtils.getDay is saved as a string
                        // under update_app.
                        PreferencesUtils.putString(MySettingActivity.this, "update_app", DateUtils.getDay() + "");
                        return false;
                    }
                })
                .update();
    }

}
