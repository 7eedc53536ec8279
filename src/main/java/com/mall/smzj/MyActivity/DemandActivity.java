/*
 * Collects a design demand for a designer, or shows an existing one read-only. onCreate reads the
 * designer id, the colour values and an optional demand JSON from the intent. If the JSON is
 * present, it fills and disables the fields and lists the saved scene images. Otherwise it starts
 * with two blank scene rows and an add-row footer. Tapping an empty image gets permissions, picks
 * one image, compresses it and uploads it into the tapped row. Submitting validates the fields,
 * calls payment and, only on code "0", posts the demand with every scene row.
 */
package com.mall.smzj.MyActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.DemandImageAdapter;
import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.model.DemandImageEntity;
import com.mall.model.DesignerDemandEntity;
import com.mall.model.RequestEntity;
import com.mall.model.UploadImage;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.SpaceItemDecoration;
import com.mall.smzj.R;
import com.mall.utils.FileUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DemandActivity extends BaseActivity implements DemandImageAdapter.OnChooseImageClickListener {
    //region 初始化数据,

    @Bind(R.id.recycle_image)
    RecyclerView recyclerView;
    @Bind(R.id.edit_title)
    EditText ev_title;
    @Bind(R.id.edit_people)
    EditText ev_people;
    @Bind(R.id.edit_age)
    EditText ev_age;
    @Bind(R.id.edit_occupation)
    EditText ev_occupation;
    @Bind(R.id.edit_character)
    EditText ev_character;
    @Bind(R.id.edit_style)
    EditText ev_style;
    @Bind(R.id.edit_hobby)
    EditText ev_hobby;
    /**
     * Backing list shared with the adapter. Each entry is one scene with an image value and a
     * description; entries are edited in place and sent whole as scene_list.
     */
    private List<DemandImageEntity> list_img = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(null);
    private DemandImageAdapter adapter = new DemandImageAdapter(list_img);
    /**
     * Taken from the intent extras and sent as designer_id to both payment and submit.
     */
    private String designer_id = null;
    /**
     * Non-empty only when an existing demand is shown; its presence switches the screen to
     * read-only.
     */
    private String json_demand = null;
    private String color_name = "";
    private String color_img = "";
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private int IMAGE_REQUESTCODE = 130;
    /**
     * Row index of the last empty image tapped; the upload callback writes into whichever row this
     * holds when the response arrives.
     */
    private int Choose_pos = 0;
    /**
     * True while the form is editable. When false, image picking, description editing and the
     * extra rows are skipped.
     */
    private boolean is_play = true;
    /**
     * Storage read, storage write and camera; all three must be granted before the picker opens.
     */
    private String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
//endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand);
        ButterKnife.bind(this);
        ShowTit("填写需求表");
        // The extras are read only when a bundle exists; a missing key sets its field to null.
        if (getIntent().getExtras() != null) {
            designer_id = getIntent().getExtras().getString("designer_id");
            color_name = getIntent().getExtras().getString("color_name");
            color_img = getIntent().getExtras().getString("color_img");
            json_demand = getIntent().getExtras().getString("json_demand");
        }
        if (!TextUtils.isEmpty(json_demand)) {
            ShowTit("需求表");
            is_play = false;
            ev_title.setEnabled(false);
            ev_people.setEnabled(false);
            ev_age.setEnabled(false);
            ev_occupation.setEnabled(false);
            ev_character.setEnabled(false);
            ev_style.setEnabled(false);
            ev_hobby.setEnabled(false);
            Gson gson = new Gson();
            // Gson parses the JSON into one ListBean. Its values fill the disabled fields, and its
            // scene list becomes the image rows.
            DesignerDemandEntity.DataBean.ListBean demand = gson.fromJson(json_demand, DesignerDemandEntity.DataBean.ListBean.class);
            ev_title.setText(demand.getTitle());
            ev_people.setText(demand.getPeople());
            ev_age.setText(demand.getAge());
            ev_occupation.setText(demand.getOccupation());
            ev_character.setText(demand.getCharacter());
            ev_style.setText(demand.getStyle());
            ev_hobby.setText(demand.getHobby());
            // Hides the commit button so a shown demand cannot be submitted from here.
            setVisibility(R.id.button_commit, false);
            for (DesignerDemandEntity.DataBean.ListBean.SceneListBean scene : demand.getScene_list()) {
                DemandImageEntity item = new DemandImageEntity();
                item.setScene_img(scene.getScene_img());
                item.setScene_describe(scene.getScene_describe());
                list_img.add(item);
            }
            adapter.notifyDataSetChanged();
        }
        // The list is wired after any saved rows were added; list_img backs the adapter, so those
        // rows appear once the adapter is attached.
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setAdapter(adapter);
        adapter.setOnChooseImgListener(this);
        // A new demand starts with two empty scene rows and a footer for adding more.
        if (is_play) {
            add_image();
            add_image();
            add_footer();
        }

    }

    @OnClick({R.id.button_commit})
    public void OnClick(View view) {
        if (view.getId() == R.id.button_commit) {
            // Fields are checked in screen order, and the first empty one shows its own hint as
            // the message, so the error text follows the layout.
            if (TextUtils.isEmpty(ev_title.getText())) {
                showToast(ev_title.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(ev_people.getText())) {
                showToast(ev_people.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(ev_age.getText())) {
                showToast(ev_age.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(ev_occupation.getText())) {
                showToast(ev_occupation.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(ev_character.getText())) {
                showToast(ev_character.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(ev_style.getText())) {
                showToast(ev_style.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(ev_hobby.getText())) {
                showToast(ev_hobby.getHint().toString());
                return;
            }
            // Counts rows that have an image, which allows blank rows but requires at least one
            // image. For example, rows [img, "", ""] give size 1 and pass.
            int size = 0;
            for (DemandImageEntity scene : list_img) {
                if (!TextUtils.isEmpty(scene.getScene_img()))
                    size++;
            }
            if (size == 0) {
                ToastUtil.showToast("请添加现场图片");
                return;
            }
            // Payment runs first; the demand itself is posted only from payment's success path.
            payment();
        }
    }

    /**
     * Posts only designer_id as JSON and shows the server message whenever doWork runs; a code of
     * "0" leads on to load_commit.
     */
    private void payment() {
        Map<String, String> map = new HashMap<>();
        map.put("designer_id", designer_id);
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/designer/payment", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(new Gson().toJson(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity result, String code) {
                ToastUtil.showToast(result.getMsg());
                if (TextUtils.equals(code, "0"))
                    load_commit();
            }
        }, true);
    }

    /**
     * Builds the submission from the seven text fields, the colour extras and the full scene list.
     * Gson writes list_img as an array of scene objects, blank rows included.
     */
    private void load_commit() {
        Map<String, Object> map = new HashMap<>();
        map.put("designer_id", designer_id);
        map.put("title", ev_title.getText().toString());
        map.put("people", ev_people.getText().toString());
        map.put("age", ev_age.getText().toString());
        map.put("occupation", ev_occupation.getText().toString());
        map.put("character", ev_character.getText().toString());
        map.put("style", ev_style.getText().toString());
        map.put("hobby", ev_hobby.getText().toString());
        map.put("color_img", color_img);
        map.put("color_name", color_name);
        map.put("scene_list", list_img);
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/designer/result", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(new Gson().toJson(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity result, String code) {
                ToastUtil.showToast(result.getMsg());
                // Closes the form once the server has replied.
                onBackPressed();
            }
        }, true);
    }

    /**
     * Appends a blank scene row. Both values start as empty strings, so the submit count and the
     * image tap treat the row as having no image.
     */
    private void add_image() {
        DemandImageEntity item = new DemandImageEntity();
        item.setScene_img("");
        item.setScene_describe("");
        list_img.add(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes any existing footers first, so repeated calls still leave a single add button.
     */
    private void add_footer() {
        adapter.removeAllFooterView();
        // The add button is a square a fifth of the screen wide; on a 1080-pixel screen that is
        // 216 by 216.
        int width = App.ScreenWidth / 5;
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.ic_demand_add);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.setMargins(20, 20, 10, 10);
        layoutParams.gravity = Gravity.CENTER;
        iv.setLayoutParams(layoutParams);
        adapter.addFooterView(iv);
        // The click listener sits on the footer container rather than on the image, so a tap
        // anywhere in the footer adds a row.
        adapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_image();
            }
        });
    }

    /**
     * Called by the adapter when a row's image is tapped, with that row's image value and
     * position.
     */
    @Override
    public void onChooseImageListener(String image, int pos) {
        // A row that already has an image opens it zoomed, in both edit and read-only mode.
        if (!TextUtils.isEmpty(image)) {
            ImageZoom.show(this, image);
            return;
        }
        if (!is_play) return;
        // Recorded before the picker opens so the upload that follows knows which row to fill.
        // With all permissions held, the picker opens directly; otherwise they are requested
        // first.
        Choose_pos = pos;
        if (XXPermissions.hasPermission(this, perms))
            open_camera();
        else
            requestPermission();
    }

    /**
     * Edits one row's description in a dialog prefilled with the current text; the saved text
     * replaces that row's description and refreshes the list.
     */
    @Override
    public void onChooseDescribleListener(String scene_describle, final int pos) {
        if (!is_play) return;
        DemandDialog dialog = new DemandDialog(this, scene_describle);
        dialog.show(getFragmentManager(), "demandDialog");
        dialog.OnSchemeClickListener(new DemandDialog.OnSchemeClickListener() {
            @Override
            public void OnDemandClickListener(String content) {
                list_img.get(pos).setScene_describe(content);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 申请权限
     */
    public void requestPermission() {
        XXPermissions.with(this)
                .permission(perms)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The picker opens only when every requested permission was granted; a
                        // partial grant just shows a toast.
                        if (all)
                            open_camera();
                        else
                            ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(DemandActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * 打开相机相册
     */
    private void open_camera() {
        // Allows one image and can also take a photo, saved through the authority in
        // HttpIp.Camera_address; the choice returns to onActivityResult under IMAGE_REQUESTCODE.
        Matisse.from(this)
                //选择类型
                .choose(MimeType.ofImage())
                //显示选中序号
                .countable(true)
                //拍照
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, HttpIp.Camera_address))
                //最多选择数量
                .maxSelectable(1)
                //锁定竖屏
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                //图片缩放比例
                .thumbnailScale(0.85f)
                //调用主题
                .theme(R.style.Qbb_Matisse)
                //引擎加载图片
                .imageEngine(new MyGlideEngine())
                //请求码
                .forResult(IMAGE_REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result from the picker; cancels and other request codes stop
        // after the super call.
        if (requestCode == IMAGE_REQUESTCODE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected.size() == 0) {
                return;
            }
            // Only the first URI is used, which matches maxSelectable(1).
            compressImageByFile(mSelected.get(0));
        }
    }

    /**
     * Resolves the URI to a file path, compresses that file with Luban and uploads the output. A
     * compression error leaves the row unchanged and shows nothing.
     */
    public void compressImageByFile(Uri uri) {
        String imagePath = FileUtil.getPathByUri(this, uri);
        Luban.with(this)
                .load(imagePath)
                .ignoreBy(800)
                .putGear(Luban.THIRD_GEAR)//压缩等级
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        System.out.println("压缩路径==" + file.getPath());
                        load_upload(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();//启动压缩
    }

    /**
     * Uploads one file as a form with the file, its name and picturekind "34". A non-null data
     * value in the reply becomes the image of row Choose_pos.
     */
    private void load_upload(String imagePath) {
        List<Binary> fileBinaryList = new ArrayList<>();
        Binary binary = new FileBinary(new File(imagePath), FileUtil.getFileName(imagePath));
        fileBinaryList.add(binary);
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qpCtr/postfile", HttpIp.POST);
        mRequest.add("file", fileBinaryList);
        mRequest.add("picturekind", "34");
        mRequest.add("fileName", binary.getFileName());
        // Multipart must be on for the file binary to be sent as a form part.
        mRequest.setMultipartFormEnable(true);
        getRequest(new CustomHttpListener<UploadImage>(this, true, UploadImage.class) {
            @Override
            public void doWork(UploadImage result, String msg) {
                // A null data value counts as a failed upload and leaves the row untouched.
                if (result.getData() == null) {
                    ToastUtil.showToast("图片错误，上传失败！");
                    return;
                }
                list_img.get(Choose_pos).setScene_img(result.getData());
                adapter.notifyDataSetChanged();
            }
        }, true);
    }
}
