/*
 * Collects a feedback message and up to nine images and submits them as one multipart request.
 * Selected image paths live in arrayList, which backs a three-column grid whose footer is an add
 * tile, shown only while fewer than nine images are selected. Tapping the tile checks storage and
 * camera permissions, requesting them if needed, then opens the Matisse picker limited to the
 * remaining slots. Picked images return through onActivityResult. The commit button sends the text
 * and every listed image, and a successful reply shows the server's message and closes the screen
 * after a second.
 */
package com.mall.smzj.Setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.mall.Adapter.FeedbackAdapter;
import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.FileUtil;
import com.mall.utils.GridSpacingItemDecoration;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements FeedbackAdapter.ImageClearnClickListener {

    private FeedbackAdapter adapter;

    @Bind(R.id.recycle_yjfk)
    RecyclerView rv_yjfk;
    private GridLayoutManager gridLayoutManager;
    /**
     * Storage and camera permissions; all must be granted before the picker opens, since it reads
     * images and can capture new ones.
     */
    private String[] perms = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    //最多能选择9张图
    private int maxLen = 9;
    /**
     * Side of each square grid cell: for a 1080-pixel screen, (1080 - 100) / 3 = 326 after integer
     * division.
     */
    private int item_width = (App.ScreenWidth - 100) / 3;
    /**
     * Tags the picker launch so onActivityResult handles only its own result.
     */
    private int IMAGE_REQUESTCODE = 0x71;
    /**
     * Paths of the selected images in display order; they are both the grid's data and the files
     * uploaded on commit.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    @Bind(R.id.edit_message)
    EditText ev_message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        ShowTit("意见反馈");

        gridLayoutManager = new GridLayoutManager(this, 3);
        rv_yjfk.addItemDecoration(new GridSpacingItemDecoration(3, 25, true));
        adapter = new FeedbackAdapter(item_width, arrayList);
        rv_yjfk.setAdapter(adapter);
        adapter.setOnItemClearnClickListener(this);
        add_footer();

        rv_yjfk.setLayoutManager(gridLayoutManager);


    }

    //添加FootView
    private void add_footer() {
        // Clearing footers first keeps repeated calls from stacking a second add tile.
        adapter.removeAllFooterView();
        View view = getLayoutInflater().inflate(R.layout.item_image_yjfk, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(item_width, item_width));
        ImageView image = view.findViewById(R.id.image_item);
        image.setImageResource(R.drawable.ic_add_camera);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XXPermissions.hasPermission(FeedbackActivity.this, perms)) {
                    open_camera();
                } else {
                    requestPermission();
                }

            }
        });
        adapter.addFooterView(view);
    }

    //打开相机
    private void open_camera() {
        //还能选择的图片数量
        int selectable;
        // Remaining slots, never negative: with 4 images chosen the picker allows 5 more.
        if (maxLen - arrayList.size() >= 0) {
            selectable = maxLen - arrayList.size();
        } else {
            selectable = 0;
        }
        // Opens the picker for images only, with numbered selection and an in-picker camera.
        // Capture writes through the FileProvider named by the given authority, and the picked
        // URIs come back to onActivityResult under IMAGE_REQUESTCODE.
        Matisse
                .from(FeedbackActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.mall.smzj.fileprovider"))
                .maxSelectable(selectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Qbb_Matisse)
                .imageEngine(new MyGlideEngine())
                .forResult(IMAGE_REQUESTCODE);

    }

    @OnClick(R.id.button_commit)
    public void OnClick(View view) {
        if (view.getId() == R.id.button_commit) {
            // Only the text is required; the image list may be empty.
            if (TextUtils.isEmpty(ev_message.getText())) showToast("请输入反馈内容");
            else {
                load_commit();
            }
        }
    }


    private void load_commit() {
        mRequest = NoHttp.createStringRequest("https://mall.example/shop/qbbMessageCtr/commitQbbMessage", HttpIp.POST);
        mRequest.add("companyid", "1");
        mRequest.add("fileName", "qbb");
        mRequest.add("messagecontent", ev_message.getText().toString());
        List<Binary> fileBinaries = new ArrayList<>();
        for (String imagepath : arrayList) {
            // Each path becomes a file part named after its file name, and all parts go under the
            // single "file" key.
            fileBinaries.add(new FileBinary(new File(imagepath), FileUtil.getFileName(imagepath)));

        }
        mRequest.add("file", fileBinaries);
        // Multipart encoding carries the text fields and files together in one body.
        mRequest.setMultipartFormEnable(true);
        getRequest(new CustomHttpListener<RequestEntity>(FeedbackActivity.this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity entity, String code) {
                showToast(entity.getMsg());
                // Leaving the screen waits one second so the server message is visible first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1000);
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
            }
        }, true);
    }


    //请求存储和相机权限
    public void requestPermission() {
        XXPermissions.with(this)
                .permission(perms)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The picker opens only when every requested permission was granted; a
                        // partial grant just shows a message.
                        if (all) {
                            open_camera();
                        } else {
                            ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when a permission was permanently denied, so the remaining
                        // route is the app's system settings page.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(FeedbackActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");

                        }
                    }
                });
    }

    //点击删除图片
    @Override
    public void ImageClearnClickListener(View view, int position) {
        // Removes the tapped path, then restores the add tile, which was removed while nine images
        // filled the grid; deleting one of 9 leaves 8 and the tile returns.
        arrayList.remove(position);
        add_footer();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris.size() == 0) return;
                for (Uri uri : uris) {
                    // Each URI is resolved to a file path, because upload and display both work
                    // with paths.
                    String imagepath = FileUtil.getPathByUri(this, uri);
                    arrayList.add(imagepath);
                }
                // Hides the add tile once the limit is reached: 6 existing plus 3 picked makes 9,
                // so the footer is removed, while a total of 7 re-adds it through add_footer.
                if (arrayList.size() >= maxLen) adapter.removeAllFooterView();
                else add_footer();
                adapter.setNewData(arrayList);

            }
        }
    }
}
