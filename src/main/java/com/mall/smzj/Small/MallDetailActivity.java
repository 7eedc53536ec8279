/*
 * Shows one product's detail page and drives its header effects from scroll position. onCreate
 * reads goodsId, binds the views and calls initView. initView sets up the scroll listener and then
 * requests the product detail. The response fills the banner, names and prices, and starts a
 * background thread that loads the detail image and posts it to the UI thread. While scrolling,
 * the toolbar and status strip fade in and out, the header slides with a half-speed banner, and
 * the title tabs switch between the two sections. Button taps open popups or other screens, or add
 * or remove the product from the collection.
 */
package com.mall.smzj.Small;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.BGABannerAdapter;
import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.model.CartEntity;
import com.mall.model.GoodsDetailEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Camera.Image2DActivity;
import com.mall.smzj.Camera.Image3DActivity;
import com.mall.smzj.Camera.YJHZActivity;
import com.mall.smzj.Cart.CartActivity;
import com.mall.smzj.R;
import com.mall.utils.ObservableScrollView;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.StatusNavUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * Registers as the popup's click listener only to satisfy MallPopupWindow's constructor; the
 * callback is empty.
 */
public class MallDetailActivity extends BaseActivity implements MallPopupWindow.OnPopWindowClickListener {
    @Bind(R.id.image_goodsDetailPictureUrl)
    ImageView iv_show;
    @Bind(R.id.text_back)//返回
    TextView tv_back;
    @Bind(R.id.toolbar)//标题布局
    FrameLayout toolbar;
    @Bind(R.id.scrollView)//内容
    ObservableScrollView scrollView;
    @Bind(R.id.spite_line)//标题分割线
            View spiteLine;
    @Bind(R.id.text_shopping_cart)//购物车
            TextView tv_cart;

    @Bind(R.id.text_collect)//收藏
    TextView collect;
    @Bind(R.id.content)//顶部标签布局
    LinearLayout content;
    @Bind(R.id.view_empty)
    View v_empty;
    @Bind(R.id.lv_header)
    LinearLayout lvHeader;
    @Bind(R.id.linear_content)
    LinearLayout ll_content;
    @Bind(R.id.linear_status)
    LinearLayout ll_status;
    @Bind(R.id.banner_content)
    BGABanner bgaBanner;
    @Bind(R.id.linear_goods_detail)
    LinearLayout ll_detail;
    @Bind(R.id.group_top_title)
    RadioGroup radioGroup_title ;
    /**
     * Scroll offset where the checked title tab switches from radio_goods_01 to radio_goods_02. It
     * is set once, after the first layout pass, and stays 0 until then.
     */
    private int content_height;//底部固定标签至顶部的高度

    /**
     * Screen-space top of the scroll view, cached on first use. A value of 0 means it has not been
     * measured yet.
     */
    private int nestedScrollViewTop;//详情布局顶部

    private String goodsId="";
    /**
     * Both popups are built lazily on their first tap and then reused, so state shown inside them
     * persists across openings.
     */
    private CouponPopWindow couponPopWindow = null;
    private MallPopupWindow mallPopupWindow = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detailed);
        //将本类作为参数传入此方法中
        ButterKnife.bind(this);
        StatusNavUtils.setStatusBarColor(this, 0);
        setIconText(tv_back);
        setIconText(tv_cart);
        // goodsId must be read before initView, because initView ends by sending the request that
        // uses it.
        goodsId = getIntent().getExtras().getString("goodsId");
        initView();

    }

    /**
     * Holds the product's item list from the detail response. pop_show hands it to
     * MallPopupWindow.
     */
    List<CartEntity.DataBean> beanList = null;

    /**
     * Posts goodsId as a JSON body and fills the page from the parsed GoodsDetailEntity. onFinally
     * leaves the page when the reply code is not "0".
     */
    private void initdata(String goodsId) {
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qgCtr/selectGoodsDetail", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<GoodsDetailEntity>(this, true, GoodsDetailEntity.class) {
            @Override
            public void doWork(final GoodsDetailEntity result, String json) {

                // Stored before the views are filled, so popups opened after this point get the
                // list.
                beanList = result.getData().getQbbGoodsItemQrs();
                bgaBanner.setAdapter(new BGABannerAdapter());
                bgaBanner.setData(result.getData().getGoodsTopPictureUrl(), null);
                bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                        ImageZoom.show(MallDetailActivity.this, position, result.getData().getGoodsTopPictureUrl());
                    }
                });
                // The collection flag is inverted here: a server value of 0 shows the collected
                // state, and any other value shows the uncollected one.
                load_collect(result.getData().getIsUserCollection() == 0);
                setText(R.id.text_goods_name, result.getData().getGoodsName());
                setText(R.id.text_goodsOriginalPrice, "￥" + result.getData().getGoodsOriginalPrice());
                // Strikes through the original price so it reads as the old price next to the
                // present one.
                getTextView(R.id.text_goodsOriginalPrice).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                setText(R.id.text_goodsPresentPrice, result.getData().getGoodsPresentPrice() + "");
                setText(R.id.text_shippingAddress, result.getData().getShippingAddress() + "");
                // getBitmapByUrl blocks until the image is loaded, so it runs on its own thread.
                // The result is passed through the bitmap field and posted back, because views may
                // only be touched on the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        bitmap = getBitmapByUrl(result.getData().getGoodsDetailPictureUrl());
                        uiHandler.post(UpdateImage);
                    }
                }.start();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSuccess) {
                super.onFinally(json, code, isSuccess);
                // Any code other than "0" closes the page, whether or not doWork ran.
                if (!TextUtils.equals(code, "0"))
                    onBackPressed();
            }
        }, true);
    }

    private void initView() {
        final int statusHeight = ScreenUtil.getStatusHeight(this);

        final float title_height = getResources().getDimension(R.dimen.activity_detail_tools);

        // The header block is a square as wide as the screen. v_empty gets the same height so the
        // scroll content starts below the header.
        final int head_height = App.ScreenWidth;
        setHeight(ll_status, statusHeight);
        setHeight(v_empty, head_height);
        // The title tabs start fully transparent. TitleAlphaChange fades them in as the page
        // scrolls.
        radioGroup_title.setAlpha(0f);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so content_height is computed once
                // and later relayouts don't change it.
                ll_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The threshold is ll_content's height minus the status bar, the title bar, 40dp
                // and a fixed 200px. For example, 3000 − 72 − 144 − 120 − 200 = 2464px.
                content_height = ll_content.getMeasuredHeight() - statusHeight - (int) title_height - ScreenUtil.dip2px(MallDetailActivity.this, 40) - 200;
            }
        });
        scrollView.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, boolean isDrag) {
                // Before content_height is measured it is 0, so any positive scroll checks the
                // second tab.
                if (scrollY <= content_height){
                    radioGroup_title.check(R.id.radio_goods_01);
                }else{
                    radioGroup_title.check(R.id.radio_goods_02);
                }
                // This is the scroll distance at which the square header has passed under the
                // toolbar. For example, a width of 1080 with a 144 title and 72 status bar gives
                // 864.
                float baseTitleHeight = head_height - title_height - statusHeight;
                // While the finger is up and the page is within the header, the bars are set to
                // white and fade and translate with scrollY.
                if (!isDrag && scrollY <= baseTitleHeight) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(MallDetailActivity.this, R.color.white));
                    ll_status.setBackgroundColor(ContextCompat.getColor(MallDetailActivity.this, R.color.white));
                    TitleAlphaChange(scrollY, baseTitleHeight);
                    HeaderTranslate(scrollY);
                } else if (!isDrag && scrollY > baseTitleHeight) {
                    TitleAlphaChange(1, 1);
                    HeaderTranslate(head_height);
                    spiteLine.setVisibility(View.VISIBLE);
                } else if (isDrag && scrollY > baseTitleHeight) {

                } else if (isDrag && scrollY <= baseTitleHeight) {
                    TitleAlphaChange(scrollY, baseTitleHeight);
                    HeaderTranslate(scrollY);
                    spiteLine.setVisibility(View.GONE);
                }
            }
        });
        initdata(goodsId);
    }
    //头部随滚动平移，轮播图以一半速度平移
    private void HeaderTranslate(float translate) {
        // Moving the header up by translate and the banner down by half of it leaves the banner
        // net moving at half speed.
        lvHeader.setTranslationY(-translate);
        bgaBanner.setTranslationY(translate / 2);
    }

    private void TitleAlphaChange(int scrollY, float baseTitleHeight) {
        // num is the fraction of the header scrolled: 0 at the top, 1 at baseTitleHeight. The bar
        // alpha is 255·num. For example, 432/864 gives num 0.5 and alpha 127.
        float num = Math.abs(scrollY) / Math.abs(baseTitleHeight);
        int alpha = (int) (255 * num);
        toolbar.getBackground().setAlpha(alpha);

        ll_status.getBackground().setAlpha(alpha);
        radioGroup_title.setAlpha(num);
        // The back and cart icons fade twice as fast around the midpoint. At alpha 0 they are
        // light with a 254-alpha background. Near alpha 127 or 128 they are almost invisible. At
        // alpha 255 they are dark text at alpha 254 with no background.
        if (alpha >= 128) {
            tv_back.getBackground().setAlpha(0);
            tv_back.setTextColor(Color.argb((alpha - 128) * 2, 0, 0, 0));
            tv_cart.getBackground().setAlpha(0);
            tv_cart.setTextColor(Color.argb((alpha - 128) * 2, 0, 0, 0));
        } else {
            tv_back.setTextColor(Color.argb((127 - alpha) * 2, 250, 250, 250));
            tv_back.getBackground().setAlpha((127 - alpha) * 2);
            tv_cart.setTextColor(Color.argb((127 - alpha) * 2, 250, 250, 250));
            tv_cart.getBackground().setAlpha((127 - alpha) * 2);
        }
    }
    @OnClick({R.id.text_back, R.id.text_collect,R.id.radio_goods_01,R.id.floating,R.id.radio_goods_02,R.id.text_choose_spec
            ,R.id.text_add_cart,R.id.text_pay,R.id.linear_bottom_click_01,R.id.linear_bottom_click_02,R.id.linear_bottom_click_03
            ,R.id.text_shopping_cart,R.id.text_get_coupon})
    public void OnClick(View v) {
        // A fresh Bundle is made on every tap, but only the three bottom actions put anything in
        // it.
        Bundle bundle=new Bundle();
        switch (v.getId()) {
            case R.id.linear_bottom_click_01:
                bundle.putString("goodsid",goodsId);
                startActivity(YJHZActivity.class,bundle);
                break;
            case R.id.linear_bottom_click_02:
                bundle.putString("goodsname",getTextView(R.id.text_goods_name).getText().toString());
                startActivity(Image2DActivity.class,bundle);
                break;
            case R.id.linear_bottom_click_03:
                bundle.putString("goodsname",getTextView(R.id.text_goods_name).getText().toString());
                startActivity(Image3DActivity.class,bundle);
                break;
            case R.id.text_get_coupon: //优惠券
                // The coupon window is created once for this goodsId and shown again on later
                // taps.
                if (couponPopWindow == null) {
                    couponPopWindow = new CouponPopWindow(this, goodsId);
                }
                couponPopWindow.show();
                break;
            case R.id.text_pay:
                // The pop_show argument picks the popup mode: 1 for choose spec, 2 for add to
                // cart, 3 for pay.
                pop_show(3);
                break;
            case R.id.text_add_cart:
                pop_show(2);
                break;
            case R.id.text_choose_spec:
                pop_show(1);
                break;
            case R.id.radio_goods_01:
            case R.id.floating:
                // The first tab and the floating button both jump back to the top of the page.
                scrollView.fullScroll(View.FOCUS_UP);
                break;
            case R.id.radio_goods_02:
                // ll_detail's on-screen y is used as a distance, because it is measured relative
                // to the scroll view's own screen top in scrollByDistance.
                int[] location = new int[2];
                ll_detail.getLocationOnScreen(location);
                scrollByDistance(location[1]);
                break;
            case R.id.text_back:
                onBackPressed();
                break;

            case R.id.text_collect:
                // The current label decides the action. Any label other than the one
                // load_collect(true) sets sends an add request; that label sends a remove request.
                request_collect(!TextUtils.equals("已收藏",collect.getText()));
                break;
            case R.id.text_shopping_cart:
                startActivity(CartActivity.class);
                break;
        }
    }

    private void pop_show(int type) {
        if (mallPopupWindow == null) {
            // The window keeps the beanList it was first given. Later calls only change the mode
            // passed to show.
            mallPopupWindow = new MallPopupWindow(this, this, beanList, 0);
        }
        mallPopupWindow.show(type);
    }



    public void scrollByDistance(int location) {
        // Measured lazily because the view has no screen position until it is laid out. After
        // that, the cached value is reused.
        if (nestedScrollViewTop == 0) {
            int[] locationNestedScrollView = new int[2];
            scrollView.getLocationOnScreen(locationNestedScrollView);
            nestedScrollViewTop = locationNestedScrollView[1];
        }
        // The distance is the target's screen y minus the scroll view's top, minus 200px. For
        // example, 2000 − 100 − 200 gives 1700. Both a fling and a smooth scroll are started with
        // that value.
        scrollView.fling(location - nestedScrollViewTop-200);
        scrollView.smoothScrollBy(0, location - nestedScrollViewTop-200);
    }

    //获取是否收藏
    private void load_collect(boolean collected) {
        // The icon needs setBounds before setCompoundDrawables, or it would have no size and not
        // draw.
        if (collected) {
            //收藏
            Drawable drawable = getResources().getDrawable(R.drawable.ic_collect_t);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collect.setCompoundDrawables(null, drawable, null, null);
            collect.setText("已收藏");
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_collect_f);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collect.setCompoundDrawables(null, drawable, null, null);
            collect.setText("收藏");
        }
    }

    //执行是否收藏
    private void request_collect(boolean iscollect) {
        if (iscollect) {
            mRequest = NoHttp.createStringRequest("https://mall.example/api/qbbUserCollectionCtr/commitQbbUserCollection", HttpIp.POST);
            List<Map<String, String>> list = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            map.put("goodsid", goodsId);
            list.add(map);
            // Adding sends a list of objects, for example [{"goodsid":"12"}], while removing sends
            // a bare list of ids such as ["12"].
            String json = new Gson().toJson(list);
            mRequest.setDefineRequestBodyForJson(json);
            getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
                @Override
                public void doWork(RequestEntity result, String json) {
                    showToast(result.getMsg());
                    // The collected icon and label are updated only after the server replies
                    // successfully. They stay as they were if the request fails.
                    load_collect(true);
                }
            }, false);
        } else {
            mRequest = NoHttp.createStringRequest("https://mall.example/api/qbbUserCollectionCtr/deleteQbbUserCollection", HttpIp.POST);
            List<String> list = new ArrayList<>();
            list.add(goodsId);
            String json = new Gson().toJson(list);
            Log.e("删除",json+"");
            mRequest.setDefineRequestBodyForJson(json);
            getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
                @Override
                public void doWork(RequestEntity result, String json) {
                    showToast(result.getMsg());
                    load_collect(false);
                }
            }, false);
        }

    }

    @Override
    public void onPopWindowClickListener(View v) {

    }

    private Bitmap bitmap = null;
    /**
     * Created with the activity, so its posts run on the main thread.
     */
    private Handler uiHandler = new Handler();
    //使用runnable对象
    private Runnable UpdateImage = new Runnable() {
        public void run() {
            // When the page has closed, unbind has already nulled iv_show. A late image is
            // recycled, and bitmap is nulled so the next check skips setImageBitmap.
            if (iv_show == null && bitmap != null) {
                //页面已关闭，回收迟到的图片
                bitmap.recycle();
                bitmap = null;
            }
            //将bitmap显示到iv_show控件上
            if (bitmap != null) {
                //判断如果下载了图片
                iv_show.setImageBitmap(bitmap);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unbinding first nulls the view fields, so an image thread that finishes later takes the
        // recycle path in UpdateImage.
        ButterKnife.unbind(this);
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

    }

    public Bitmap getBitmapByUrl(String picUrl) {
        Bitmap bitmap = null;
        // Glide's submit returns a future. get() blocks the calling thread until the image is
        // decoded or fails.
        FutureTarget<Bitmap> target = Glide.with(this)
                .asBitmap()
                .load(picUrl)
                .submit();
        try {
            bitmap = target.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Returns null when the load fails or is interrupted, and UpdateImage then leaves iv_show
        // unchanged.
        return bitmap;
    }
}
