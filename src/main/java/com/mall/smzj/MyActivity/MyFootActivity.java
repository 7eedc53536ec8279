/*
 * Shows the user's browsing history as a three-column grid grouped under date headers, and lets
 * the user pick entries and delete them. load_data posts to the server and flattens the returned
 * groups into the list shared with the adapter. It runs on creation, on pull-to-refresh and after
 * a delete. The show_del flag, flipped by the toolbar's right text, decides whether a tap opens
 * the goods detail page or toggles that entry's check, and it goes with the bottom bar holding
 * select-all, the selected count and delete.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.mall.Adapter.MyFootAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.MyFootEntity;
import com.mall.model.MyFootSectionEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.SpaceItemDecoration;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//我的足迹
public class MyFootActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.recycle_foot)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_foot)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.text_toolbor_right)
    TextView tv_right;
    @Bind(R.id.linear_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.check_all)
    CheckBox checkBox;
    /**
     * The adapter gets this list at construction, and load_data refills it in place with each
     * header followed by its items.
     */
    private List<MyFootSectionEntity> list = new ArrayList<>();
    private MyFootAdapter adapter = new MyFootAdapter(list);
    private boolean show_del = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foot);
        ButterKnife.bind(this);
        ShowTit("我的足迹");
        tv_right.setTextSize(14);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("编辑");
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(6));
        recyclerView.setAdapter(adapter);

        View view = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        ((TextView) view.findViewById(R.id.empty_title)).setText("您暂时没有商品浏览记录~");
        ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_foot_nodata);
        adapter.setEmptyView(view);

        adapter.setOnItemClickListener(this);
        load_data();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_data();
    }

    private void load_data() {
        // getRequest takes no request argument, so mRequest has to be set just before it; each
        // call replaces the shared request.
        mRequest = NoHttp.createStringRequest("https://api.example/mall/qbbUserFootprintCtr/findQbbUserFootprint", HttpIp.POST);
        getRequest(new CustomHttpListener<MyFootEntity>(this, true, MyFootEntity.class) {
            @Override
            public void doWork(MyFootEntity response, String json) {
                list.clear();
                // With no data there is nothing to edit, so edit mode is dropped: the toolbar text
                // goes back to the edit label, the bottom bar hides and show_del is cleared.
                if (adapter.getData().size() <= 0) {
                    setText(R.id.text_toolbor_right, "编辑");
                    ll_bottom.setVisibility(View.GONE);
                    show_del = false;
                }
                // Each server group becomes one header entry carrying its create time, then one
                // entry per footprint in it; groups with 3 and 1 footprints give 6 entries:
                // header, 3 items, header, 1 item.
                for (int i = 0; i < response.getData().size(); i++) {
                    MyFootSectionEntity  shopSectionEntity = new MyFootSectionEntity(true,response.getData().get(i).getCreatetime());
                   //将header塞进list中
                    list.add(shopSectionEntity);
                    for (int j = 0; j < response.getData().get(i).getQbbUserFootprintQcs().size(); j++) {
                        MyFootSectionEntity shopSectionEntity2 = new MyFootSectionEntity(response.getData().get(i).getQbbUserFootprintQcs().get(j));
                        list.add(shopSectionEntity2);
                    }
                }
                adapter.setNewData(list);
            }

            @Override
            public void onFinally(JSONObject result, String json, boolean isSuccess) {
                super.onFinally(result, json, isSuccess);
                // finishRefresh is called whatever isSuccess is, so the refresh indicator ends
                // after either outcome.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Headers carry no goods and are skipped in both modes; outside edit mode a tap opens the
        // detail page with the goods ID as a string.
        if (!show_del && (!this.adapter.getData().get(position).isHeader)) {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId",""+this.adapter.getData().get(position).t.getGoodsid());
            startActivity(MallDetailActivity.class, bundle);
        }
        if (show_del && (!this.adapter.getData().get(position).isHeader)) {
            // In edit mode the tap flips that entry's check, redraws only that position, then
            // syncs the select-all box and the selected count from the adapter.
            boolean check = this.adapter.getData().get(position).t.isCheck();
            this.adapter.getData().get(position).t.setCheck(!check);
            this.adapter.notifyItemChanged(position);
            checkBox.setChecked(this.adapter.getAllCheck());
            setText(R.id.text_check_number, "已选择" + this.adapter.getCheckAllID().size() + "个宝贝");

        }
    }

    @OnClick({R.id.text_toolbor_right, R.id.text_foot_delete, R.id.check_all})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.check_all://全选
                // A CheckBox has already toggled itself when its click arrives, so isChecked is
                // the new state and is copied to every non-header entry; with 5 entries and 2
                // checked, ticking it checks all 5.
                for (MyFootSectionEntity entity : adapter.getData()) {
                     if (!entity.isHeader){
                         entity.t.setCheck(checkBox.isChecked());
                     }
                }
                adapter.notifyDataSetChanged();
                setText(R.id.text_check_number, "已选择" + adapter.getCheckAllID().size() + "个宝贝");
                break;
            case R.id.text_toolbor_right://编辑
                // Label and bottom bar switch on the old value before show_del flips, then the
                // adapter is told whether to show checkboxes.
                if (show_del) {
                    setText(R.id.text_toolbor_right, "编辑");
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    setText(R.id.text_toolbor_right, "完成");
                    ll_bottom.setVisibility(View.VISIBLE);
                }
                show_del = !show_del;
                adapter.setShowCheck(show_del);
                break;
            case R.id.text_foot_delete://删除
                // With nothing selected only a toast appears and no dialog opens.
                if (adapter.getCheckAllID().size() <= 0) {
                    showToast("请选择要删除的信息");
                    return;
                }
                MaterialDialog dialog = new MaterialDialog(this);
                dialog.content("确定要删除吗？")
                        .btnText("取消", "确定")
                        .show();
                // The first listener is for the cancel button and only closes the dialog; the
                // second deletes, then closes.
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                delete_foot();
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    private void delete_foot() {
        mRequest = NoHttp.createStringRequest("https://api.example/mall/qbbUserFootprintCtr/deleteQbbUserFootprint", HttpIp.POST);
        Gson gson= new Gson ();
        // Gson turns the selected IDs into a JSON array that is sent as the request body.
        String json=gson.toJson (adapter.getCheckAllID());
        Log.e ("删除",""+json );
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity response, String json) {
                // After the server's message is shown, the list reloads so deleted entries
                // disappear.
                showToast(response.getMsg());
                load_data();
            }
        }, true);
    }
}
