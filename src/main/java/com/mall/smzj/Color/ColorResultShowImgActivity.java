/*
 * Shows a paged list of images for a result name passed in the launching intent, as a two-column
 * grid or a vertical list depending on type. onCreate reads the extras, picks the layout manager,
 * wires the adapter's load-more and item-click callbacks, and then fetches the first page. Later
 * pages arrive through onLoadMoreRequested. Both paths go through load_img, which posts name,
 * type, page and limit, then either replaces or appends the adapter data. Tapping an item opens a
 * zoom viewer over every image URL loaded so far.
 */
package com.mall.smzj.Color;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.ColorResultImgListShowAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.ColorResultImgEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.SpaceItemDecoration;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ColorResultShowImgActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recycle_img)
    RecyclerView recyclerView;
    private String result = "";
    private int type;
    /**
     * page is the next page to request. It starts at 1 and moves forward only after a response
     * that returns rows. limit is the page size sent with each request.
     */
    private int page = 1;
    private int limit = 5;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    private ColorResultImgListShowAdapter adapter_img = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_result_show_img);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so a toast appears and setup stops before any
        // layout manager, adapter or request is set up.
        if (null == bundle) {
            ToastUtil.showToast("展示有误！");
            return;
        }
        String title = bundle.getString("title");
        result = bundle.getString("result");
        type = bundle.getInt("type");

        ShowTit(title);
        // type 1 uses the two-column grid. Any other value, including 0 when the key is absent,
        // uses a vertical list. The same type is also passed to the adapter and sent in the
        // request.
        if (type == 1) {
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // The adapter starts empty; the first load_img call fills it.
        adapter_img = new ColorResultImgListShowAdapter(null, type);
        recyclerView.setAdapter(adapter_img);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter_img.setOnLoadMoreListener(this, recyclerView);
        adapter_img.setOnItemClickListener(this::onItemClick);
        load_img(true);
    }


    /**
     * Collects the URLs of all loaded items in adapter order, so the tapped position points at the
     * same image inside the zoom viewer.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<String> imgs = new ArrayList<>();
        for (ColorResultImgEntity.DataBean.ListBean bean : adapter_img.getData()) {
            imgs.add(bean.getImg_url());
        }
        ImageZoom.show(this, position,imgs);
    }

    @Override
    public void onLoadMoreRequested() {
        load_img(false);
    }

    /**
     * With isrefresh true the response replaces the adapter data, as on the first load; with false
     * it is appended for load-more.
     */
    private void load_img(boolean isrefresh) {
        mRequest = NoHttp.createStringRequest("https://api.mall.example/shop/color/result_img", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("name", result);
        map.put("type", type);
        map.put("page", page);
        map.put("limit", limit);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));

        getRequest(new CustomHttpListener<ColorResultImgEntity>(this, true, ColorResultImgEntity.class) {
            @Override
            public void doWork(ColorResultImgEntity bean, String code) {

                int total = bean.getData().getTotal();
                List<ColorResultImgEntity.DataBean.ListBean> rows = bean.getData().getList();

                // page advances only when 1 to limit rows come back. For example, with limit 5, a
                // page of 5 rows moves page from 1 to 2. An empty page leaves page unchanged, so
                // the next load-more asks for the same page again.
                if (rows.size() > 0 && rows.size() <= limit) {
                    page++;
                }
                if (isrefresh) {
                    adapter_img.setNewData(rows);
                } else {
                    adapter_img.addData(rows);
                }
                // Once the loaded count reaches total, load-more is ended. For example, total 12
                // ends after pages of 5, 5 and 2. Otherwise the footer shows complete for code "0"
                // and failed for any other code.
                if (adapter_img.getData().size() >= total) {
                    adapter_img.loadMoreEnd();
                } else {
                    if (TextUtils.equals("0", code)) {//成功
                        adapter_img.loadMoreComplete();
                    } else {//失败
                        adapter_img.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSuccess) {
                super.onFinally(json, code, isSuccess);
                // Redraws the whole list after each request finishes.
                adapter_img.notifyDataSetChanged();
            }
        }, false);
    }

}
