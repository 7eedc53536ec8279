/*
 * Hosts the five-tab main screen. A radio group switches between fragments kept in one container,
 * while tab 3 opens an NFC or Bluetooth reading screen and then returns to the previous tab.
 * ClickEntity events from EventBus select a tab from elsewhere. On creation, a version request may
 * show an update dialog; declining it stores today's day so the dialog is not shown again that
 * day. A UCrop result starts a two-step chain: the cropped file is uploaded, then the returned URL
 * is saved as the user's picture and broadcast. Each request step reassigns the shared mRequest
 * before calling getRequest.
 */
package com.mall.smzj;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.base.BaseActivity;
import com.mall.fragment.Fragment01;
import com.mall.fragment.Fragment02;
import com.mall.fragment.Fragment03;
import com.mall.fragment.Fragment04;
import com.mall.fragment.Fragment05;
import com.mall.model.AppUpdate;
import com.mall.model.ClickChangeHeadEntity;
import com.mall.model.ClickEntity;
import com.mall.model.MyInfoEntity;
import com.mall.model.UploadImage;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.NFC.BluetoothScanListActivity;
import com.mall.smzj.NFC.NFCReadActivity;
import com.mall.utils.ActivityStack;
import com.mall.utils.DateUtils;
import com.mall.utils.FileUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.StatusBarUtil;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;
import com.yalantis.ucrop.UCrop;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import listener.OnBtnClickListener;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import update.UpdateAppUtils;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rb_main_check_1)
    RadioButton rbMainCheck1;
    @Bind(R.id.rb_main_check_2)
    RadioButton rbMainCheck2;
    @Bind(R.id.rb_main_check_3)
    RadioButton rbMainCheck3;
    @Bind(R.id.rb_main_check_4)
    RadioButton rbMainCheck4;
    @Bind(R.id.rb_main_check_5)
    RadioButton rbMainCheck5;
    @Bind(R.id.rg_main_check)
    RadioGroup radioGroup;
    @Bind(R.id.linear_main)
    LinearLayout ll_main;
    private FragmentTransaction transaction;
    Fragment01 fr1;
    Fragment02 fr2;
    Fragment03 fr3;
    Fragment04 fr4;
    Fragment05 fr5;
    private Fragment fragment;
    /**
     * Static, so the double-back state is shared by every instance; it is true only during the two
     * seconds after a first back press.
     */
    private static Boolean isExit = false;
    /**
     * Index of the last fragment tab within the radio group, used to select it again after tab 3.
     * It takes 0, 1, 3 or 4; tab 3 never stores 2.
     */
    private int check_pos = 0;

    /**
     * Runs on the main thread for each posted ClickEntity. click_position already pops the other
     * activities, so the pop that follows repeats it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void click_pos(ClickEntity entity) {
        click_position(entity.getClick_pos());
        ActivityStack.popAllActivityExcept(MainActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fields are null until binding, so this call must come before the listener setup below.
        ButterKnife.bind(this);

        setSwipeBackEnable(false);
        // Registration is what lets click_pos receive ClickEntity events.
        EventBus.getDefault().register(this);

        radioGroup.setOnCheckedChangeListener(this);
        // Clicking the first button checks it and fires onCheckedChanged, which adds Fragment01 as
        // the first screen; this only works because the listener is set on the line before.
        rbMainCheck1.performClick();


        mRequest = NoHttp.createStringRequest("https://mall.example/api/qdCtr/selectCurrentVersion", HttpIp.POST);
        getRequest(new CustomHttpListener<AppUpdate>(MainActivity.this, true, AppUpdate.class) {
            @Override
            public void doWork(AppUpdate bean, String result) {
                //检测版本更新
                int updatestatus = bean.getData().getUpdatestatus();
                int versionCode = qbbUtils.getVersionCode(MainActivity.this);
                String day = DateUtils.getDay();
                String update_app = PreferencesUtils.getString(MainActivity.this, "update_app");
                // A status of 0 means no update. Otherwise, for example, with installed
                // versionCode 5, server appversioncode 6 and status 1, the dialog shows unless the
                // stored "update_app" day equals today.
                if (updatestatus != 0) {
                    if (versionCode < bean.getData().getAppversioncode()) {
                        //是当天则不提示更新
                        if (!TextUtils.equals(day, update_app)) {
                            load_update(bean.getData());
                        }
                    }
                }
            }
        }, false);
    }

    private void load_update(@NonNull AppUpdate.DataBean data) {
        UpdateAppUtils.init(this);

        String versionname = data.getAppversionname();
        String downloadurl = data.getDownloadurl();
        String modifycontent = data.getModifycontent();

        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(false);
        updateConfig.setNeedCheckMd5(true);
        // Only status 2 forces the update; any other nonzero status allows cancelling.
        updateConfig.setForce(data.getUpdatestatus() == 2);//强制更新
        updateConfig.setNotifyImgRes(R.drawable.ic_logo);

        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");

        UpdateAppUtils.getInstance().apkUrl(downloadurl)
                .updateTitle(data.getTitle() + "-" + versionname)
                .updateContent(modifycontent)
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setCancelBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public boolean onClick() {
                        ToastUtil.showToast("暂不更新，明天将再次提醒！");
                        // Stores today's day under "update_app", which the check in onCreate
                        // compares against to skip the dialog for the rest of the day.
                        PreferencesUtils.putString(MainActivity.this, "update_app", "" + DateUtils.getDay());
                        return false;
                    }
                })
                .update();
    }

    /**
     * Positions 1 to 5 select the matching tab and any other value, such as 0, falls back to tab
     * 1. The click then runs onCheckedChanged.
     */
    private void click_position(int clickpos) {
        ActivityStack.getScreenManager();
        ActivityStack.popAllActivityExcept(MainActivity.class);
        switch (clickpos) {
            case 1:
                rbMainCheck1.performClick();
                break;
            case 2:
                rbMainCheck2.performClick();
                break;
            case 3:
                rbMainCheck3.performClick();
                break;
            case 4:
                rbMainCheck4.performClick();
                break;
            case 5:
                rbMainCheck5.performClick();
                break;
            default:
                rbMainCheck1.performClick();
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every change opens a new transaction that first hides the current fragment and then
        // shows or adds the target, so only one fragment is visible in the container.
        transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            transaction.hide(fragment);
        }
        // The group's checked id is read here rather than the checkedId argument.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_main_check_1:
                check_pos = 0;
                StatusBarUtil.setStatusBarMode(this, false, R.color.colorAccent);
                if (fr1 == null) {
                    fr1 = Fragment01.instantiation();
                    transaction.add(R.id.fl_main_fragment, fr1);
                }
                fragment = fr1;
                transaction.show(fragment);
                break;
            case R.id.rb_main_check_2:
                check_pos = 1;
                StatusBarUtil.setStatusBarMode(this, false, R.color.black);
                if (fr2 == null) {
                    fr2 = Fragment02.instantiation();
                    transaction.add(R.id.fl_main_fragment, fr2);
                }
                fragment = fr2;
                transaction.show(fragment);
                break;
            case R.id.rb_main_check_3:
                // Tab 3 does not change fragment or check_pos. Tablets open Bluetooth scanning,
                // while phones open NFC reading only if the device reports the NFC feature.
                if (ScreenUtil.isPad(this)) {
                    startActivity(BluetoothScanListActivity.class);
                } else {
                    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                        Toast.makeText(this, "该设备不支持NFC", Toast.LENGTH_SHORT).show();
                        // Returning here skips both the commit, so the hide above is not applied,
                        // and the delayed switch back.
                        return;
                    }
                    startActivity(NFCReadActivity.class);
                }
                // 切回之前选中的标签
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        radioGroup.getChildAt(check_pos).performClick();
                    }
                }, 900);
                break;
            case R.id.rb_main_check_4:
                check_pos = 3;
                StatusBarUtil.setStatusBarMode(this, false, android.R.color.black);
                // Unlike the other tabs, Fragment04 is created and added again on each selection
                // and is given this activity.
                fr4 = Fragment04.instantiation(this);
                transaction.add(R.id.fl_main_fragment, fr4);
                fragment = fr4;
                transaction.show(fragment);
                break;
            case R.id.rb_main_check_5:
                check_pos = 4;
                StatusBarUtil.setStatusBarMode(this, false, R.color.zhutise);
                if (fr5 == null) {
                    fr5 = Fragment05.instantiation();
                    transaction.add(R.id.fl_main_fragment, fr5);
                }
                fragment = fr5;
                transaction.show(fragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even when it runs after the
        // activity's state has been saved, for example from the delayed re-click.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to the double-press exit check, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // The first press sets isExit and shows a hint, and a Timer clears the flag after 2000 ms
        // on its own thread. A second press within that window finishes the activity and ends the
        // process.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only crop results are handled; UCrop.getOutput gives the URI of the cropped image,
            // and its path is uploaded.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    load_upload(UCrop.getOutput(data).getPath());
                }
                break;
        }
    }

    private void load_upload(String path) {
        // Falls back to "0" as the user id when none is stored.
        String userid = PreferencesUtils.getString(this, "qbb_userid", "0");
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qpCtr/postfile", HttpIp.POST);

        mRequest.add("picturekind", "9");
        mRequest.add("userId", userid);
        FileBinary fileBinary = new FileBinary(new File(path), FileUtil.getFileName(path));

        mRequest.add("file", fileBinary);
        mRequest.add("fileName", fileBinary.getFileName());
        // Multipart form is needed so the FileBinary is sent as a file part together with the
        // other fields.
        mRequest.setMultipartFormEnable(true);//启动
        getRequest(new CustomHttpListener<UploadImage>(MainActivity.this, true, UploadImage.class) {
            @Override
            public void doWork(UploadImage uploadImage, String result) {
                // The upload response's data is passed on as the picture URL, chaining straight
                // into the profile update.
                load_head(uploadImage.getData());
            }
        }, true);
    }

    private void load_head(final String pictureurl) {
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qdCtr/updateuserpicture", HttpIp.POST);
        //参数
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pictureurl", pictureurl);
        // The map is turned into the JSON body by RequestUtils, replacing form parameters for this
        // request.
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<MyInfoEntity>(MainActivity.this, true, MyInfoEntity.class) {
            @Override
            public void doWork(MyInfoEntity myInfoEntity, String result) {
                // Posts the new URL so subscribers can refresh the user's avatar, then closes
                // every activity above this one.
                EventBus.getDefault().post(new ClickChangeHeadEntity(pictureurl));
                ActivityStack.popAllActivityExcept(MainActivity.class);
            }
        }, false);
    }

}
