/*
 * Screen for publishing a community post, or for editing one when the launching intent carries a
 * serialized detail. The user enters a title and content and picks images through Matisse; Luban
 * compresses them into local paths that are appended to arrayList_img. Goods are picked through
 * ChooseGoodsPopWindow and shown as removable tags. On commit, local paths not yet uploaded are
 * first sent in one multipart request, and their returned URLs are cached in uploadedImg.
 * load_commit then posts a JSON body with remote image URLs and goods ids, and after each image
 * change the add tile is adjusted and the adapter refreshed.
 */
package com.mall.smzj.Community;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.mall.Adapter.FeedbackAdapter;
import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.model.CommunityDetailEntity;
import com.mall.model.CommunityUploadEntity;
import com.mall.model.RequestEntity;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;
import com.mall.utils.ActivityStack;
import com.mall.utils.FileUtil;
import com.mall.utils.GridSpacingItemDecoration;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Also receives image delete taps from FeedbackAdapter through ImageClearnClickListener.
 */
public class FabuCommunityActivity extends BaseActivity implements FeedbackAdapter.ImageClearnClickListener {

    /**
     * These four view fields are filled by ButterKnife.bind in onCreate and must not be used
     * before it.
     */
    @Bind(R.id.recycle)
    RecyclerView recyclerView;
    @Bind(R.id.edit_title)
    EditText ev_title;
    @Bind(R.id.edit_message)
    EditText ev_message;
    @Bind(R.id.flowlayout_goods)
    TagFlowLayout mFlowLayout;
    private TagAdapter tagAdapter = null;
    private FeedbackAdapter adapter;
    private ChooseGoodsPopWindow popWindow = null;
    /**
     * All three permissions must be granted before the picker opens; a partial grant leaves it
     * closed.
     */
    private String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Recomputed by open_camera each time as the number of image slots still free.
     */
    private int maxLen = 9;
    /**
     * Side length in pixels of each grid cell and of the add tile, e.g. a 1080-pixel-wide screen
     * gives (1080 - 100) / 3 = 326.
     */
    private int item_width = (App.ScreenWidth - 100) / 3;
    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private int IMAGE_REQUESTCODE = 118;
    /**
     * Selected goods; the tag adapter and its close icons index into this list, and load_commit
     * sends the ids from it.
     */
    private List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> arrayList_tag = new ArrayList<>();
    /**
     * Mixes local file paths and remote http URLs in display order; it is given to the adapter and
     * handed back through setNewData after each change.
     */
    private ArrayList<String> arrayList_img = new ArrayList<>();
    //已上传的本地图片及其地址，再次提交时不再上传
    private Map<String, String> uploadedImg = new HashMap<>();
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(FabuCommunityActivity.this, 3);
    //编辑
    private CommunityDetailEntity entity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_community);
        ButterKnife.bind(FabuCommunityActivity.this);
        ShowTit("发布社区");
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 25, true));
        adapter = new FeedbackAdapter(item_width, arrayList_img);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClearnClickListener(this);
        // The add-image tile is a footer, so it sits after the images and is never an entry of
        // arrayList_img.
        add_footer();
        recyclerView.setLayoutManager(gridLayoutManager);
        //编辑模式
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any extras bundle is treated as edit mode, and the detail string is parsed as a
            // CommunityDetailEntity.
            entity = new Gson().fromJson(bundle.getString("detail"), CommunityDetailEntity.class);
            ToastUtil.showToast(entity.getData().getCommunityid() + "");
            load_oldData();
        }
    }

    /**
     * Existing pictures enter arrayList_img as their remote URLs, which commit sends unchanged
     * without uploading. Goods become RowsBean objects that carry only id and name, which is
     * enough for tag display and the goodsid list.
     */
    private void load_oldData() {
        ev_title.setText(entity.getData().getTitle());
        ev_message.setText(entity.getData().getContent());
        //绑定图片
        if (entity.getData().getQbbPictures().size() > 0) {
            for (CommunityDetailEntity.DataBean.QbbPicturesBean item : entity.getData().getQbbPictures()) {
                arrayList_img.add(item.getPictureurl());
            }
            // With nine or more pictures already present, the add tile is dropped so that no more
            // can be picked.
            if (arrayList_img.size() >= 9) {
                adapter.removeAllFooterView();
            }
            adapter.setNewData(arrayList_img);
        }
        //商品
        if (entity.getData().getQbbGoodsCommunityQr().size() > 0) {
            for (CommunityDetailEntity.DataBean.QbbGoodsCommunityQrBean goods : entity.getData().getQbbGoodsCommunityQr()) {
                ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean info = new ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean();
                info.setGoodsId(goods.getGoodsid());
                info.setGoodsname(goods.getGoodsname());
                arrayList_tag.add(info);
            }
            loadCheckGoodsList(arrayList_tag);
        }
    }

    /*===============================图片逻辑处理==================================*/
    private void add_footer() {
        adapter.removeAllFooterView();
        //图片添加
        View inflate = getLayoutInflater().inflate(R.layout.item_image_yjfk, null);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(item_width, item_width));
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image_item);
        imageView.setImageResource(R.drawable.ic_add_camera);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //权限处理
                if (XXPermissions.hasPermission(FabuCommunityActivity.this, perms)) {
                    open_camera();
                } else {
                    requestPermission();
                }
            }
        });
        adapter.addFooterView(inflate);
    }

    @Override
    public void ImageClearnClickListener(View view, int position) {
        // position indexes arrayList_img. The footer is rebuilt whenever the count drops below
        // nine, e.g. deleting one of nine images brings the add tile back.
        arrayList_img.remove(position);
        if (arrayList_img.size() < 9) {
            add_footer();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Caps the picker at the free slots, e.g. with 4 images chosen maxLen becomes 9 - 4 = 5; a
     * count above nine would go negative and is clamped to 0. The picked images come back through
     * onActivityResult.
     */
    private void open_camera() {
        if (9 - arrayList_img.size() >= 0) {
            maxLen = 9 - arrayList_img.size();
        } else {
            maxLen = 0;
        }
        Matisse.from(FabuCommunityActivity.this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//有序选择图片 123456...
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.mall.smzj.fileprovider"))//存储到哪里
                .maxSelectable(maxLen)//最大选择数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//横屏or竖屏
                .thumbnailScale(0.85f)//显示比率
                .theme(R.style.Qbb_Matisse)//主题
                .imageEngine(new MyGlideEngine())
                .forResult(IMAGE_REQUESTCODE);
    }

    public void requestPermission() {
        XXPermissions.with(FabuCommunityActivity.this)
                .permission(perms)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when some of perms were refused, and in that case the
                        // picker stays closed.
                        if (isAll) {//获取成功之后的操作
                            open_camera();
                        } else {
                            ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial that the system dialog can no longer
                        // change, so the app's permission settings page is opened instead.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(FabuCommunityActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Commit checks the title, the content, at least one image and at least one goods tag in that
     * order, and stops at the first one missing.
     */
    @OnClick({R.id.button_commit, R.id.text_choose_goods})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.button_commit:
                if (TextUtils.isEmpty(ev_title.getText())) {
                    showToast("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(ev_message.getText())) {
                    showToast("请输入内容");
                    return;
                }
                if (arrayList_img.size() == 0) {
                    showToast("请选择图片");
                    return;
                }
                // tagAdapter stays null until goods are loaded or chosen, so null counts as no
                // goods.
                if (tagAdapter == null || tagAdapter.getCount() == 0) {
                    showToast("请选择商品");
                    return;
                }
                //判断是第一次发布图片还是编辑图片,若不同，则发布图片
                boolean isUpload = false;
                // A single pending path is enough to route the whole commit through load_upload,
                // which calls load_commit itself once the upload succeeds.
                for (String item : arrayList_img) {
                    if (!item.startsWith("http") && !uploadedImg.containsKey(item)) {//需要上传图片的话
                        isUpload = true;
                    }
                }
                if (isUpload) {
                    load_upload();
                } else {
                    load_commit();
                }
                break;
            case R.id.text_choose_goods:
                // The pop window is created once and reused, and it receives the current selection
                // each time it is shown.
                if (popWindow == null) {
                    popWindow = new ChooseGoodsPopWindow(FabuCommunityActivity.this);
                }
                popWindow.show(arrayList_tag);
                popWindow.setOnCheckListener(new ChooseGoodsPopWindow.OnPopWindowCheckListener() {
                    @Override
                    public void onPopWindowClickListener(List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> checkedGoods) {
                        // The list chosen in the pop window becomes the current selection, and the
                        // tags are rebuilt from it.
                        arrayList_tag.clear();
                        arrayList_tag = checkedGoods;
                        loadCheckGoodsList(arrayList_tag);
                    }
                });
                break;
        }
    }

    /*===============================网络请求==================================*/
    //上传图片
    private void load_upload() {
        // Sends every pending local image in one multipart request under the file field, together
        // with a random fileName and the stored user id.
        mRequest = NoHttp.createStringRequest("https://api.mall.example/qbbCommCtr/postfile", HttpIp.POST);
        mRequest.add("picturekind", "31");
        mRequest.add("userId", PreferencesUtils.getString(FabuCommunityActivity.this, "qbb_userid", null));
        mRequest.add("fileName", "smzj" + UUID.randomUUID());
        List<Binary> binaries = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        for (String item : arrayList_img) {
            if (!item.startsWith("http") && !uploadedImg.containsKey(item)) {//需要上传图片的话
                binaries.add(new FileBinary(new File(item), FileUtil.getFileName(item)));
                paths.add(item);
            }
        }
        mRequest.add("file", binaries);
        mRequest.setMultipartFormEnable(true);
        getRequest(new CustomHttpListener<CommunityUploadEntity>(FabuCommunityActivity.this, true, CommunityUploadEntity.class) {
            @Override
            public void doWork(CommunityUploadEntity communityUploadEntity, String json) {
                // A missing or empty data list ends here without committing, and nothing is
                // cached.
                if (communityUploadEntity.getData() == null || communityUploadEntity.getData().size() == 0) {
                    ToastUtil.showToast("图片错误，上传失败！");
                    return;
                }
                // paths keeps the order in which the files were added, so the i-th returned URL is
                // stored for the i-th path. If fewer URLs come back, the remaining paths stay
                // uncached, and load_commit leaves them out.
                for (int i = 0; i < paths.size() && i < communityUploadEntity.getData().size(); i++) {
                    uploadedImg.put(paths.get(i), communityUploadEntity.getData().get(i));
                }
                load_commit();
            }
        }, true);
    }

    /**
     * Builds the JSON body; communityid is empty for a new post and holds the entity's id when
     * editing.
     */
    private void load_commit() {
        Map<String, Object> params = new HashMap<>();
        params.put("communityid", entity != null ? entity.getData().getCommunityid() + "" : "");
        params.put("title", ev_title.getText().toString());
        params.put("content", ev_message.getText().toString());
        // wide and hight describe the first image: a remote one reuses the size stored on entity
        // and a local one is measured from the file. The half-screen fallback applies only with no
        // images, which the commit checks already rule out.
        if (arrayList_img.size() > 0 && arrayList_img.get(0).startsWith("http")) {
            params.put("wide", entity.getData().getWide());
            params.put("hight", entity.getData().getHight());
        } else if (arrayList_img.size() > 0 && !arrayList_img.get(0).startsWith("http")) {
            Pair<Integer, Integer> widthHeight = FileUtil.getImageWidthHeight(arrayList_img.get(0));
            params.put("wide", widthHeight.first);
            params.put("hight", widthHeight.second);
        } else {
            params.put("wide", App.ScreenWidth / 2);
            params.put("hight", App.ScreenWidth / 2);
        }
        List<Map<String, String>> piclist = new ArrayList<>();
        // Each image becomes a pictureurl entry in display order; a local path without a cached
        // URL gives null and is skipped.
        for (String item : arrayList_img) {
            String url = item.startsWith("http") ? item : uploadedImg.get(item);
            if (url != null) {
                Map<String, String> child = new HashMap<>();
                child.put("pictureurl", url);
                piclist.add(child);
            }
        }
        params.put("qbbPictures", piclist);
        List<Map<String, Object>> goodlist = new ArrayList<>();
        for (ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean tag : arrayList_tag) {
            Map<String, Object> goodChild = new HashMap<>();
            goodChild.put("goodsid", tag.getGoodsId());
            goodlist.add(goodChild);
        }
        params.put("qbbGoodsCommunities", goodlist);
        System.out.println("添加社区参数==" + new Gson().toJson(params));
        // The update endpoint is used when entity is set, and the add endpoint otherwise.
        mRequest = NoHttp.createStringRequest(entity != null ? "https://api.mall.example/qbbCommCtr/updateCommunity" : "https://api.mall.example/qbbCommCtr/addQbbCommunity", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(new Gson().toJson(params));
        getRequest(new CustomHttpListener<RequestEntity>(FabuCommunityActivity.this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String json) {
                // On success the detail screen and any open MyCommunityActivity are popped before
                // a fresh MyCommunityActivity starts, so only the newly opened instance remains.
                ToastUtil.showToast(requestEntity.getMsg());
                //跳转到我的社区
                ActivityStack.popOneActivity(CommunityDetailActivity.class);
                if (ActivityStack.isContainsActivity(MyCommunityActivity.class)) {
                    ActivityStack.popOneActivity(MyCommunityActivity.class);
                }
                startActivity(MyCommunityActivity.class);
                finish();
            }
        }, true);
    }

    /*========================商品标签逻辑处理=========================*/
    private void loadCheckGoodsList(List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> qbbTags) {
        tagAdapter = new TagAdapter<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean>(qbbTags) {
            @Override
            public View getView(FlowLayout parent, int position, ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean goods) {
                View view = LayoutInflater.from(FabuCommunityActivity.this).inflate(R.layout.item_choose_text, mFlowLayout, false);
                TextView textView = (TextView) view.findViewById(R.id.title_choose);
                ImageView imageView = (ImageView) view.findViewById(R.id.close_choose);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The close icon removes the tag by position from arrayList_tag. Both
                        // callers pass that same list, so notifyDataChanged redraws without the
                        // removed tag.
                        arrayList_tag.remove(position);
                        tagAdapter.notifyDataChanged();
                    }
                });
                textView.setText("@ " + goods.getGoodsname());
                return view;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        if (tagAdapter.getCount() == 0) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            mFlowLayout.setVisibility(View.VISIBLE);
        }
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Bundle bundle = new Bundle();
                // Tapping a tag opens that goods' detail page and passes its id as a string.
                bundle.putString("goodsId", arrayList_tag.get(position).getGoodsId() + "");
                startActivity(MallDetailActivity.class, bundle);
                return false;
            }
        });
    }

    /*===================================图片选择搞定，下面是选中图片之后的回调===========================================*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker started by open_camera is handled; a cancelled
        // pick leaves the list unchanged.
        if (requestCode == IMAGE_REQUESTCODE && resultCode == RESULT_OK) {
            List<Uri> result = Matisse.obtainResult(data);
            //返回的是uri，压缩前需转换为文件路径
            if (result.size() == 0) {
                return;
            }
            compressImageByFile(result);
        }
    }

    /**
     * 压缩选中的图片并加入列表
     */
    public void compressImageByFile(List<Uri> result) {
        // The Uris are turned into file paths before compression. Luban reports each file
        // separately, so every success appends one path and resets the footer, and the ninth image
        // drops the add tile; ignoreBy(200) leaves files under 200 KB uncompressed.
        List<String> pathList = new ArrayList<>();
        for (Uri item : result) {
            pathList.add(FileUtil.getPathByUri(FabuCommunityActivity.this, item));
        }
        Luban.with(FabuCommunityActivity.this)
                .load(pathList)
                .ignoreBy(200)
                .putGear(4)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        arrayList_img.add(file.getPath());
                        if (arrayList_img.size() >= 9) {
                            adapter.removeAllFooterView();
                        } else {
                            add_footer();
                        }
                        adapter.setNewData(arrayList_img);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error no path is added, and the adapter is only refreshed with the
                        // current list.
                        adapter.setNewData(arrayList_img);
                    }
                }).launch();
    }
}
