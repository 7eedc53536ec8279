/*
 * Shows system messages in a vertical list filled by a single request for up to 200 rows of page
 * 1, with no paging. Pull-to-refresh sends the same request again and replaces every row. The
 * adapter is created with the fragment, so onCreateView attaches it, its click listener and the
 * empty view before the first response.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.MessageSysAdapter;
import com.mall.base.BaseFragment;
import com.mall.model.MessageEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageSystemFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.recycle_goods)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Starts with null data so it can be attached right away. Every response then swaps in its
     * rows.
     */
    private MessageSysAdapter adapter = new MessageSysAdapter(null);

    private LinearLayoutManager linearLayoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_classify, container, false);
        ButterKnife.bind(this, contextView);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Load-more stays disabled because one request already asks for up to 200 rows.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        //监听事件
        adapter.setOnItemClickListener(this);


        //视图缺省页
        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView tv_emptyview = emptyView.findViewById(R.id.empty_title);
        tv_emptyview.setText("暂无系统消息");
        adapter.setEmptyView(emptyView);

        load_list();


        return contextView;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_list();
    }

    /**
     * 加载列表数据
     */
    private void load_list() {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qbbMessageCtr/findQbbmessageService", HttpIp.POST);
        Map<String, Object> map_param = new HashMap<>();
        // This kind value is the only parameter that differs from the logistics list, which sends
        // 4 to the same endpoint.
        map_param.put("kind", 0);
        map_param.put("page", 1);
        map_param.put("rows", 200);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map_param));

        getRequest(new CustomHttpListener<MessageEntity>(getActivity(), true, MessageEntity.class) {
            @Override
            public void doWork(MessageEntity info, String msg) {
                // setNewData replaces the whole list, so a refresh does not leave older rows
                // duplicated.
                adapter.setNewData(info.getData().getRows());
            }

            @Override
            public void onFinally(JSONObject jsonObject, String info, boolean is_success) {
                super.onFinally(jsonObject, info, is_success);
                // Stops the refresh indicator whatever is_success holds, so a failed request still
                // ends the spinner.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }
}
