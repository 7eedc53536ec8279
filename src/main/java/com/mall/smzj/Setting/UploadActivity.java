/*
 * Lets the user pick one scene picture and up to nine material pictures, then uploads them
 * together in one multipart POST. Both picks go through the Matisse picker under two request
 * codes, and onActivityResult turns the returned URIs into file paths kept in img_url_one or
 * arrayList. The grid adapter shares arrayList, and a trailing add tile reopens the picker while
 * slots remain. Commit requires the single picture, but the grid may be empty.
 */
package com.mall.smzj.Setting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class UploadActivity extends BaseActivity implements FeedbackAdapter.ImageClearnClickListener {

    private static final String PICTURE_URL = "https://api.mall.example/app/qbb_2D/insert_2D";

    @Bind(R.id.recycle_yjfk)
    RecyclerView rv_yjfk;
    private FeedbackAdapter adapter;
    @Bind(R.id.image_one)
    ImageView iv_one;//单图 传入
    private String img_url_one = "";
    private int maxLen = 9;
    /**
     * Tile side in pixels for three columns after 100 px of spacing; for example, a 1080 px screen
     * gives 980 / 3 = 326 under integer division.
     */
    private int item_width = (App.ScreenWidth - 100) / 3;
    /**
     * The two request codes keep the picker results apart, 114 for the single image and 115 for
     * the grid.
     */
    private int IMAGE_REQUESTCODE1 = 114;
    private int IMAGE_REQUESTCODE2 = 115;
    /**
     * Holds the grid's file paths and is handed to the adapter itself, so a change here shows only
     * after notifyDataSetChanged or setNewData.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);
        ShowTit("2D换装");
        rv_yjfk.addItemDecoration(new GridSpacingItemDecoration(3, 25, true));
        adapter = new FeedbackAdapter(item_width, arrayList);
        rv_yjfk.setAdapter(adapter);
        adapter.setOnItemClearnClickListener(this);
        add_footer();
        rv_yjfk.setLayoutManager(gridLayoutManager);
    }

    private void add_footer() {
        // Clearing first means calling this again after each pick or delete leaves exactly one add
        // tile.
        adapter.removeAllFooterView();
        View view = getLayoutInflater().inflate(R.layout.item_image_yjfk, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(item_width, item_width));
        ((ImageView) view.findViewById(R.id.image_item)).setImageResource(R.drawable.ic_add_camera);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_camera(IMAGE_REQUESTCODE2);
            }
        });
        adapter.addFooterView(view);
    }

    private void open_camera(int requestCode) {
        // the single picture takes one; the list, its remaining slots out of maxLen
        int selectable;
        if (requestCode == IMAGE_REQUESTCODE1) {
            selectable = 1;
        } else if (maxLen - arrayList.size() >= 0) {
            selectable = maxLen - arrayList.size();
        } else {
            selectable = 0;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.mall.qbb.fileprovider"))
                .maxSelectable(selectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//保持竖屏
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new MyGlideEngine())
                .forResult(requestCode);
    }

    @OnClick({R.id.image_one, R.id.button_commit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_one:
                open_camera(IMAGE_REQUESTCODE1);
                break;
            case R.id.button_commit:
                if (TextUtils.isEmpty(img_url_one)) {
                    showToast("请选择单张图片");
                    return;
                }
                load_commit();
                break;
        }
    }

    private void load_commit() {
        // mRequest is inherited and read by getRequest, so it must be fully built before that
        // call.
        mRequest = NoHttp.createStringRequest(PICTURE_URL, HttpIp.POST);
        mRequest.add("categoryId", "1100025,1100026");
        mRequest.add("materialName", "1,2");
        mRequest.add("sceneName", "sceneName");
        mRequest.add("type", "0");
        // The scene picture goes under its own field, and each grid path goes under
        // materialPicture as one list of files; an empty grid sends an empty list.
        mRequest.add("scenePicture", new FileBinary(new File(img_url_one), FileUtil.getFileName(img_url_one)));
        List<Binary> list = new ArrayList<>();
        for (String url : arrayList) {
            list.add(new FileBinary(new File(url), FileUtil.getFileName(url)));
        }
        mRequest.add("materialPicture", list);
        mRequest.setMultipartFormEnable(true);
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String msg) {
                showToast(requestEntity.getMsg());
                // The one-second delay lets the server's message show before onBackPressed closes
                // the screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1000);
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSuccess) {
                super.onFinally(json, code, isSuccess);
            }
        }, true);
    }

    @Override
    public void ImageClearnClickListener(View view, int position) {
        // position indexes arrayList directly, because the footer sits after the data. add_footer
        // then puts back the add tile, which was dropped when the grid was full.
        arrayList.remove(position);
        add_footer();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUESTCODE2 && resultCode == RESULT_OK) {
            List<Uri> listUri = Matisse.obtainResult(data);
            // An empty result returns early and leaves the current pictures as they are.
            if (listUri.size() == 0) {
                return;
            }
            for (Uri uri : listUri) {
                String url = FileUtil.getPathByUri(this, uri);
                arrayList.add(url);
            }
            // At nine or more paths the add tile is removed so no more can be requested; otherwise
            // it is rebuilt.
            if (arrayList.size() >= maxLen) {
                adapter.removeAllFooterView();
            } else {
                add_footer();
            }
            adapter.setNewData(arrayList);
        } else if (requestCode == IMAGE_REQUESTCODE1 && resultCode == RESULT_OK) {
            List<Uri> listUri = Matisse.obtainResult(data);
            if (listUri.size() == 0) {
                return;
            }
            // Only the first URI is read, since this picker was opened with maxSelectable 1, and
            // the new path replaces any earlier single picture.
            img_url_one = FileUtil.getPathByUri(this, listUri.get(0));
            setImageURI(R.id.image_one, img_url_one);
        }
    }
}
