/*
 * Lets the user type an order search term or pick one from saved history, then opens
 * SearchOrderListActivity with it. History is loaded into a tag flow layout. A search key press or
 * a tag tap hands the term to go_searchList, which saves it and starts the list screen for a
 * result. When that screen returns RESULT_OK with an ordername extra, onActivityResult puts the
 * text back into the box. recordList is shared by initHistory, the tag click handler and the
 * show-all and delete actions, so tag positions index the list last passed to the adapter.
 */
package com.mall.smzj.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.mall.base.BaseActivity;
import com.mall.smzj.R;
import com.mall.smzj.Search.SearchHistory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends BaseActivity {

    @Bind(R.id.edit_search)
    EditText ev_content;
    @Bind(R.id.image_camera)
    ImageView iv_camera;
    @Bind(R.id.image_clearn)
    ImageView iv_clearn;
    @Bind(R.id.flowlayout_history)
    TagFlowLayout mFlowLayout;
    //搜索历史记录适配器
    private TagAdapter mHistoryAdapter = null;
    //搜索历史记录列表
    private List<String> recordList = new ArrayList<>();
    //默认搜索历史记录数量为4个
    private final int DEFAULT_RECORD_NUMBER = 4;
    //搜索历史记录父视图
    @Bind(R.id.Linear_history)
    LinearLayout ll_layout;
    //查看全部历史
    @Bind(R.id.image_show_all)
    ImageView img_show_all;
    /**
     * Ties the list screen's result back to this screen in onActivityResult.
     */
    private final static int REQUEST_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the list screen started with REQUEST_CODE and finished with RESULT_OK
        // is taken; that screen returns the term it was showing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            ev_content.setText(data.getStringExtra("ordername"));
            // Moves the cursor past the restored text so further typing appends to it.
            ev_content.setSelection(ev_content.length());
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The layout's camera icon is hidden here, and this screen never shows it again.
        iv_camera.setVisibility(View.GONE);
        ev_content.setHint("搜索我的订单");
        //弹出软键盘
        ShowMethodManager(this, ev_content, true);
        // History is loaded after ButterKnife.bind has filled the view fields it uses.
        initHistory();
        ev_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button in step with the text: when the box is empty the button
                // is hidden but still takes up space, otherwise it is shown.
                if (TextUtils.isEmpty(s)) {
                    //内容为空，则清除按钮隐藏显示对应背景图标
                    iv_clearn.setVisibility(View.INVISIBLE);
                } else {
                    //内容不为空，则清除按钮显示对应背景图标
                    iv_clearn.setVisibility(View.VISIBLE);
                }
            }
        });
        ev_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    go_searchList(v.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * 加载历史记录
     */
    private void initHistory() {
        //获取搜索历史数据并加载历史数据
        recordList = SearchHistory.getSearchHistory(this);
        // At most four entries show at first. With seven saved terms, the first four are kept as a
        // sublist view and the show-all icon appears; with three, all show and the icon stays
        // invisible.
        if (recordList.size() > DEFAULT_RECORD_NUMBER) {
            recordList = recordList.subList(0, DEFAULT_RECORD_NUMBER);
            img_show_all.setVisibility(View.VISIBLE);
        } else {
            img_show_all.setVisibility(View.INVISIBLE);
        }
        loadHistoryList(recordList);
    }

    /**
     * 加载历史搜索数据
     *
     * @param list
     */
    private void loadHistoryList(List<String> list) {
        // A new adapter is built on each call, so every reload replaces the whole tag set.
        mHistoryAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String keyword) {
                // Inflated against the flow layout without attaching, so the tag gets that
                // parent's layout parameters and the flow layout adds it itself.
                TextView tv = (TextView) LayoutInflater.from(SearchOrderActivity.this)
                        .inflate(R.layout.item_search_title, mFlowLayout, false);
                tv.setText(keyword);
                return tv;
            }
        };
        mFlowLayout.setAdapter(mHistoryAdapter);
        // The whole history block goes invisible when there are no entries to show.
        if (mHistoryAdapter.getCount() == 0) {
            ll_layout.setVisibility(View.INVISIBLE);
        } else {
            ll_layout.setVisibility(View.VISIBLE);
        }
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag position indexes recordList, which is the same list this adapter was
                // built from.
                go_searchList(recordList.get(position));
                return false;
            }
        });
    }

    @OnClick({R.id.text_click_cancel, R.id.image_search_delete, R.id.image_show_all, R.id.image_clearn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.text_click_cancel:
                onBackPressed();
                // Fade animations replace the default transition when leaving.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.image_clearn:
                ev_content.setText("");
                break;
            case R.id.image_show_all:
                // Show all reloads the full saved history without the four-entry cut and hides its
                // own icon.
                img_show_all.setVisibility(View.INVISIBLE);
                recordList = SearchHistory.getSearchHistory(SearchOrderActivity.this);
                loadHistoryList(recordList);
                break;
            case R.id.image_search_delete:
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.content("确定删除全部历史记录？")
                        .btnText("取消", "确定")
                        .show();
                // The first listener belongs to the cancel button and only closes the dialog; the
                // second confirms, clears the stored history and reloads the now empty tag set.
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                SearchHistory.ClearnAllSearchHistory(SearchOrderActivity.this);
                                recordList = null;
                                loadHistoryList(recordList);
                                img_show_all.setVisibility(View.INVISIBLE);
                            }
                        });
                break;
        }
    }

    private void go_searchList(String name) {
        // A blank or whitespace-only term is not searched: the box is cleared and its hint is
        // shown as a toast instead.
        if (TextUtils.isEmpty(name.trim())) {
            //输入为空时清空并提示
            ev_content.setText("");
            showToast(ev_content.getHint().toString());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ordername", name);
        Intent intent = new Intent(this, SearchOrderListActivity.class);
        intent.putExtras(bundle);
        // Started for a result, so returning from the list puts its term back in the box through
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Terms picked from a history tag pass through here too and are saved the same way as
        // typed ones.
        SearchHistory.saveSearchHistory(this, name);
    }
}
