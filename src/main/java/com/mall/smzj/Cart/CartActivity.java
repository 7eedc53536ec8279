/*
 * Shows the shopping cart in a pull-to-refresh list and lets the user select rows, check out,
 * delete, add to favourites or edit an item. Each network call assigns the inherited mRequest,
 * sets a JSON body and hands a CustomHttpListener to getRequest, whose doWork runs with the parsed
 * response. Delete, collect and the edit popup all end in loadData, so the list is fetched again
 * rather than patched locally. The adapter reports selection changes through onChangeListener, and
 * the toolbar button switches between two bottom bars through showType.
 */
package com.mall.smzj.Cart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.mall.Adapter.CartListAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.CartEntity;
import com.mall.model.ConfirmOrderEntity;
import com.mall.model.GoodsDetailEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Order.OrderActivity;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallPopupWindow;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives row clicks from the adapter, along with check and edit events raised inside rows.
 */
public class CartActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, CartListAdapter.OnCheckedChangeListener {

    @Bind(R.id.recycle_cart_list)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.check_all)
    CheckBox checkBox;
    @Bind(R.id.text_all_price)
    TextView tv_price;
    @Bind(R.id.text_jiesuan)
    TextView tv_jiesuan;
    @Bind(R.id.linear_type0)
    LinearLayout ll_0;
    @Bind(R.id.linear_type1)
    LinearLayout ll_1;
    @Bind(R.id.fragment_cart_top)
    FrameLayout fm_top;
    @Bind(R.id.text_toolbor_right)
    TextView tv_play;
    /**
     * Holds the mode the next showType call will switch to, not the current one, because showType
     * stores the inverse of its argument.
     */
    private boolean show_type = true;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * Created with no data; rows arrive later through setNewData in loadData.
     */
    private CartListAdapter adapter = new CartListAdapter(null, this);
    /**
     * Replaced in onUpdateListener by the product's variant list that is handed to the popup.
     */
    private List<CartEntity.DataBean> beanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Must run after setContentView, because binding looks up views in the layout just set;
        // every bound field is null before this call.
        ButterKnife.bind(this);
        ShowTit("购物车");
        tv_play.setTextSize(14);
        tv_play.setText("管理");
        setVisibility(tv_play, true);
        setVisibility(fm_top, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemCheckListener(this);
        // Inflated with no parent and given to the adapter, which shows it in place of rows when
        // the list is empty.
        final View v = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        //设置空布局标题
        setText(v, R.id.empty_title, "空空如也~");
        ((ImageView) v.findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_cart_nodata);
        adapter.setEmptyView(v);
        // Only pull-down refresh is enabled; loadData asks for page 1 with 10 rows every time, so
        // there is no next page to load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        adapter.setOnItemClickListener(this);
        loadData();
        // Called with true, so ll_0 shows and show_type becomes false, which makes the first
        // toolbar tap switch to ll_1.
        showType(show_type);
    }

    private void loadData() {
        // Like every request method here, this overwrites the shared mRequest before getRequest
        // runs, so building and sending have to stay back to back.
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qcCtr/selectCache", HttpIp.POST);
        final Map<String, Object> params = new HashMap<>();
        params.put("selectId", 2);
        params.put("page", "1");
        params.put("rows", "10");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<CartEntity>(this, true, CartEntity.class) {
            @Override
            public void doWork(CartEntity cartEntity, String jsons) {
                // Clears select-all before the list is replaced, so the box is not left checked
                // over freshly fetched rows.
                checkBox.setChecked(false);
                adapter.setNewData(cartEntity.getData());
            }

            @Override
            public void onFinally(JSONObject object, String s, boolean isSuccess) {
                super.onFinally(object, s, isSuccess);
                // Stops the refresh spinner whatever isSuccess is, so a failed request does not
                // leave the pull-to-refresh stuck.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }

    @Override
    public void onChangeListener(boolean isAllCheck) {
        // Recomputes both values from the adapter instead of using isAllCheck: the box shows
        // whether every row is checked, and the label shows the adapter's total price for the
        // checked rows.
        checkBox.setChecked(adapter.getAllCheck());
        tv_price.setText(adapter.getCheckAllPrice() + "");
    }

    @Override
    public void onUpdateListener(View view, final int position) {
        showToast("点击l" + position);
        // Turned into a string so it is compared with each variant's id in the same form below.
        final String cartID = adapter.getData().get(position).getGoodsItemId() + "";
        //查询商品详情
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qgCtr/selectGoodsDetail", HttpIp.POST);
        final Map<String, Object> params = new HashMap<>();
        params.put("goodsId", adapter.getData().get(position).getGoodsId());
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<GoodsDetailEntity>(this, true, GoodsDetailEntity.class) {
            @Override
            public void doWork(GoodsDetailEntity detailEntity, String jsons) {
                // Replaces beanList with the product's variants from the detail response.
                beanList = detailEntity.getData().getQbbGoodsItemQrs();
                int num = 0;
                // Swaps the matching variant for the cart row itself, so the popup starts from the
                // cart's own entry. num ends as the last matching index, or 0 when nothing
                // matches: cart id 7 with variants 5, 7, 9 gives num 1.
                for (int j = 0; j < beanList.size(); j++) {
                    if (TextUtils.equals(cartID, beanList.get(j).getGoodsItemId() + "")) {
                        beanList.remove(j);
                        beanList.add(j, adapter.getData().get(position));
                        num = j;
                    }
                }
                // A confirmation from the popup reloads the cart, so the list shows what the
                // server now holds.
                new MallPopupWindow(CartActivity.this, new MallPopupWindow.OnPopWindowClickListener() {
                    @Override
                    public void onPopWindowClickListener(View v) {
                        loadData();
                    }
                }, beanList, num).show(2);
            }
        }, true);
    }

    @OnClick({R.id.check_all, R.id.text_jiesuan, R.id.text_cart_delete, R.id.text_cart_add_collect, R.id.text_toolbor_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.check_all:
                // The listener runs after the box has toggled, so isChecked already holds the new
                // state, which is copied to every row.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setCheck(checkBox.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.text_jiesuan:
                // Checkout, delete and collect each need at least one checked row, judged by the
                // size of the adapter's checked list.
                if (adapter.getCheckAllMode().size() <= 0) {
                    showToast("请选择需要结算的信息");
                    return;
                }
                load_order();
                break;
            case R.id.text_cart_delete:
                if (adapter.getCheckAllMode().size() <= 0) {
                    showToast("请选择要删除的信息");
                    return;
                }
                // Deletion runs only from the confirm button; cancel just closes the dialog.
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.content("确定要删除吗？")
                        .btnText("取消", "确定").show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() { //取消
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() { //确定
                            @Override
                            public void onBtnClick() {
                                delete_cart();
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.text_cart_add_collect:
                if (adapter.getCheckAllMode().size() <= 0) {
                    showToast("请选择需要收藏的信息");
                    return;
                }
                collect_cart();
                break;
            case R.id.text_toolbor_right:
                // Passes the stored mode, which showType then inverts, so each tap alternates the
                // two bars.
                showType(show_type);
                break;
        }
    }

    /**
     * 收藏
     */
    private void collect_cart() {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qbbUserCollectionCtr/commitQbbUserCollection", HttpIp.POST);
        // Collect sends adapter.getCheckCollect(), while delete and checkout send
        // getCheckAllMode().
        final String data = new Gson().toJson(adapter.getCheckCollect());
        mRequest.setDefineRequestBodyForJson(data);
        getRequest(new CustomHttpListener<ConfirmOrderEntity>(this, true, ConfirmOrderEntity.class) {
            @Override
            public void doWork(ConfirmOrderEntity orderEntity, String jsons) {
                showToast(orderEntity.getMsg());
                loadData();
            }
        }, true);
    }

    /**
     * 删除
     */
    private void delete_cart() {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qcCtr/deleteCache", HttpIp.POST);
        // On success the cart is fetched again; nothing is removed from the adapter locally.
        String json = new Gson().toJson(adapter.getCheckAllMode());
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<ConfirmOrderEntity>(this, true, ConfirmOrderEntity.class) {
            @Override
            public void doWork(ConfirmOrderEntity orderEntity, String jsons) {
                loadData();
            }
        }, true);
    }

    /**
     * 下单
     */
    private void load_order() {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qmoCtr/batchOrder", HttpIp.POST);
        // The same JSON body sent to the server is passed on to OrderActivity as listdata,
        // together with the order id from the response.
        final String json = new Gson().toJson(adapter.getCheckAllMode());
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<ConfirmOrderEntity>(this, true, ConfirmOrderEntity.class) {
            @Override
            public void doWork(ConfirmOrderEntity orderEntity, String jsons) {
                Bundle bundle = new Bundle();
                bundle.putString("mallorderidwx", orderEntity.getData().getQbbMallOrderIdWx());
                bundle.putString("listdata", json);
                startActivity(OrderActivity.class, bundle);
            }
        }, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * With show true, ll_0 becomes visible, ll_1 hidden, the label reads 管理 and show_type becomes
     * false. With show false it is the reverse: ll_1 shows, the label reads 完成 and show_type
     * becomes true.
     */
    private void showType(boolean show) {
        show_type = !show;
        setVisibility(ll_0, show);
        setVisibility(ll_1, !show);
        if (show) {
            tv_play.setText("管理");
        } else {
            tv_play.setText("完成");
        }
    }
}
