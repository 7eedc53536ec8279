/*
 * Shows a grid of products loaded page by page from a URL passed in through newInstance's
 * arguments. The first load waits until the view is created and the fragment is visible, and then
 * runs only once. Later loads come from pull-to-refresh, which restarts at page 1, and from the
 * adapter's load-more, which appends the next page. Each response goes through load_adapter, and
 * then the adapter's load-more state is set from the server's total.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.BaseclassifyFragment;
import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentSceme extends BaseclassifyFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String SCEME_URL="SCEME_URL";
    @Bind(R.id.recycle_goods)
    RecyclerView rv_goods;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
    private int page=1,rows=10;
    private ShouyeGoodsAdapter adapter_goods=null;
    private String request_url="";

    /**
     * The URL travels in the arguments bundle so onCreate can read it back, including when the
     * framework recreates the fragment.
     */
    public static FragmentSceme newInstance(String requrl){
        FragmentSceme sceme=new FragmentSceme();
        Bundle bundle=new Bundle();
        bundle.putString(SCEME_URL,requrl);
        sceme.setArguments(bundle);
        return sceme;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request_url=getArguments().getString(SCEME_URL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_classify,container,false);
        ButterKnife.bind(this, view);
        mIsprepared=true;
        Load_list();
        return view;
    }

    @Override
    protected void Load_list() {
        // mIsVisible and mHasLoadedOnce come from BaseclassifyFragment; once mHasLoadedOnce is
        // true, later calls do nothing, so reloading goes through onRefresh instead.
        if(mIsprepared&&mIsVisible&&!mHasLoadedOnce){
            mHasLoadedOnce=true;
            // The refresh layout's own load-more is turned off because paging is driven by the
            // adapter's load-more listener.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(this);
            load_sceme(true);
        }
    }


    //adapter绑定
    private void load_adapter(List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> list,boolean reload,String cols){
        // On the first response the adapter is built straight from the list, so reload is not
        // consulted then; later responses replace the data on reload and append otherwise.
        if(adapter_goods==null){
            adapter_goods=new ShouyeGoodsAdapter(list);
            adapter_goods.setOnLoadMoreListener(this, rv_goods);
            View emptyview=getLayoutInflater().inflate(R.layout.item_list_emptyview,null);
            adapter_goods.setEmptyView(emptyview);
            rv_goods.setLayoutManager(gridLayoutManager);
            rv_goods.setAdapter(adapter_goods);
            adapter_goods.setColumns((cols));
        }else{
            //判断 是否有新数据
            if(reload){
                adapter_goods.setNewData(list);
            }else{
                adapter_goods.addData(list);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        load_sceme(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_sceme(true);
    }

    private void load_sceme(boolean reload){
        // Refresh restarts from the first page; load-more reuses the page counter left by the
        // previous response.
        if(reload){
            page=1;
        }
        mRequest= NoHttp.createStringRequest(request_url, HttpIp.POST);
        Map map=new HashMap();
        map.put("page",page);
        map.put("rows",rows);
        mRequest.setDefineRequestBodyForJson(new Gson().toJson(map));
        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(getActivity(),true,ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String code) {
                String cols=entity.getData().getColumns();
                int netcount=entity.getData().getPageinfo().getTotal();
                List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> list=entity.getData().getPageinfo().getRows();
                // page advances only when a response brings rows, so an empty page is requested
                // again on the next load-more. Example with rows 10 and total 25: pages 1 and 2
                // bring 10 each and page 3 brings 5, after which the adapter holds 25 and
                // loadMoreEnd stops further requests.
                if(list.size()>0&&list.size()<=rows){
                    ++page;
                }
                load_adapter(list,reload,cols);
                if(adapter_goods.getData().size()>=netcount){
                    adapter_goods.loadMoreEnd();
                }else{
                    // Below the total, a code of "0" lets load-more fire again, while any other
                    // code puts the adapter in its failed state.
                    if(TextUtils.equals("0",code)){
                        adapter_goods.loadMoreComplete();
                    }else{
                        adapter_goods.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String msg, boolean succeed) {
                super.onFinally(jsonObject, msg, succeed);
                // Stops the refresh spinner whether or not the request succeeded.
                refreshLayout.finishRefresh(true);
            }
        },false);

    }
}
