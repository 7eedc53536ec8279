/*
 * Lists designers in a vertical list, six per page, and opens DemandActivity for the tapped
 * designer together with the color name and image handed in through instantiation. Data loads from
 * page 1 when the view is created and on pull-to-refresh. The next page is appended when the
 * adapter asks for more, and the adapter's load-more state follows the total the server reports.
 */
package com.mall.smzj.MyActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.DesignerAdapter;
import com.mall.base.BaseFragment;
import com.mall.model.DesignerEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_designer extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recycle_list)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Created with no data; setNewData fills it on the first successful response.
     */
    private DesignerAdapter adapter=new DesignerAdapter(null);

    private int page=1;
    private int limit=6;

    private String my_color_name="";
    private String my_color_img="";

    //初始化fragment
    public static Fragment_designer instantiation(String name,String img){
        Fragment_designer fragment= new Fragment_designer();
        Bundle bundle=new Bundle();
        bundle.putString("color_name",name);
        bundle.putString("color_img",img);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if(this.getView()!=null){
            this.getView().setVisibility(menuVisible?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_designer_fragment, container, false);
        ButterKnife.bind(this, view);
        // Both keys come from instantiation; either value may be null if the activity read missing
        // extras.
        my_color_name=getArguments().getString("color_name");
        my_color_img=getArguments().getString("color_img");

        linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.setOnItemClickListener(this);
        View emptyview=getLayoutInflater().inflate(R.layout.item_list_emptyview,null);
        // The empty view appears only while the adapter has no rows, for example after a response
        // with an empty list.
        setText(emptyview,R.id.empty_title,"暂无设计师~");
        adapter.setEmptyView(emptyview);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        System.out.println("设计师列表my_color_name=="+my_color_name);
        System.out.println("设计师列表my_color_img=="+my_color_img);
        // Each new view starts from page 1, replacing whatever the adapter held.
        loadData(true);
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(true);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击进入需求填写页面  把设计师id、颜色名和img传递过去
        Bundle bundle = new Bundle();
        // position indexes this.adapter's data rather than the adapter parameter; here the two are
        // the same adapter set in onCreateView.
        DesignerEntity.DataBean.ListBean listBean =
                this.adapter.getData().get(position);
        // Appending an empty string turns the id into text whatever its numeric type.
        bundle.putString("designer_id",listBean.getId() + "");
        bundle.putString("color_name",my_color_name);
        bundle.putString("color_img",my_color_img);
        startActivity(DemandActivity.class, bundle);
    }

    private void loadData(boolean reset){
        if(reset){
            page=1;
        }
        mRequest= NoHttp.createStringRequest("https://mall.example/api/designer/list", HttpIp.POST);
        Map map=new HashMap();
        map.put("page",page);
        map.put("limit",limit);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<DesignerEntity>(getActivity(),true,DesignerEntity.class) {
            @Override
            public void doWork(DesignerEntity entity, String code) {
                int total=entity.getData().getTotal();
                List<DesignerEntity.DataBean.ListBean> list=entity.getData().getList();
                // page advances only when rows came back. Example with limit 6 and total 14: loads
                // bring 6, 6 and 2 rows and page goes 2, 3, 4; after the third load the adapter
                // holds 14, so loadMoreEnd stops further load-more calls.
                if(list.size()>0&&list.size()<=limit){
                    ++page;
                }
                // reset replaces the list so a refresh does not duplicate rows; otherwise the new
                // page is appended.
                if(reset){
                    adapter.setNewData(list);
                }else{
                    adapter.addData(list);
                }
                if(adapter.getData().size()>=total){
                    adapter.loadMoreEnd();
                }else{
                    // Below the total, code "0" re-arms load-more and any other code shows the
                    // adapter's failed state.
                    if(TextUtils.equals("0",code)){
                        adapter.loadMoreComplete();
                    }else{
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String msg, boolean succeed) {
                super.onFinally(jsonObject, msg, succeed);
                // Stops the pull-to-refresh spinner whether or not the request succeeded.
                refreshLayout.finishRefresh(true);
            }
        },false);
    }
}
