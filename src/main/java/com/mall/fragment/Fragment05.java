/*
 * Shows the user's personal page, with order shortcuts, menu entries, counters, balance and an
 * avatar that can be viewed or replaced. onStart, pull-to-refresh and a ClickChangeHeadEntity
 * event all call load_data. On success, load_data stores the response data in dataBean and posts
 * UpdateData to the main thread to fill the views. Replacing the avatar goes through open_camera,
 * which checks permissions and then opens the Matisse picker, then onActivityResult, then
 * startUCrop. Clicks reach OnClick or OnMenuClick through the generated binder, which routes each
 * view by its id.
 */
package com.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.base.BaseFragment;
import com.mall.model.ClickChangeHeadEntity;
import com.mall.model.MyInfoEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Camera.QiangbuDesignerActivity;
import com.mall.smzj.Count.ClothCountActivity;
import com.mall.smzj.MyActivity.MaterialActivity;
import com.mall.smzj.MyActivity.MessageActivity;
import com.mall.smzj.MyActivity.MyCollectActivity;
import com.mall.smzj.MyActivity.MyCouponActivity;
import com.mall.smzj.MyActivity.MyCustomerActivity;
import com.mall.smzj.MyActivity.MyFootActivity;
import com.mall.smzj.MyActivity.MyWalletActivity;
import com.mall.smzj.MyActivity.ScemeActivity;
import com.mall.smzj.Order.AftersaleActivity;
import com.mall.smzj.Order.MyorderActivity;
import com.mall.smzj.R;
import com.mall.smzj.Setting.MySettingActivity;
import com.mall.smzj.Wallet.CommissionActivity;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.RoundRectLayout;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yolanda.nohttp.NoHttp;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the fragment itself can be registered as the pull-to-refresh
 * callback.
 */
@SuppressLint("ValidFragment")
public class Fragment05 extends BaseFragment implements OnRefreshListener {

    /**
     * These fields are filled by the generated binder's bind and set back to null by its unbind,
     * so they are only usable between those two calls.
     */
    @Bind(R.id.text_my_setting)
    TextView tv_setting;
    @Bind(R.id.text_my_message)
    TextView tv_message;
    @Bind(R.id.image_my_head)
    ImageView iv_head;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.round_head)
    RoundRectLayout rectLayout;

    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs the
     * fragment, which is where UpdateData ends up running.
     */
    private Handler uiHandler= new Handler();
    /**
     * Stays null until the first successful load. UpdateData and the view-avatar choice both read
     * it.
     */
    private MyInfoEntity.DataBean dataBean = null;
    /**
     * Empty until data arrives. The copy action treats an empty value as having nothing to copy.
     */
    private String invitationcode = "";
    /**
     * The order of these two entries fixes the positions checked in onOperItemClick: 0 views the
     * avatar and 1 replaces it.
     */
    private String[] stringItems = { "\u67e5\u770b\u5934\u50cf", "\u66f4\u6362\u5934\u50cf" };
    /**
     * Created on the first avatar tap and reused on later taps.
     */
    private ActionSheetDialog actionSheetDialog = null;
    /**
     * Passed to Matisse's forResult and compared again in onActivityResult, so both sides rely on
     * this single value.
     */
    private int IMAGE_REQUESTCODE = 125;//选择图片请求码

    /**
     * ThreadMode.MAIN delivers the event on the main thread. The entity's contents are ignored,
     * and each event triggers a full reload.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void click_pos(ClickChangeHeadEntity entity) {
        load_data();
    }

    /**
     * Touches views, so it is posted through uiHandler instead of being run on the worker thread.
     * It reads dataBean and must be posted only after dataBean has been assigned.
     */
    private Runnable UpdateData = new Runnable() {
        @Override
        public void run() {
            invitationcode = dataBean.getInvitationcode()+"";
            if (TextUtils.isEmpty(invitationcode)){
                invitationcode="";
            }
            // Converts 33 dp to pixels for the current screen density before applying it as the
            // corner radius of the head container.
            rectLayout.setCornerRadius(ScreenUtil.dip2px(getContext(), 33));
            //设置头像
            if (!TextUtils.isEmpty(dataBean.getPictureurl())){
                setCircleImageURI(iv_head,dataBean.getPictureurl());
            }else {
                setCircleImageURI(iv_head,R.drawable.ic_zhanwei_loading03);
            }

            // Appending "" turns each value into the string that setText expects, including the
            // numeric counters and balances below.
            setText(R.id.text_my_name,dataBean.getName()+"");
            setText(R.id.text_my_invitationcode,"\u6211\u7684\u9080\u8bf7\u7801:"+invitationcode);
            setText(R.id.text_my_collectionnumber,dataBean.getCollectionnumber()+"");
            setText(R.id.text_my_footprintnumber,dataBean.getFootprintnumber()+"");
            setText(R.id.text_my_wallet,dataBean.getBalance()+"");
            setText(R.id.text_my_yongjin,dataBean.getAllcommission()+"");
        }
    };

    //获取碎片实例
    public static Fragment05 instantiation() {
        // Returns a fresh instance with no arguments, because the fragment reads no Bundle.
        return new Fragment05();
    }
    //根据菜单可见性显示或隐藏视图
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment5,container,false);
        // Must run before tv_setting and the other bound fields are used below, since they are
        // null until the binder sets them.
        ButterKnife.bind(this, view);
        // Registration is what lets click_pos receive ClickChangeHeadEntity events.
        EventBus.getDefault().register(this);
        //设置图标和文字
        setIconText(tv_setting);
        setIconText(tv_message);

        // Only pull-to-refresh is used, and the page has nothing to page through, so load-more is
        // turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onStart() {
        // Reloading on every onStart means returning from a screen opened by this page, such as
        // the wallet, shows current counts and balance.
        super.onStart();
        //请求数据
        load_data();
    }

    //请求数据
    private void load_data(){
        // mRequest is the request field this fragment shares with BaseFragment, which getRequest
        // later sends.
        mRequest = NoHttp.createStringRequest("https://mall.example/smzj/qdCtr/selectByUserId", HttpIp.POST);
        CustomHttpListener<MyInfoEntity>  customHttpListener = new CustomHttpListener<MyInfoEntity>(getActivity(),true, MyInfoEntity.class) {
            @Override
            public void doWork(MyInfoEntity result, String msg) {
                //新开子线程更新数据
                Thread thread = new Thread(){
                    @Override
                    public void run() {
                        // The write to dataBean happens before the post, so UpdateData sees the
                        // new value when it runs on the handler's thread.
                        dataBean = result.getData();
                        uiHandler.post(UpdateData);
                    }
                };
                thread.start();
            }
            @Override
            public void onFinally(JSONObject object, String msg, boolean isSuccess) {
                super.onFinally(object, msg, isSuccess);
                smartRefreshLayout.finishRefresh(true);
            }
        };
        getRequest(customHttpListener,false);
    }

    //刷新使用
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_data();
    }

    /**
     * Each order entry maps to a tab index passed as "index": text_order_all gives 0, and
     * text_order_01 through text_order_04 give 1 through 4.
     */
    @OnClick({R.id.text_order_all, R.id.text_order_01, R.id.text_order_02, R.id.text_order_03, R.id.text_order_04})
    public void OnClick(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.text_order_all) {
            bundle.putInt("index",0);
        } else if (view.getId() == R.id.text_order_01) {
            bundle.putInt("index",1);
        } else if (view.getId() == R.id.text_order_02) {
            bundle.putInt("index",2);
        } else if (view.getId() == R.id.text_order_03) {
            bundle.putInt("index", 3);
        } else if (view.getId() == R.id.text_order_04) {
            bundle.putInt("index", 4);
        }
        // The order screen always opens, even for an id outside the checks above, in which case
        // the bundle is empty.
        startActivity(MyorderActivity.class,bundle);
    }

    @OnClick({R.id.text_my_setting,R.id.text_order_05,R.id.linear_my_01,R.id.linear_my_02,R.id.linear_my_03,
            R.id.linear_my_04, R.id.text_my_message,R.id.text_my_invitationcode,R.id.my_click_1,
            R.id.my_click_2,R.id.my_click_3,R.id.my_click_4,R.id.my_click_5,R.id.my_click_6,R.id.my_click_7,
            R.id.my_click_resoure,R.id.image_my_head})
    public void OnMenuClick(View view) {
        // Ids that are not listed fall out of the switch and do nothing.
        switch (view.getId()) {
            case R.id.image_my_head://点击头像
                if (actionSheetDialog == null){
                    // Built with null as its third argument and kept for later taps.
                    actionSheetDialog = new ActionSheetDialog(getActivity(), stringItems, null);
                }
                // The styling calls are repeated on each tap before show is called.
                actionSheetDialog.isTitleShow(false)
                        .itemTextColor(getResources().getColor(R.color.zhutise))
                        .cancelText(getResources().getColor(R.color.c98))
                        .titleTextSize_SP(14.5f)
                        .show();
                //底部操作
                actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow stringItems. Viewing needs loaded data, while replacing
                        // goes through the permission check in open_camera.
                        if (position == 0){
                            //查看头像
                            if (dataBean != null){
                                ImageZoom.show(getActivity(),dataBean.getPictureurl());
                            }
                        }else if(position == 1){
                            //更换头像
                            open_camera();
                        }
                        // Dismissed after either choice, or after a tap on view before any data
                        // has loaded.
                        actionSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.text_order_05:
                startActivity(AftersaleActivity.class);
                break;
            case R.id.text_my_invitationcode://复制邀请码
                // An empty code means no data has loaded yet or the server returned none, so a
                // failure toast is shown and nothing is copied.
                if (TextUtils.isEmpty(invitationcode)){
                    showToast("\u590d\u5236\u5931\u8d25\uff01");
                    return;
                }
                qbbUtils.copy(getActivity(),invitationcode);
                showToast("\u5df2\u590d\u5236");
                break;
            case R.id.linear_my_01:
                startActivity(MyCollectActivity.class);
                break;
            case R.id.linear_my_02:
                startActivity(MyFootActivity.class);
                break;
            case R.id.linear_my_03:
                startActivity(MyWalletActivity.class);
                break;
            case R.id.linear_my_04:
                startActivity(CommissionActivity.class);
                break;
            case R.id.text_my_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.text_my_setting://设置
                startActivity(MySettingActivity.class);
                break;
            case R.id.my_click_1:
                startActivity(MyCouponActivity.class);
                break;
            case R.id.my_click_2:
                startActivity(MyCustomerActivity.class);
                break;
            case R.id.my_click_3:
                startActivity(ScemeActivity.class);
                break;
            case R.id.my_click_4:
                startActivity(ClothCountActivity.class);
                break;
            case R.id.my_click_5:
                startActivity(QiangbuDesignerActivity.class);
                break;
            case R.id.my_click_6:
                // The enter and exit animations are created on the first tap and shared by every
                // later dialog.
                if (mBasIn==null){
                    mBasIn = new BounceTopEnter();
                }
                if (mBasOut==null){
                    mBasOut = new SlideBottomExit();
                }
                // A new single-button dialog is built on each tap, and its only button closes it.
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.btnNum(1).isTitleShow(false)
                        .content("\u8bf7\u5148\u914d\u7f6e\u5c0f\u7a0b\u5e8f")
                        .btnText("\u77e5\u9053\u4e86")
                        .showAnim(mBasIn)
                        .dismissAnim(mBasOut)
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.my_click_resoure://素材选购
                startActivity(MaterialActivity.class);
                break;
        }
    }

    //打开图片选择框
    private void open_camera(){
        // If any of perms is missing, requestPermission runs instead, and it calls this method
        // again once all of them are granted.
        boolean has_permissions = XXPermissions.hasPermission(getActivity(), perms);
        if (!has_permissions){
            requestPermission();
            return;
        }
        //打开图片选择框
        Matisse.from(Fragment05.this)
                .choose(MimeType.ofImage())
                .countable(true).capture(true).captureStrategy(new CaptureStrategy(true, "com.mall.smzj.fileprovider"))
                .maxSelectable(1).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f)
                .theme(R.style.Qbb_Matisse).imageEngine(new MyGlideEngine()).forResult(IMAGE_REQUESTCODE);
    }

    /**
     * Storage read, storage write and camera. hasPermission in requestPermission retries the
     * picker only when every entry is granted.
     */
    private String[] perms={
            android.Manifest.permission.READ_EXTERNAL_STORAGE,//存储空间
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储空间
            android.Manifest.permission.CAMERA//拍照权限
    };
    public void requestPermission(){
        XXPermissions.with(getActivity())
                .constantRequest()//可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(perms)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // all is true only when every requested permission was granted, so calling
                        // open_camera again will now pass its check.
                        if (all){
                            open_camera();
                        }else {
                            ToastUtil.showToast("\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
                        }
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never means the user chose not to be asked again, so the app's
                        // permission settings page is opened instead of a new prompt.
                        if(never) {
                            ToastUtil.showToast("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            ToastUtil.showToast("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                        }
                    }
                });
    }

    /**
     * Shared by the my_click_6 dialog and created on its first use.
     */
    BounceTopEnter mBasIn = null;
    SlideBottomExit mBasOut = null;

    //图片选择结果获取
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result with RESULT_OK is handled, and a cancelled pick does nothing.
        if (requestCode==IMAGE_REQUESTCODE&&resultCode==getActivity().RESULT_OK){
            List<Uri> mSelected = Matisse.obtainResult(data);
            // Only the first Uri is used, which matches maxSelectable(1) in open_camera.
            if (mSelected.size()>0){
                startUCrop(mSelected.get(0));
            }
        }
    }
    //开始裁剪
    private void startUCrop(Uri uri){
        // A random UUID file name in the cache directory gives each crop its own output file.
        UCrop uCrop = UCrop.of(uri,Uri.fromFile(new File(getActivity().getCacheDir(), UUID.randomUUID()+".jpg")));
        // A 1:1 ratio forces a square crop.
        uCrop.withAspectRatio(1,1);
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("\u88c1\u526a\u5934\u50cf");//标题
        options.setAllowedGestures(UCropActivity.SCALE,UCropActivity.ROTATE,UCropActivity.ALL);//图片操作
        options.setToolbarColor(ActivityCompat.getColor(getActivity(),R.color.zhutise));//工具栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(),R.color.zhutise));
        uCrop.withOptions(options);
        // Starting from the activity sends the crop result to the host activity's onActivityResult
        // under UCrop's request code. This fragment's handler only checks IMAGE_REQUESTCODE.
        uCrop.start(getActivity());
    }

}
