/*
 * Shows the shopping cart in a pull-to-refresh list and sends its server requests. onCreateView
 * binds the views, installs a CartListAdapter with an empty-state view and calls loadData, whose
 * reply replaces the adapter's data. Pull-to-refresh, each successful delete or collect, and the
 * item popup's callback all call loadData again. The adapter reports selection changes through
 * onChangeListener, which keeps the select-all box and the total price in step, and item edits
 * through onUpdateListener, which opens a MallPopupWindow. Each request method fills the inherited
 * mRequest before it calls getRequest with a typed listener.
 */
package com.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mall.Adapter.CartListAdapter;
import com.mall.base.BaseFragment;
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
 * 购物车
 */
@SuppressLint("ValidFragment")
public class Fragment04 extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, CartListAdapter.OnCheckedChangeListener {

    @Bind(R.id.recycle_cart_list)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.text_play)
    TextView tv_play;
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

    /**
     * This flag is handed to showType on the next toggle. showType stores its inverse, so the flag
     * alternates with each call.
     */
    private boolean show_type = true;

    private LinearLayoutManager linearLayoutManager;
    /**
     * onCreateView replaces this with an adapter built once the fragment has its activity, and
     * that later instance is the one set on the list.
     */
    private CartListAdapter adapter = new CartListAdapter(null, getActivity());
    /**
     * Holds the goods items from the last detail reply, with the chosen cart row swapped in, and
     * is passed to MallPopupWindow.
     */
    private  List<CartEntity.DataBean> beanList = new ArrayList<>();

    /**
     * The activity argument is not used, and each call returns a new fragment.
     */
    public static Fragment04 instantiation(Activity activity) {
        return new Fragment04();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView and after the view is destroyed, so the check avoids
        // touching a missing view. Otherwise the root is shown or taken out of layout to match the
        // menu visibility.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment4, container, false);
        ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CartListAdapter(null, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemCheckListener(this);
        // Inflated with no parent. The adapter shows this view whenever its data list is empty.
        View view1 = getLayoutInflater().inflate(R.layout.item_list_emptyview,null);
        setText(view1,R.id.empty_title,"空空如也~");
        ((ImageView) view1.findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_cart_nodata);
        adapter.setEmptyView(view1);
        // Only pull-to-refresh is enabled, since loadData always asks for page 1 with 10 rows and
        // never for a further page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        adapter.setOnItemClickListener(this);
        loadData();
        // show_type starts true, so this first call passes true, sets show_type to false and gives
        // tv_play its first label. The next text_play click then passes false.
        showType(show_type);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadData() {
        // getRequest takes no request argument, so mRequest must be assigned before it is called.
        // Every request method here follows that order.
        mRequest = NoHttp.createStringRequest("https://mall.example/shop/qcCtr/selectCache", HttpIp.POST);
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("selectId", 2);
        mMap.put("page", "1");
        mMap.put("rows", "10");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(mMap));
        getRequest(new CustomHttpListener<CartEntity>(getActivity(), true, CartEntity.class) {
            @Override
            public void doWork(CartEntity bean, String Msg) {
                // The new data replaces all rows and their check states, so select-all is cleared
                // to match.
                checkBox.setChecked(false);
                adapter.setNewData(bean.getData());
            }

            @Override
            public void onFinally(JSONObject jsonObject, String msg, boolean isSuccess) {
                super.onFinally(jsonObject, msg, isSuccess);
                // This runs whether or not the request succeeded, so the refresh header always
                // closes, including on the first load that no pull started.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }

    @Override
    public void onChangeListener(boolean isCheckAll) {
        // The adapter computes the all-checked state and the price total. setChecked does not fire
        // the box's click listener, so syncing it here does not re-apply select-all to the rows.
        checkBox.setChecked(adapter.getAllCheck());
        tv_price.setText(adapter.getCheckAllPrice() + "");
    }

    @Override
    public void onUpdateListener(View view,final int position) {
        // The chosen row's item id is kept as a string so it can be compared with the ids in the
        // goods detail reply.
        final String cartID = adapter.getData().get(position).getGoodsItemId()+"";
        mRequest = NoHttp.createStringRequest("https://mall.example/shop/qgCtr/selectGoodsDetail", HttpIp.POST);
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("goodsId", adapter.getData().get(position).getGoodsId());
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(mMap));
        getRequest(new CustomHttpListener<GoodsDetailEntity>(getActivity(), true, GoodsDetailEntity.class) {
            @Override
            public void doWork(GoodsDetailEntity bean, String Msg) {
                beanList = bean.getData().getQbbGoodsItemQrs();

                // replace the matching goods item with the cart entry so the popup starts from it
                int num = 0;
                // For example, if the reply lists items with ids 5, 7 and 9 and the cart row holds
                // item 7, index 1 is replaced by the cart row and num becomes 1. With no match the
                // list is unchanged and num stays 0. With several matches num ends at the last
                // one.
                for (int i = 0; i < beanList.size() ; i++){
                    if(TextUtils.equals(cartID,beanList.get(i).getGoodsItemId()+"")){
                        beanList.remove(i);
                        beanList.add(i, adapter.getData().get(position));
                        num = i;
                    }
                }
                Log.e("点击购买修改list==",new Gson().toJson(beanList));

                // The popup's click callback reloads the cart from the server, so the list shows
                // the state after the popup's action.
                new MallPopupWindow(getActivity(), new MallPopupWindow.OnPopWindowClickListener() {
                    @Override
                    public void onPopWindowClickListener(View view) {
                        Log.e("购物车信息更新到list==","重新加载");
                        loadData();
                    }
                },beanList,num).show(2);

            }
        }, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @OnClick({R.id.text_play, R.id.check_all, R.id.text_cart_delete, R.id.text_cart_add_collect, R.id.text_jiesuan})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_play:
                showType(show_type);
                break;
            case R.id.check_all:
                // The click arrives after the box has toggled, so isChecked already holds the new
                // state. Every row is set to it and the whole list is redrawn.
                for (CartEntity.DataBean bean : adapter.getData())
                    bean.setCheck(checkBox.isChecked());
                adapter.notifyDataSetChanged();
                break;
            case R.id.text_cart_delete:
                // getCheckAllMode gives the selected rows. Delete, collect and settle each show a
                // prompt instead of sending when it is empty.
                if (adapter.getCheckAllMode().size() <= 0) {
                    showToast("请选择要删除的信息");
                    return;
                }
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.content("确定要删除吗？");
                dialog.btnText("取消", "确定");
                dialog.show();
                // The first listener goes with the first button text, which only closes the
                // dialog. The second listener starts the delete and then closes the dialog.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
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
            case R.id.text_jiesuan:
                if (adapter.getCheckAllMode().size() <= 0) {
                    showToast("请选择需要结算的信息");
                    return;
                }
                load_order();
                break;
        }
    }

    private void collect_cart() {
        mRequest = NoHttp.createStringRequest("https://mall.example/shop/qbbUserCollectionCtr/commitQbbUserCollection", HttpIp.POST);
        // The body is the adapter's collect payload serialized by Gson, not the RequestUtils
        // wrapper that loadData uses. On success the server message is shown and the cart is
        // reloaded.
        final String json = new Gson().toJson(adapter.getCheckCollect());
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<ConfirmOrderEntity>(getActivity(), true, ConfirmOrderEntity.class) {
            @Override
            public void doWork(ConfirmOrderEntity bean, String Msg) {
                showToast(bean.getMsg());
                loadData();
            }
        }, true);
    }

    private void delete_cart() {
        mRequest = NoHttp.createStringRequest("https://mall.example/shop/qcCtr/deleteCache", HttpIp.POST);
        // The selected rows are sent as JSON. The reply body is not read, and a success only
        // triggers a reload.
        String json = new Gson().toJson(adapter.getCheckAllMode());
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<ConfirmOrderEntity>(getActivity(), true, ConfirmOrderEntity.class) {
            @Override
            public void doWork(ConfirmOrderEntity bean, String Msg) {
                loadData();
            }
        }, true);
    }

    private void load_order() {
        mRequest = NoHttp.createStringRequest("https://mall.example/shop/qmoCtr/batchOrder", HttpIp.POST);
        // json is final because the success callback passes the same serialized selection to
        // OrderActivity as listdata, alongside the order id from the reply.
        final String json = new Gson().toJson(adapter.getCheckAllMode());
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<ConfirmOrderEntity>(getActivity(), true, ConfirmOrderEntity.class) {
            @Override
            public void doWork(ConfirmOrderEntity bean, String Msg) {
                Bundle bundle = new Bundle();
                bundle.putString("mallorderidwx",bean.getData().getQbbMallOrderIdWx());
                bundle.putString("listdata",json);
                startActivity(OrderActivity.class,bundle);
            }
        }, true);
    }

    private void showType(boolean showFirstLayout) {
        // Stores the opposite of the argument so the next call flips the layout. Passing true
        // gives setGone true for ll_0 and false for ll_1, and passing false gives the reverse, so
        // the two layouts always get opposite flags.
        show_type = !showFirstLayout;
        setGone(ll_0, showFirstLayout);
        setGone(ll_1, !showFirstLayout);
        if (showFirstLayout) {
            tv_play.setText("管理");
        } else {
            tv_play.setText("完成");
        }
    }
}
