/*
 * Shows a bottom sheet over an activity where the user picks one of several spec entries, sets a
 * quantity or a width and height, toggles craft and accessory options, and then adds the entry to
 * the cart or orders it directly. Every edit is written into the selected element of the shared
 * result list, chosen by the title adapter's selected index. getMoney then posts that element as
 * JSON and puts the returned amount in the total field. The constructor builds all views and
 * replays a click on check_pos to fill in the details. show(type) picks the bottom buttons and
 * dims the activity, and dismissing brightens it again. Each request method stores its request in
 * the static mRequest before getRequest sends it.
 */
package com.mall.smzj.Small;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.MallPopGGAdapter;
import com.mall.Adapter.MallPopGGTitleAdapter;
import com.mall.Adapter.MallPopPLAdapter;
import com.mall.model.CartEntity;
import com.mall.model.ConfirmOrderEntity;
import com.mall.model.GoodsAmountPriceEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.AnimUtil;
import com.mall.smzj.Order.OrderActivity;
import com.mall.smzj.R;
import com.mall.utils.CustomCountView2;
import com.mall.utils.GlideRoundTransform;
import com.mall.utils.MyGridView;
import com.mall.utils.MyListview;
import com.mall.utils.ScreenUtil;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * A PopupWindow that is also its own click listener for the bottom buttons and its own item
 * listener for the spec title grid.
 */
public class MallPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {


    private MyGridView myGridView_guigeTitle;

    private MallPopGGTitleAdapter mallPopGGTitleAdapter;

    /**
     * The spec entries being edited. The constructor swaps in the caller's list reference, and the
     * title adapter is built over the same list, so every setter called on an element here changes
     * the caller's objects too.
     */
    private List<CartEntity.DataBean> result = new ArrayList<>();

    private Gson gson = new Gson();

    private Activity activity;

    /**
     * Static, so it is shared by every instance. add_crat, getMoney and goPay each assign it just
     * before calling getRequest, which sends whatever it holds at that moment.
     */
    private static Request<String> mRequest = null;

    private View mMenuView;

    private LinearLayout linear_cart_pay, ll_zb_chicun, ll_gongyi;

    private ImageView iv_goodsImg;

    private TextView tv_goodsItemPresentPrice, tv_goodsItemNumber, tv_goodsName, tv_paynumber_title, tv_orderAmountl;

    private EditText ev_zb_width, ev_zb_height;

    private CustomCountView2 countView_number;

    private FrameLayout fm_number, fm_jiagong, fm_fuliao;

    private MyListview lv_peiliao;

    private RadioGroup radio_jiagong;

    private Button but_sure;

    private ScrollView scrollView_all;


    /**
     * 控制图标变亮
     */
    private float bgAlpha = 1f;
    /**
     * Flipped at the end of each toggleBright animation. While it is false, the next run dims the
     * window; while it is true, the next run brightens it.
     */
    private boolean bright = false;
    /**
     * The duration passed to animUtil for each dim or brighten run.
     */
    private long DELAY = 350;

    /**
     * Drives the value animation whose progress callbacks set the activity window's alpha.
     */
    private AnimUtil animUtil;


    /**
     * Callback told about every view click handled in onClick, after the popup has started its own
     * action.
     */
    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(View v);
    }

    private OnPopWindowClickListener listener;

    /**
     * The type last passed to show(). onClick reads it so the single confirm button adds to the
     * cart for 2 and orders directly for 3.
     */
    private int flag_show;

    /**
     * Index of the entry to preselect. When result is not empty it must be a valid index, because
     * the default size fields and the replayed item click both read result.get(check_pos).
     */
    private int check_pos = 0;


    /**
     * result and check_pos must be assigned before initView, because initViewSetting reads both of
     * them while building the views.
     */
    public MallPopupWindow(Activity context, OnPopWindowClickListener listener, List<CartEntity.DataBean> result, int check_pos) {
        activity = context;
        this.result = result;
        this.check_pos = check_pos;
        animUtil = new AnimUtil();
        initView(context, listener);
    }

    /**
     * type=1,  购物车和立即购买 ，type=2  添加购物车，type=3  立即购买
     */
    public void show(int type) {
        // The sheet is anchored to the bottom of the activity's decor view. A type other than 1, 2
        // or 3 leaves both button areas as the layout inflated them, but still dims.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        flag_show = type;
        if (type == 1) {
            but_sure.setVisibility(View.GONE);
            linear_cart_pay.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            but_sure.setVisibility(View.VISIBLE);
            linear_cart_pay.setVisibility(View.GONE);
        } else if (type == 3) {
            but_sure.setVisibility(View.VISIBLE);
            linear_cart_pay.setVisibility(View.GONE);
        }
        // This is the first toggle after construction, so bright is still false and the background
        // fades from alpha 1.0 to 0.5. The onDismiss listener runs the reverse fade.
        toggleBright();
    }

    private void initView(Activity context, OnPopWindowClickListener listener) {
        this.listener = listener;
        initViewSetting(context);
        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The height is seven ninths of the screen in integer math. For example, a screen height
        // of 1920 gives 13440 / 9 = 1493 pixels.
        this.setHeight(ScreenUtil.getScreenHeight(context) * 7 / 9);
        // The window must be focusable so the width and height EditTexts can receive typing.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_bottom_animation);
        Drawable drawable = context.getResources().getDrawable(R.drawable.shape_goodsdetail_pop_bac);
        this.setBackgroundDrawable(drawable);
        this.setOutsideTouchable(true);

        // Resizing lets the soft keyboard push the sheet up instead of covering its input fields.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 防止虚拟软键盘被弹出菜单遮住

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // Touches on the root view are always consumed. On ACTION_UP, a point above the top of
            // the content block counts as a tap on the transparent margin and closes the popup;
            // any other point only hides the keyboard.
            public boolean onTouch(View v, MotionEvent event) {

                // 这里如果距离小于顶部布局的距离就关闭pop

                int height = mMenuView.findViewById(R.id.linear_goods_pop_content).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    } else {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ev_zb_width.getWindowToken(), 0);
                    }
                }
                return true;
            }
        });

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs the second toggle, which brightens the window back from 0.5 to 1.0 because
                // the first run flipped bright to true.
                toggleBright();
            }
        });
    }


    @SuppressLint("ResourceType")
    private void initViewSetting(final Activity context) {
        LayoutInflater supinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, because it becomes the popup's content view in
        // initView.
        mMenuView = supinflater.inflate(R.layout.activity_mall_detailed_pop, null);
        scrollView_all = (ScrollView) mMenuView.findViewById(R.id.scroll_content);
        myGridView_guigeTitle = (MyGridView) mMenuView.findViewById(R.id.mall_grid_guige_title);
        iv_goodsImg = (ImageView) mMenuView.findViewById(R.id.image_goods);
        tv_goodsItemPresentPrice = (TextView) mMenuView.findViewById(R.id.text_goodsPresentPrice);
        tv_goodsItemNumber = (TextView) mMenuView.findViewById(R.id.text_goods_kucun);
        tv_goodsName = (TextView) mMenuView.findViewById(R.id.text_goods_name);
        fm_number = (FrameLayout) mMenuView.findViewById(R.id.fragment_number);
        tv_paynumber_title = (TextView) mMenuView.findViewById(R.id.text_mall_paynumber_title);  //购买数量
        countView_number = (CustomCountView2) mMenuView.findViewById(R.id.mall_count);    //数量加减
        fm_jiagong = (FrameLayout) mMenuView.findViewById(R.id.fragment_jiagong);   //是否加工
        ll_zb_chicun = (LinearLayout) mMenuView.findViewById(R.id.linear_zhubuchicun);  //竹布尺寸
        ll_gongyi = (LinearLayout) mMenuView.findViewById(R.id.linear_detail_gongyi);  //滚动的工艺布局
        radio_jiagong = (RadioGroup) mMenuView.findViewById(R.id.rg_jiagong_check);  //radioButton是否加工
        ev_zb_width = (EditText) mMenuView.findViewById(R.id.edit_zhubu_width);  //宽度
        ev_zb_height = (EditText) mMenuView.findViewById(R.id.edit_zhubu_height);  //高度
        tv_orderAmountl = (TextView) mMenuView.findViewById(R.id.text_all_price);  //合计
        fm_fuliao = (FrameLayout) mMenuView.findViewById(R.id.fragment_fuliao);  //辅料
        lv_peiliao = (MyListview) mMenuView.findViewById(R.id.mall_pop_listview);  //具体辅料
        but_sure = (Button) mMenuView.findViewById(R.id.button_sure);        //确定
        //底部可取消的布局
        linear_cart_pay = (LinearLayout) mMenuView.findViewById(R.id.linear_bottom_choose);


        //装规格
        mallPopGGTitleAdapter = new MallPopGGTitleAdapter(context, R.layout.item_pop_gg_title_item, result);
        // The adapter shares the result list, and its selected index is the pointer that every
        // listener below uses to find the entry to edit.
        myGridView_guigeTitle.setAdapter(mallPopGGTitleAdapter);
        myGridView_guigeTitle.setOnItemClickListener(this);


        iv_goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a zoom view of the image URL of the currently selected entry, not of
                // check_pos.
                ImageZoom.show(context, result.get(mallPopGGTitleAdapter.getSelectedIndex()).getGoodsItemUrl());
            }
        });

        //设置默认的竹布尺寸 隐藏与显示
        int isWidth = result.size() > 0 ? result.get(check_pos).getIsWidth() : -1;
        // isWidth chooses the starting processing option. 1 checks option 2 with a maximum-width
        // hint, 0 checks option 3 with no width limit, and anything else checks option 1, which
        // shows the quantity and hides the size and craft blocks. An empty list yields -1 and
        // falls into the last branch. The check happens before the change listener is attached, so
        // it writes nothing back to the entry.
        if (isWidth == 1) {
            radio_jiagong.check(R.id.radio_jiagong_check2);
            double maxwide = result.get(check_pos).getGoodsmaxwide();
            fm_number.setVisibility(View.GONE);
            ll_gongyi.setVisibility(View.VISIBLE);
            ll_zb_chicun.setVisibility(View.VISIBLE);
            ev_zb_width.setHint("最宽为" + maxwide + "米");
        } else if (isWidth == 0) {
            radio_jiagong.check(R.id.radio_jiagong_check3);
            fm_number.setVisibility(View.GONE);
            ll_gongyi.setVisibility(View.VISIBLE);
            ll_zb_chicun.setVisibility(View.VISIBLE);
            ev_zb_width.setHint("宽度不限");
        } else {
            radio_jiagong.check(R.id.radio_jiagong_check1);
            fm_number.setVisibility(View.VISIBLE);
            ll_gongyi.setVisibility(View.GONE);
            ll_zb_chicun.setVisibility(View.GONE);
            ev_zb_width.setHint("宽度不限");
        }

        //是否加工选择
        radio_jiagong.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Does the same view switching as the initial block, but also stores the matching
                // isWidth value (-1, 1 or 0) in the selected entry so the next amount request
                // carries it. It does not call getMoney itself.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_jiagong_check1:
                        result.get(mallPopGGTitleAdapter.getSelectedIndex()).setIsWidth(-1);
                        fm_number.setVisibility(View.VISIBLE);
                        ll_gongyi.setVisibility(View.GONE);
                        ll_zb_chicun.setVisibility(View.GONE);
                        ev_zb_width.setHint("宽度不限");
                        break;
                    case R.id.radio_jiagong_check2:
                        result.get(mallPopGGTitleAdapter.getSelectedIndex()).setIsWidth(1);
                        double maxwide = result.get(mallPopGGTitleAdapter.getSelectedIndex()).getGoodsmaxwide();
                        fm_number.setVisibility(View.GONE);
                        ll_gongyi.setVisibility(View.VISIBLE);
                        ll_zb_chicun.setVisibility(View.VISIBLE);
                        ev_zb_width.setHint("最宽为" + maxwide + "米");
                        break;
                    case R.id.radio_jiagong_check3:
                        result.get(mallPopGGTitleAdapter.getSelectedIndex()).setIsWidth(0);
                        fm_number.setVisibility(View.GONE);
                        ll_gongyi.setVisibility(View.VISIBLE);
                        ll_zb_chicun.setVisibility(View.VISIBLE);
                        ev_zb_width.setHint("宽度不限");
                        break;
                }
            }
        });

        //加减操作//库存不够时，提示
        countView_number.setChangeListener(new CustomCountView2.MyEditListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The stock is read before the empty check, so an empty field returns without
                // changing the entry or the total.
                double kucun = result.get(mallPopGGTitleAdapter.getSelectedIndex()).getGoodsItemNumber();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Worked case: with a stock of 5, typing 8 shows the limit toast and resets the
                // counter to 5, and buyNumber then becomes 5.
                if (Integer.valueOf(s.toString()) > kucun) {
                    Toast.makeText(context, "不得超过最大库存数量,最大数量为：" + kucun, Toast.LENGTH_LONG).show();
                    countView_number.setGoodsNumber((int) kucun);
                }
                // Stores the counter's value, not s, so a clamped number is what reaches the entry
                // and the amount request.
                result.get(mallPopGGTitleAdapter.getSelectedIndex()).setBuyNumber(countView_number.getGoodsNumber());
                getMoney();
            }

            @Override
            public void getNowNumber(int number) {

            }
        });

        //填写长宽
        ev_zb_width.setText(result.size() > 0 ? "" + result.get(check_pos).getWidth() : "");
        // Every width edit parses the text, may rewrite the field, stores the width in the
        // selected entry and requests a new total.
        ev_zb_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("填写的宽---", "=" + s.toString());
                int len = qbbUtils.len_dian(s);
                double value = qbbUtils.str2double(s);
                // The maximum is only enforced while option 2 is checked. For example, with a
                // maximum of 2.5, typing 3 shows a toast and resets the text to "2.5". Calling
                // setText from inside onTextChanged runs this watcher again with the new text,
                // which then passes the check.
                if (radio_jiagong.getCheckedRadioButtonId() == R.id.radio_jiagong_check2) {
                    double maxwide = result.get(mallPopGGTitleAdapter.getSelectedIndex()).getGoodsmaxwide();
                    if (value > maxwide) {
                        Toast.makeText(context, "不得超过" + maxwide, Toast.LENGTH_LONG).show();
                        ev_zb_width.setText("" + maxwide);
                    }
                }

                // When qbbUtils.len_dian returns more than 1, the text is replaced by the parsed
                // double, which again re-enters this watcher.
                if (len > 1) {
                    ev_zb_width.setText("" + value);
                }
                // setText moves the cursor to the start, so the cursor is placed back at the end
                // after any rewrite.
                ev_zb_width.setSelection(ev_zb_width.getText().length());
                // Reads the field again instead of using s, so the stored width is the clamped or
                // rewritten value.
                result.get(mallPopGGTitleAdapter.getSelectedIndex()).setWidth(qbbUtils.str2double(ev_zb_width.getText()));
                getMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ev_zb_height.setText(result.size() > 0 ? "" + result.get(check_pos).getHeight() : "");
        // Works like the width watcher, except that there is no maximum check for the height.
        ev_zb_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("填写的宽---", "=" + s.toString());
                int len = qbbUtils.len_dian(s);
                double value = qbbUtils.str2double(s);

                if (len > 1) {
                    ev_zb_height.setText("" + value);
                }
                ev_zb_height.setSelection(ev_zb_height.getText().length());
                result.get(mallPopGGTitleAdapter.getSelectedIndex()).setHeight(qbbUtils.str2double(ev_zb_height.getText()));
                getMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //scrollview点击时隐藏软键盘
        scrollView_all.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the scroll area hides the keyboard, and the return value comes from
                // the activity's own onTouchEvent.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ev_zb_width.getWindowToken(), 0);
                return context.onTouchEvent(event);
            }
        });

        //点击确定
        but_sure.setOnClickListener(this);
        //点击下一步
        mMenuView.findViewById(R.id.button_gopay).setOnClickListener(this);
        //点击关闭
        mMenuView.findViewById(R.id.image_close).setOnClickListener(this);
        //加入购物车
        mMenuView.findViewById(R.id.button_addcart).setOnClickListener(this);

        if (result.size() > 0) {
            // Replays a click on check_pos so that the name, price, stock, craft rows and
            // accessories are filled in, using a throwaway item view from the adapter. onItemClick
            // does nothing if the adapter already reports check_pos as selected. With an empty
            // list, the details stay as the layout defines them.
            myGridView_guigeTitle.performItemClick(myGridView_guigeTitle.getAdapter().getView(check_pos, null, null), check_pos, myGridView_guigeTitle.getAdapter().getItemId(check_pos));
        }

    }


    /**
     * 规格的选择
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is hidden even when the click repeats the current selection.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ev_zb_width.getWindowToken(), 0);

        if (mallPopGGTitleAdapter.getSelectedIndex() == position) {
            return;
        }
        // The selected index changes before getMoney, so the amount request serializes the newly
        // chosen entry.
        mallPopGGTitleAdapter.setSelectedIndex(position);
        mallPopGGTitleAdapter.notifyDataSetChanged();
        getMoney();

        //商品图片
        setImageURI(iv_goodsImg, result.get(position).getGoodsItemUrl(), 3);
        //商品名称
        tv_goodsName.setText("商品名称：" + result.get(position).getGoodsName());
        //商品库存
        tv_goodsItemNumber.setText("库存：" + result.get(position).getGoodsItemNumber());
        //现在的单价
        tv_goodsItemPresentPrice.setText("" + result.get(position).getGoodsItemPresentPrice());
        //总价
        tv_orderAmountl.setText("0.0");
        //购买数量
        tv_paynumber_title.setText("购买数量/" + result.get(position).getGoodsItemUnit());
        // The counter starts from the entry's stored buyNumber, cast to int, so each spec keeps
        // its own quantity.
        countView_number.setGoodsNumber((int) result.get(mallPopGGTitleAdapter.getSelectedIndex()).getBuyNumber());

        // The craft rows from the previous selection are removed before the rows for this entry
        // are built.
        ll_gongyi.removeAllViews();

        //控制是否加工是否可见
        if (result.get(position).getIswide() < 0) {
            fm_jiagong.setVisibility(View.GONE);
        } else {
            fm_jiagong.setVisibility(View.VISIBLE);
        }
        //设置数量与竹布尺寸的显示
        if ((radio_jiagong.getCheckedRadioButtonId() == R.id.radio_jiagong_check1) && fm_jiagong.getVisibility() == View.VISIBLE) {
            ll_gongyi.setVisibility(View.GONE);
        } else {
            ll_gongyi.setVisibility(View.VISIBLE);
        }

        // The quantity block is shown for option 1, or whenever the entry has no processing
        // choice.
        if ((radio_jiagong.getCheckedRadioButtonId() == R.id.radio_jiagong_check1) || (result.get(position).getIswide() < 0)) {
            fm_number.setVisibility(View.VISIBLE);
        } else {
            fm_number.setVisibility(View.GONE);
        }



        //设置工艺布局
        int size = result.get(position).getCraftQr().size();
        for (int i = 0; i < size; i++) {

            View view_child = LayoutInflater.from(activity).inflate(R.layout.item_mall_detailed_pop_gridview, null);
            TextView tv_title = (TextView) view_child.findViewById(R.id.text_titlte);
            MyGridView myGridview = (MyGridView) view_child.findViewById(R.id.mall_pop_gridview);

            if (result.get(position).getCraftQr().get(i).getCraftItemQrList().size() > 0) {
                // TextUtils.equals(null, url) is true only when the first item's URL is null,
                // which gives 3 columns. Any non-null URL gives 4 columns, and an empty item list
                // leaves the layout's column count.
                if (TextUtils.equals(null, result.get(position).getCraftQr().get(i).getCraftItemQrList().get(0).getUrl())) {
                    myGridview.setNumColumns(3);
                } else {
                    myGridview.setNumColumns(4);
                }
            }
            // isSingle为1时各项可分别切换，否则只保留当前点击的一项
            final int isSingle = result.get(position).getCraftQr().get(i).getIsSingle();
            final MallPopGGAdapter adapter_gongyi = new MallPopGGAdapter(activity, R.layout.item_mall_detailed_pop_gridview_content, result.get(position).getCraftQr().get(i).getCraftItemQrList());
            myGridview.setAdapter(adapter_gongyi);

            final List<CartEntity.DataBean.CraftQrBean.CraftItemQrListBean> listBeans = result.get(position).getCraftQr().get(i).getCraftItemQrList();

            myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {

                    // Worked case when isSingle is not 1: if A is selected and B is tapped, every
                    // item is cleared and B becomes true. Tapping the already selected A clears
                    // everything and sets A to false, so no item stays selected.
                    boolean isSelect = listBeans.get(pos).isStatus();
                    if (1 == isSingle) {
                        listBeans.get(pos).setStatus(!isSelect);
                    } else {
                        for (CartEntity.DataBean.CraftQrBean.CraftItemQrListBean bean : listBeans) {
                            bean.setStatus(false);
                        }
                        listBeans.get(pos).setStatus(!isSelect);
                    }

                    adapter_gongyi.notifyDataSetChanged();
                    // The items are the selected entry's own beans, so a new amount request
                    // reflects the changed status right away.
                    getMoney();

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ev_zb_width.getWindowToken(), 0);
                }
            });

            tv_title.setText(result.get(position).getCraftQr().get(i).getCraftName());
            ll_gongyi.addView(view_child);
        }


        // The accessory list appears only when the entry has technology items. Each change
        // reported by its adapter requests a new total.
        if (result.get(position).getTechnologyQr().size() > 0) {
            fm_fuliao.setVisibility(View.VISIBLE);
            MallPopPLAdapter adapter = new MallPopPLAdapter(activity, R.layout.item_mall_detailed_pop_pl, result.get(position).getTechnologyQr());
            adapter.setOnChangeListener(new MallPopPLAdapter.OnPayNumberListener() {
                @Override
                public void onChange() {
                    getMoney();
                }
            });
            lv_peiliao.setAdapter(adapter);
        } else {
            fm_fuliao.setVisibility(View.GONE);
        }
    }


    /**
     * 切换变亮
     */
    private void toggleBright() {

        // 三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.5f--1f的
        animUtil.setValueAnimator(0.5f, 1f, DELAY);
        // Progress runs from 0.5 to 1 over DELAY. With bright false, 1.5 - progress moves the
        // alpha from 1.0 down to 0.5; with bright true, the alpha follows progress from 0.5 up to
        // 1.0.
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // 此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = bright ? progress : (1.5f - progress);
                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // 在一次动画结束的时候，翻转状态
                bright = !bright;

            }
        });
        animUtil.startAnimator();
    }

    /**
     * 控制变亮的View
     */
    private void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window by changing its attributes' alpha, not the popup's own
        // background.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // everything behind this window will be dimmed.
        activity.getWindow().setAttributes(lp);
        // 此方法用来设置浮动层，防止部分手机变暗无效
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onClick(View v) {
        // The button IDs map to cart, order or close. The confirm button's meaning depends on
        // flag_show, and with type 1 that button is hidden.
        switch (v.getId()) {
            case R.id.button_sure:      //确定
                if (2 == flag_show) {
                    add_crat();
                } else if (3 == flag_show) {
                    goPay();
                }

                break;

            case R.id.image_close:      //关闭
                dismiss();
                break;

            case R.id.button_addcart:   //加入购物车
                add_crat();
                break;
            case R.id.button_gopay:     //下一步
                goPay();
                break;
        }

        // Runs for every click, including close. The network actions started above are still
        // pending at this point.
        listener.onPopWindowClickListener(v);
    }


    /**
     * 添加商品到购物车
     */
    private void add_crat() {

        // Sends only the selected entry, serialized by Gson, with a progress dialog. On success,
        // the server's message is shown and the popup closes.
        String json_data = gson.toJson(result.get(mallPopGGTitleAdapter.getSelectedIndex()));
        Log.e("加入购物车=", "" + json_data);
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qcCtr/insertCache", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json_data);
        getRequest(new CustomHttpListener<RequestEntity>(activity, true, RequestEntity.class) {

            @Override
            public void doWork(RequestEntity requestEntity, String json) {
                Toast.makeText(MallPopupWindow.this.activity, "" + requestEntity.getMsg(), Toast.LENGTH_SHORT).show();
                MallPopupWindow.this.dismiss();
            }
        }, true);
    }

    /**
     * Runs after every option change, without a progress dialog. The selected index is read again
     * when the response arrives, and the returned amount is both stored in that entry as its cache
     * amount and shown as the total.
     */
    private void getMoney() {
        String json_data = gson.toJson(result.get(mallPopGGTitleAdapter.getSelectedIndex()));
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qcCtr/getOrderAmount", HttpIp.POST);
        Log.e("计算价格=", "" + json_data);
        mRequest.setDefineRequestBodyForJson(json_data);
        getRequest(new CustomHttpListener<GoodsAmountPriceEntity>(activity, true, GoodsAmountPriceEntity.class) {

            @Override
            public void doWork(GoodsAmountPriceEntity money, String json) {
                result.get(mallPopGGTitleAdapter.getSelectedIndex()).setCacheAmmount(money.getData().getOrderAmountl());
                tv_orderAmountl.setText("" + money.getData().getOrderAmountl());
            }
        }, false);
    }


    /**
     * 立即购买
     */
    private void goPay() {
        // The single selected entry is wrapped in a list, so the body is a JSON array with one
        // element.
        List<CartEntity.DataBean> list = new ArrayList<>();
        list.add(result.get(mallPopGGTitleAdapter.getSelectedIndex()));
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/batchOrder", HttpIp.POST);

        // Final because the same JSON is later passed to OrderActivity inside the callback.
        final String json_data = gson.toJson(list);
        Log.e("立即购买==", "" + json_data);

        mRequest.setDefineRequestBodyForJson(json_data);
        getRequest(new CustomHttpListener<ConfirmOrderEntity>(activity, true, ConfirmOrderEntity.class) {
            @Override
            public void doWork(ConfirmOrderEntity confirmOrderEntity, String json) {
                // The popup closes before the order screen opens. The bundle carries the returned
                // order id and the exact JSON that was posted.
                MallPopupWindow.this.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("mallorderidwx", confirmOrderEntity.getData().getQbbMallOrderIdWx());
                bundle.putString("listdata", json_data);
                MallPopupWindow.this.startActivity(OrderActivity.class, bundle);
            }
        }, true);
    }


    /**
     * Loads the URL with center crop, a rounded-corner transform of the given radius and no fade.
     * It returns this, so calls can be chained.
     */
    protected MallPopupWindow setImageURI(ImageView imageView, String uri, int round) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.transform(new GlideRoundTransform(round));
        options.dontAnimate();//避免闪烁的动画效果，尤其是加载一个本地的图片时
        Glide.with(activity).load(uri).apply(options).into(imageView);
        return this;
    }


    /**
     * 发送请求
     *
     * @param httpListener    最终的数据监听回调
     * @param isShowProgress  是否显示进度框
     */
    public <T> void getRequest(CustomHttpListener<T> httpListener, boolean isShowProgress) {
        // Sends the current mRequest, so a caller must assign mRequest first. The activity is
        // passed along with the listener and the progress flag.
        CallServer.getRequestInstance().add(activity, mRequest, httpListener, isShowProgress);
    }


    protected void startActivity(Class<?> cls, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        // With SINGLE_TOP, an OrderActivity already at the top of the task is reused instead of
        // being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null bundle is skipped, so the intent then carries no extras.
        if (data != null) {
            intent.putExtras(data);
        }
        activity.startActivity(intent);
    }
}
