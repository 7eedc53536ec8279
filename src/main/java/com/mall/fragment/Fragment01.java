/*
 * Shows the home screen: a pull-to-refresh two-column grid whose header is built from one
 * home-page request, plus shortcut buttons into other screens. onCreateView binds the views, sets
 * up the refresh layout and the adapter, then calls load_banner, and a pull-to-refresh calls
 * load_banner again. Each response builds a fresh header with a banner, an advertisement image, a
 * category list and eight shortcut tiles, then replaces the old header and the grid data.
 * onFinally ends the refresh and attaches the adapter to the list. Each tappable picture passes
 * its skip URL, picture kind and goods id to skipPage, which opens a detail page, jumps to a
 * category through EventBus, or opens a web page.
 */
package com.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.BGABannerShouyeAdapter;
import com.mall.Adapter.ShouyeRecycleAdapter;
import com.mall.Adapter.ShouywImgAdapter;
import com.mall.base.BaseFragment;
import com.mall.model.ClickClassifyEntity;
import com.mall.model.ClickEntity;
import com.mall.model.ShouyeHeadEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Camera.Image2DActivity;
import com.mall.smzj.Camera.Image3DActivity;
import com.mall.smzj.Camera.ImageDiscernActivity;
import com.mall.smzj.Camera.YJHZActivity;
import com.mall.smzj.Color.ChooseLikeColorActivity;
import com.mall.smzj.Community.CommunityActivity;
import com.mall.smzj.Count.ClothCountActivity;
import com.mall.smzj.MyActivity.DesignerActivity;
import com.mall.smzj.R;
import com.mall.smzj.Search.SearchActivity;
import com.mall.smzj.Small.MallDetailActivity;
import com.mall.smzj.Web.WebViewActivity;
import com.mall.utils.GlideRoundTransform;
import com.mall.utils.MyListview;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment01 extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private int page = 1, rows = 10;
    public static Fragment01 instantiation() {
        return new Fragment01();
    }
    /**
     * When the host marks this fragment's menu invisible, the root view is set to GONE, and it is
     * shown again when the menu becomes visible; before onCreateView returns there is no view, so
     * only the super call has any effect.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycle_shouye)
    RecyclerView rv_shouye;
    /**
     * Created in onCreateView and shared by the click handlers and the request callbacks;
     * Clicked_goTop checks it for null because it does not exist before that.
     */
    private ShouyeRecycleAdapter adapter = null;
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);//定义一个两列的表格布局
    @OnClick(R.id.image_camera)
    public void Clicked_goCamera(View view) {
        startActivity(ImageDiscernActivity.class);
    }
    @OnClick(R.id.search_click)
    public void Clicked_goSearch(View view) {
        startActivity(SearchActivity.class);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    /**
     * Scrolls back to the first row only when the grid has data items; with none, only the header
     * and empty view are shown, so the tap does nothing.
     */
    @OnClick(R.id.image_main_logo)
    public void Clicked_goTop(View view) {
        if (adapter != null && adapter.getData().size() > 0)
            rv_shouye.smoothScrollToPosition(0);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment01, container, false);
        ButterKnife.bind(this, view);
        // Only pull-down refresh is used: load-more is turned off, and this fragment itself
        // receives onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        rv_shouye.setLayoutManager(gridLayoutManager);
        // Starts with no data; items come from the first home-page response, and the adapter is
        // set on the RecyclerView only in that request's onFinally.
        adapter = new ShouyeRecycleAdapter(null);
        adapter.setOnItemClickListener(this);
        adapter.setHeaderAndEmpty(true);//数据为空时也显示头布局
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_list_emptyview, null));

        load_banner();
        return view;
    }
    /**
     * Reads url, picture kind and goods id of the tapped style picture from this fragment's
     * adapter field, not the adapter argument, and routes them through skipPage.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String url = this.adapter.getData().get(position).getSkipurl();
        int picturekind = this.adapter.getData().get(position).getPicturekind();
        String allgoodsid = this.adapter.getData().get(position).getAllgoodsid();
        skipPage(url, picturekind, allgoodsid);
    }
    /**
     * Pull-to-refresh repeats the whole home-page load; the refresh indicator is closed in that
     * request's onFinally.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_banner();
    }
    /**
     * Posts the home-page request through the base fragment's shared mRequest and getRequest. On
     * success, doWork rebuilds the header from the ShouyeHeadEntity. onFinally, which also
     * receives an isSuccess flag, stops the refresh and attaches the adapter without checking that
     * flag.
     */
    private void load_banner() {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qpCtr/homePagePicture", HttpIp.POST);
        getRequest(new CustomHttpListener<ShouyeHeadEntity>(getActivity(), true, ShouyeHeadEntity.class) {
            @Override
            public void doWork(final ShouyeHeadEntity result, String msg) {
                // A new header view is inflated on each response, so a refresh never reuses views
                // or listeners from an earlier result.
                View headView = getLayoutInflater().inflate(R.layout.item_fragment01, null);
                ButterKnife.bind(this, headView);
                //轮播图
                BGABanner bgaBanner = headView.findViewById(R.id.banner_shouye);
                // With no banner entries the banner is hidden. Otherwise the click position
                // indexes the same getBannerQr list passed to setData, so item n opens entry n.
                if (result.getData().getBannerQr().size() > 0) {
                    bgaBanner.setVisibility(View.VISIBLE);
                    bgaBanner.setAdapter(new BGABannerShouyeAdapter());
                    bgaBanner.setData(result.getData().getBannerQr(), null);
                    bgaBanner.setDelegate(new BGABanner.Delegate() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                            String url = result.getData().getBannerQr().get(position).getSkipurl();
                            int picturekind = result.getData().getBannerQr().get(position).getPicturekind();
                            String allgoodsid = "" + result.getData().getBannerQr().get(position).getAllgoodsid();
                            skipPage(url, picturekind, allgoodsid);
                        }
                    });
                } else
                    bgaBanner.setVisibility(View.GONE);
                //广告图
                String advertisement_url = "";
                ImageView image_circle_advertisement = headView.findViewById(R.id.image_circle_advertisement);
                // advertisement_url stays empty unless an advertisement entry exists. The isEmpty
                // check below then sets the final visibility, so an entry with an empty picture
                // URL is hidden again right after being made visible.
                if (result.getData().getAdvertisementQr() != null) {
                    image_circle_advertisement.setVisibility(View.VISIBLE);
                    advertisement_url = result.getData().getAdvertisementQr().getPictureurl();
                } else
                    image_circle_advertisement.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(advertisement_url)) {
                    // Center-cropped with rounded corners of 8 through GlideRoundTransform, using
                    // the same loading drawable as placeholder and on error, and with no fade-in
                    // animation.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.ic_loading_advertisement);
                    requestOptions.error(R.drawable.ic_loading_advertisement);
                    requestOptions.centerCrop();
                    requestOptions.transform(new GlideRoundTransform(8));
                    requestOptions.dontAnimate();
                    Glide.with(getActivity()).load(advertisement_url).apply(requestOptions).into(image_circle_advertisement);
                    image_circle_advertisement.setVisibility(View.VISIBLE);
                    // The handler rereads getAdvertisementQr from the captured result; it is
                    // non-null here, because advertisement_url is only filled when it is.
                    image_circle_advertisement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = result.getData().getAdvertisementQr().getSkipurl();
                            int picturekind = result.getData().getAdvertisementQr().getPicturekind();
                            String allgoodsid = result.getData().getAdvertisementQr().getAllgoodsid();
                            skipPage(url, picturekind, allgoodsid);
                        }
                    });
                } else
                    image_circle_advertisement.setVisibility(View.GONE);
                //大的分类图片
                MyListview mylist_image_category = headView.findViewById(R.id.mylist_image_category);
                mylist_image_category.setFocusable(false);
                mylist_image_category.setAdapter(new ShouywImgAdapter(getActivity(), R.layout.item_shouye_category, result.getData().getCategoryPictureQr()));
                // Positions index the same getCategoryPictureQr list that was handed to
                // ShouywImgAdapter.
                mylist_image_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = result.getData().getCategoryPictureQr().get(position).getSkipurl();
                        int picturekind = result.getData().getCategoryPictureQr().get(position).getPicturekind();
                        String allgoodsid = result.getData().getCategoryPictureQr().get(position).getAllgoodsid();
                        skipPage(url, picturekind, allgoodsid);
                    }
                });
                //大的分类
                headView.findViewById(R.id.linear_shouye_01).setOnClickListener(new MyMainClick());
                headView.findViewById(R.id.linear_shouye_02).setOnClickListener(new MyMainClick());
                headView.findViewById(R.id.linear_shouye_03).setOnClickListener(new MyMainClick());
                headView.findViewById(R.id.linear_shouye_04).setOnClickListener(new MyMainClick());
                headView.findViewById(R.id.linear_shouye_05).setOnClickListener(new MyMainClick());
                headView.findViewById(R.id.linear_shouye_06).setOnClickListener(new MyMainClick());
                headView.findViewById(R.id.linear_shouye_07).setOnClickListener(new MyMainClick());
                headView.findViewById(R.id.linear_shouye_08).setOnClickListener(new MyMainClick());

                // Removing all headers before adding keeps exactly one header after repeated
                // refreshes; setNewData then replaces the grid items with the style pictures.
                adapter.removeAllHeaderView();
                adapter.addHeaderView(headView);//添加头布局
                adapter.setNewData(result.getData().getStylePictureQr());
            }
            @Override
            public void onFinally(JSONObject json, String msg, boolean isSuccess) {
                super.onFinally(json, msg, isSuccess);
                // Reports the refresh as successful whatever isSuccess holds, and sets the adapter
                // on the list; until the first call the RecyclerView has no adapter.
                refreshLayout.finishRefresh(true);
                rv_shouye.setAdapter(adapter);
            }
        }, true);
    }
    /**
     * Routes a tapped picture by picturekind. Kind 1 with a non-empty goods id opens
     * MallDetailActivity with goodsId. Kind 7 posts a ClickEntity with value 2, then the goods id
     * as a ClickClassifyEntity. Kind 20 with a non-empty skip URL opens WebViewActivity under a
     * fixed title. Any other kind, or kind 1 or 20 without its value, does nothing; for example,
     * kind 1 with an empty goods id is ignored.
     */
    private void skipPage(String skipurl, int picturekind, String allgoodsid) {
        Bundle bundle = new Bundle();
        if (picturekind == 1 && !TextUtils.isEmpty(allgoodsid)) {
            bundle.putString("goodsId", allgoodsid);
            startActivity(MallDetailActivity.class, bundle);
        } else if (picturekind == 7) {
            EventBus.getDefault().post(new ClickEntity(2));
            EventBus.getDefault().post(new ClickClassifyEntity(allgoodsid));
            //1秒后再次发送
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ClickClassifyEntity(allgoodsid));
                }
            }, 1000);
        } else if (picturekind == 20 && !TextUtils.isEmpty(skipurl)) {
            bundle.putString("load_url", skipurl);
            bundle.putString("load_url_title", "详情");
            startActivity(WebViewActivity.class, bundle);
        }
    }
    /**
     * Maps each of the eight header shortcut ids to one activity; a click from any other view id
     * falls through the switch and does nothing.
     */
    public class MyMainClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_shouye_01:
                    startActivity(YJHZActivity.class);
                    break;
                case R.id.linear_shouye_02:
                    startActivity(Image2DActivity.class);
                    break;
                case R.id.linear_shouye_03:
                    startActivity(Image3DActivity.class);
                    break;
                case R.id.linear_shouye_04:
                    startActivity(CommunityActivity.class);
                    break;
                case R.id.linear_shouye_05:
                    startActivity(ChooseLikeColorActivity.class);
                    break;
                case R.id.linear_shouye_06:
                    startActivity(DesignerActivity.class);
                    break;
                case R.id.linear_shouye_07:
                    startActivity(ImageDiscernActivity.class);
                    break;
                case R.id.linear_shouye_08:
                    startActivity(ClothCountActivity.class);
                    break;
            }
        }
    }
}
