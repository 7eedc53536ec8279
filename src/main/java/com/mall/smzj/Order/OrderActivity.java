/*
 * Shows the confirm-order screen for cart items passed in as JSON, and takes the order from
 * pricing to payment. onCreate parses the intent extras, sets up the list and calls load_list,
 * which adds an address header and posts the order ID. The reply fills in the address and stamps
 * each cart item with its server order ID and blank coupon fields. Tapping an item's coupon
 * control fetches coupons, and a chosen coupon is priced by update_coupon, which rewrites that
 * item's discount and the total. Tapping the header opens the address list for a result. The
 * commit button posts the items and address ID, then opens the payment screen.
 */
package com.mall.smzj.Order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.Adapter.CommitOrderAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.AddressListEntity;
import com.mall.model.CartEntity;
import com.mall.model.CommitOrderDataEntity;
import com.mall.model.ConfirmOrderDetailEntity;
import com.mall.model.CouponAndOrderEntity;
import com.mall.model.CouponEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Address.AddressListActivity;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener, CommitOrderAdapter.YHQClickListener {
    /**
     * Request code for the address picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_CODE = 1;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * Address header, inflated once by load_list; Head_data reads views from it, so it must exist
     * before any address is shown.
     */
    private View view_head = null;
    /**
     * Starts with no data; items arrive through setNewData after the order reply, and coupon taps
     * come back to this activity through the listener set in onCreate.
     */
    private CommitOrderAdapter adapter = new CommitOrderAdapter(null, this);

    /**
     * Parsed from the listdata extra; load_list writes into it by the server's item index, and the
     * commit sends it whole.
     */
    private List<CartEntity.DataBean> dataBeanList = null;//购物车中已经选中的商品列表

    /**
     * Read once from the intent; used both to load the order and to pass on to the payment screen.
     */
    private String mallorderidwx = "";//订单IDwx
    /**
     * Stays empty until an address is shown; the commit is refused while it is empty.
     */
    private String addId = "";//订单地址ID

    @Bind(R.id.recycle_order)
    RecyclerView recyclerView;
    /**
     * The filled and empty panels of the header; Head_data shows one and hides the other, and both
     * open the address picker.
     */
    private LinearLayout ll_data, ll_data_no;


    private Gson gson = new Gson();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current address as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE://地址拿回来了
                    AddressListEntity.DataBean info = (AddressListEntity.DataBean) data.getExtras().get("CheckInfo");
                    if (info != null) {
                        // An address ID of 0 is ignored, so the header keeps what it showed
                        // before. Street and detail are joined with no separator, e.g. "Main St"
                        // and "No. 5" show as "Main StNo. 5".
                        if (info.getAddid() != 0) {
                            Head_data("" + info.getAddid(), info.getName(), info.getPhone(), info.getAddress() + info.getAddressdetail(), "" + info.getMark());
                        }
                    }
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Binding must come before recyclerView is used below, because the generated binder sets
        // that field.
        ButterKnife.bind(this);
        ShowTit("确认订单");

        // The launching intent must carry both extras, since getExtras() is dereferenced directly.
        mallorderidwx = getIntent().getExtras().getString("mallorderidwx");//订单ID
        String datalist = getIntent().getExtras().getString("listdata");//购物车列表
        // The TypeToken keeps the generic element type, so Gson builds CartEntity.DataBean objects
        // rather than maps.
        dataBeanList = gson.fromJson(datalist, new TypeToken<List<CartEntity.DataBean>>() {
        }.getType());//得到数据

        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Auto-measure plus disabled nested scrolling let the list measure to its full content
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is attached before load_list so the header can be added to it.
        recyclerView.setAdapter(adapter);
        adapter.setOnItemYHQClickListener(this);

        load_list(mallorderidwx);
    }

    /**
     * Records addid as the address to commit and switches the header between its two panels; an
     * empty addid shows the empty panel. A mark of "1" shows the default tag, and any other value
     * hides it.
     */
    private void Head_data(String addid, String name, String phone, String address, String mark) {
        addId = addid;
        if (!TextUtils.isEmpty(addId)) {
            ((LinearLayout) view_head.findViewById(R.id.linear_yes_address)).setVisibility(View.VISIBLE);
            ((LinearLayout) view_head.findViewById(R.id.linear_no_address)).setVisibility(View.GONE);
            setText(view_head, R.id.text_address_name, name);
            setText(view_head, R.id.text_address_phone, phone);
            setText(view_head, R.id.text_address, address);
            if (TextUtils.equals(mark, "1")) {
                ((TextView) view_head.findViewById(R.id.text_moren)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) view_head.findViewById(R.id.text_moren)).setVisibility(View.GONE);
            }
        } else {
            ((LinearLayout) view_head.findViewById(R.id.linear_yes_address)).setVisibility(View.GONE);
            ((LinearLayout) view_head.findViewById(R.id.linear_no_address)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载订单列表和地址信息
     *
     * @param mallorderid
     */
    private void load_list(String mallorderid) {
        // Guards against adding the header a second time if load_list runs again.
        if (view_head == null) {
            view_head = getLayoutInflater().inflate(R.layout.item_order_address, null);
            ll_data = (LinearLayout) view_head.findViewById(R.id.linear_yes_address);
            ll_data_no = (LinearLayout) view_head.findViewById(R.id.linear_no_address);
            ll_data.setOnClickListener(this);
            ll_data_no.setOnClickListener(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Margins are raw pixels, not dp.
            param.setMargins(25, 25, 25, 10);
            view_head.setLayoutParams(param);
            adapter.addHeaderView(view_head);
        }

        //加载订单列表和地址信息
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/findAllOrder", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("mallorderidwx", mallorderid);//订单编号----回调回来的编号
        // RequestUtils wraps the map into the JSON body, whereas the commit call serialises its
        // map with Gson directly.
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<ConfirmOrderDetailEntity>(this, true, ConfirmOrderDetailEntity.class) {
            @Override
            public void doWork(ConfirmOrderDetailEntity confirmOrderDetailEntity, String msg) {
                //得到地址信息
                if (confirmOrderDetailEntity.getData().getQbbReceiptaddressQg() != null) {
                    String addid = confirmOrderDetailEntity.getData().getQbbReceiptaddressQg().getAddid() + "";
                    String name = confirmOrderDetailEntity.getData().getQbbReceiptaddressQg().getName();
                    String phone = confirmOrderDetailEntity.getData().getQbbReceiptaddressQg().getPhone();
                    String address = confirmOrderDetailEntity.getData().getQbbReceiptaddressQg().getAddress();
                    String detail = confirmOrderDetailEntity.getData().getQbbReceiptaddressQg().getAddressdetail();
                    String mark = confirmOrderDetailEntity.getData().getQbbReceiptaddressQg().getMark() + "";
                    Head_data(addid, name, phone, address + detail, mark);
                }
                //得到订单列表
                for (int i = 0; i < confirmOrderDetailEntity.getData().getQbbGoodsItemQrrs().size(); i++) {
                    dataBeanList.get(i).setMallorderid(confirmOrderDetailEntity.getData().getQbbGoodsItemQrrs().get(i).getMallorderid() + "");
                    dataBeanList.get(i).setOrdercontent("");
                    dataBeanList.get(i).setCoupon_discountamount(dataBeanList.get(i).getCacheAmmount());//优惠后金额先取原金额
                    dataBeanList.get(i).setCoupon_name("");//无优惠券
                    dataBeanList.get(i).setCoupon_discount("");//无优惠券
                }
                adapter.setNewData(dataBeanList);
                // The count is the number of server items, not a sum of quantities.
                setText(R.id.text_order_number, "共" + confirmOrderDetailEntity.getData().getQbbGoodsItemQrrs().size() + "件");
                // The total is read after setNewData, so it reflects the freshly reset amounts.
                setText(R.id.text_order_commit_price, "￥" + adapter.getCheckAllPrice());
            }
        }, true);
    }


    /**
     * 点击使用优惠券
     *
     * @param view
     * @param position
     */
    @Override
    public void YHQClickListener(View view, final int position) {
        // Fetches the user's coupons with status 0 on every tap; position is captured so the
        // dialog and pricing callbacks update the same item.
        mRequest = NoHttp.createStringRequest("https://mall.example/api/QbbUserDiscountCouponCtr/findUserDiscountCoupon", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("status", 0);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<CouponEntity>(this, true, CouponEntity.class) {
            @Override
            public void doWork(CouponEntity couponEntity, String msg) {
                // An empty coupon list only shows a toast and leaves the item unchanged.
                if (couponEntity.getData().size() == 0) {
                    showToast("没有找到可使用的优惠券");
                } else {
                    //有可使用的优惠券列表
                    Couponialog dialog = new Couponialog(couponEntity.getData());
                    // The listener is set right after show and fires only when the user picks a
                    // coupon.
                    dialog.show(getFragmentManager(), "1");
                    dialog.setOnCouponClickListener(new Couponialog.OnCouponClickListener() {
                        @Override
                        public void onClickListener(View view, CouponEntity.DataBean data) {
                            // Name and ID are written at once, but the discount and payable amount
                            // change only when the pricing reply arrives.
                            adapter.getData().get(position).setCoupon_name(data.getName());//优惠券名称
                            adapter.getData().get(position).setCoupon_id(data.getId() + "");//优惠券ID
                            update_coupon(position, data.getId() + "", adapter.getData().get(position).getMallorderid());//试算优惠完成更新数据
                        }
                    });
                }
            }
        }, true);
    }

    //用户选择自己的优惠券进行使用----------暂时不使用
    private void use_coupon(final int position, String discountcouponid, final String mallorderid) {
        // On success it reprices the same item through update_coupon, with the coupon flagged as
        // used and an empty order note.
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/useOrderDc", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("discountcouponid", discountcouponid);//优惠券id
        map.put("mallorderid", mallorderid);//订单id
        map.put("isusediscountcoupon", "1");//是否使用优惠券
        map.put("ordercontent", "");//订单备注
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String msg) {
                update_coupon(position, discountcouponid, mallorderid);
            }
        }, true);
    }

    //用优惠券重新进行试算
    private void update_coupon(final int position, String discountcouponid, String mallorderid) {
        // Asks the server to price the order with the given coupon; nothing changes locally until
        // the reply comes back.
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/countOrderByDc", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("discountcouponid", discountcouponid);//优惠券id
        map.put("mallorderid", mallorderid);//订单id
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<CouponAndOrderEntity>(this, true, CouponAndOrderEntity.class) {
            @Override
            public void doWork(CouponAndOrderEntity couponAndOrderEntity, String msg) {
                // The discount is shown with a leading minus, e.g. a discount of 10 shows as
                // "-10".
                adapter.getData().get(position).setCoupon_discount("-" + couponAndOrderEntity.getData().getDiscount());
                adapter.getData().get(position).setCoupon_discountamount(couponAndOrderEntity.getData().getDiscountamount());
                // Adapter positions run one ahead of data indexes because the address header sits
                // first, so data item 2 redraws row 3.
                adapter.notifyItemChanged(position + 1);
                setText(R.id.text_order_commit_price, adapter.getCheckAllPrice() + "");
            }
        }, true);
    }

    //---------------------------------------- 去支付~~~~~~~~	<#---------------------------------|
    /**
     * 去支付
     *
     * @param view
     */
    @OnClick(R.id.button_commit)
    public void OnClick(View view) {
        //去支付
        if (view.getId() == R.id.button_commit) {
            // Without an address ID the order is not sent.
            if (TextUtils.isEmpty(addId)) {
                showToast("请先选择地址");
                return;
            }
            Map<String, Object> maps = new HashMap<>();
            // The cart items go out carrying the server order IDs, notes and coupon fields set
            // earlier.
            maps.put("qbbMallorderCommits", dataBeanList);
            maps.put("addId", addId);
            mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/commitOrder", HttpIp.POST);
            mRequest.setDefineRequestBodyForJson(gson.toJson(maps));
            getRequest(new CustomHttpListener<CommitOrderDataEntity>(this, true, CommitOrderDataEntity.class) {
                @Override
                public void doWork(CommitOrderDataEntity commitOrderDataEntity, String msg) {
                    // The reply's data is a payment deadline timestamp, forwarded to PayActivity
                    // with the order ID, address ID and current total.
                    long deadline = commitOrderDataEntity.getData();//获取支付时间戳;
                    Bundle bundle = new Bundle();
                    bundle.putString("mallOrderIdWx", mallorderidwx);
                    bundle.putString("addId", addId);
                    bundle.putLong("deadline", deadline);
                    bundle.putString("allPrice", adapter.getCheckAllPrice() + "");
                    startActivity(PayActivity.class, bundle);
                }
            }, true);
        }
    }

    //--------------------------------------------------			< 用户地址区域~~~~~~~~---------------------------------|
    @Override
    public void onClick(View v) {
        // Either header panel opens the address list; the chosen address returns through
        // onActivityResult under REQUEST_CODE.
        switch (v.getId()) {
            case R.id.linear_no_address:
            case R.id.linear_yes_address:
                startActivityForResult(new Intent(this, AddressListActivity.class), REQUEST_CODE);
                break;
        }
    }
}
