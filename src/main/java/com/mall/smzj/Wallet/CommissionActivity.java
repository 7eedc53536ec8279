/*
 * Shows the user's commission totals and a paged list of commission records, and opens the
 * withdrawal screen or the payment list screens. onCreate binds the views, attaches the adapter
 * with load-more and an empty view, and then calls loadData. loadData fetches the summary,
 * displays the amounts and stores the withdrawable amount, and only then calls load_list(true) to
 * reload page 1. Reaching the end of the list triggers onLoadMoreRequested, which fetches the next
 * page using the shared page counter. onRestart runs the whole chain again.
 */
package com.mall.smzj.Wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.CommissionAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.CommissionEntity;
import com.mall.model.CommissionListEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RequestLoadMoreListener so that the adapter calls onLoadMoreRequested when the list
 * is scrolled to its end.
 */
public class CommissionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 当前页
     */
    private int page = 1;

    /**
     * 每页显示多少条
     */
    private int rows = 10;

    /**
     * 当前可提现佣金
     */
    private double withdrawal_commission = 0.00;

    /**
     * 页面适配器
     */
    private CommissionAdapter commissionAdapter = new CommissionAdapter(null);

    /**
     * Created at field initialisation with this activity as its context; its orientation is set
     * later, in onCreate.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

    @Bind(R.id.recycle_commission)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        ButterKnife.bind(this);
        ShowTit("我的佣金");

        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commissionAdapter);
        // Registers this activity for the adapter's load-more callbacks on this recyclerView.
        commissionAdapter.setOnLoadMoreListener(this, recyclerView);

        //针对空页面的处理
        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView title = (TextView) emptyView.findViewById(R.id.empty_title);
        title.setText("没有找到佣金记录");
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        imageView.setImageResource(R.drawable.ic_no_order);
        // The adapter shows this view in place of rows when its data list is empty, for example
        // when the first page returns no records.
        commissionAdapter.setEmptyView(emptyView);

        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from WithdrawalActivity or PaymentListActivity reloads the totals and resets
        // the list to page 1, so figures changed on those screens appear here.
        loadData();
    }

    private void loadData() {
        // Overwrites the inherited mRequest before getRequest is called; no body parameters are
        // set for the summary call.
        mRequest = NoHttp.createStringRequest("https://api.mall.example/qdCtr/selectcommission", HttpIp.POST);
        getRequest(new CustomHttpListener<CommissionEntity>(this, true, CommissionEntity.class) {
            @Override
            public void doWork(CommissionEntity commissionEntity, String json) {
                // Kept as a raw number because the withdrawal button passes it to
                // WithdrawalActivity; the text fields below receive only display strings.
                withdrawal_commission = commissionEntity.getData().getWithdrawal_commission();
                setText(R.id.text_all_commission, "￥"+ commissionEntity.getData().getAll_commission());
                setText(R.id.text_already_withdrawal_commission, "￥"+ commissionEntity.getData().getAlready_withdrawal_commission());
                setText(R.id.text_wait_payment_commission, "￥"+ commissionEntity.getData().getWait_payment_commission());
                setText(R.id.text_un_withdrawal_commission, "￥"+ commissionEntity.getData().getUn_withdrawal_commission());
                setText(R.id.text_withdrawal_commission, "￥" + commissionEntity.getData().getWithdrawal_commission());

                // The list reload is chained inside the summary response, so page 1 is requested
                // only after the summary call reaches doWork.
                load_list(true);
            }
        }, true);
    }

    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }

    /**
     * 加载列表
     * @param isRefresh 是否是刷新状态
     */
    private void load_list(final boolean isRefresh) {
        // A refresh restarts at page 1; load-more uses the page value already advanced by the
        // previous response.
        if (isRefresh) { page = 1; }

        mRequest = NoHttp.createStringRequest("https://api.mall.example/qdCtr/selectcommissionDetail", HttpIp.POST);
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("rows", rows);
        mMap.put("page", page);

        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(mMap));
        getRequest(new CustomHttpListener<CommissionListEntity>(this, true, CommissionListEntity.class) {
            @Override
            public void doWork(CommissionListEntity entity, String code) {
                int total = entity.getData().getTotal();
                List<CommissionListEntity.DataBean.RowsBean> commissionList = entity.getData().getRows();
                // page advances only when a non-empty page comes back. With rows 10, a reply of 10
                // items moves page from 1 to 2. A reply of 0 items leaves page unchanged, so the
                // next request asks for the same page again.
                if (commissionList.size() > 0 && commissionList.size() <= rows) {
                    page++;
                }
                if (isRefresh) {
                    commissionAdapter.setNewData(commissionList);
                } else {
                    commissionAdapter.addData(commissionList);
                }
                // Compares the loaded count with the server total. For example, with a total of
                // 23, pages of 10, 10 and 3 bring the size to 23, which ends load-more; at a size
                // of 20, load-more stays open.
                if (commissionAdapter.getData().size() >= total) {
                    commissionAdapter.loadMoreEnd();
                } else {
                    // Only code "0" counts as a normal page load; any other code marks the
                    // load-more attempt as failed so it can be retried.
                    if (TextUtils.equals("0", code)) {
                        commissionAdapter.loadMoreComplete();
                    } else {
                        commissionAdapter.loadMoreFail();
                    }
                }
            }
        }, true);
    }

    /**
     * One handler serves three views. The status values 9 and 7 are read by PaymentListActivity to
     * choose its title and to filter its requests.
     */
    @OnClick({R.id.linear_commission_click_01,
            R.id.linear_commission_click_03,
            R.id.button_withdrawal})
    public void OnClick(View view){
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.button_withdrawal: //申请提现
                bundle.clear();
                // Passes the amount stored by the latest summary response; it stays 0.00 if no
                // summary has arrived yet.
                bundle.putDouble("withdrawal_commission", withdrawal_commission);
                startActivity(WithdrawalActivity.class, bundle);
                break;
            case R.id.linear_commission_click_01: //已提现佣金
                bundle.clear();
                bundle.putString("status", "9");
                startActivity(PaymentListActivity.class, bundle);
                break;
            case R.id.linear_commission_click_03://待打款佣金
                bundle.clear();
                bundle.putString("status", "7");
                startActivity(PaymentListActivity.class, bundle);
                break;
        }
    }
}
