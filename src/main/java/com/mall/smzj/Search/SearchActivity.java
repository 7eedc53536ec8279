/*
 * Search entry screen. It shows hot keywords fetched from the server and the locally stored
 * history as tappable tags. When the user taps a tag or presses the keyboard's search action,
 * go_searchList opens SearchListActivity for a result and records the query through SearchHistory.
 * The history shows four entries until the show-all icon expands it. It is rebuilt on restart, so
 * a query saved just before leaving appears on return. When the list screen closes, it hands its
 * query back, and onActivityResult puts it into the box.
 */
package com.mall.smzj.Search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.mall.model.GoodsKeywordEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Camera.ImageDiscernActivity;
import com.mall.smzj.R;
import com.yolanda.nohttp.NoHttp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
    /**
     * Request code for opening the result list; onActivityResult reads only results that carry it.
     */
    private static final int REQUEST_CODE = 3;

    @Bind(R.id.flowlayout_history)
    TagFlowLayout mFlowLayout;
    @Bind(R.id.flowlayout_keyword)
    TagFlowLayout flowLayout_keyword;
    @Bind(R.id.edit_search)
    EditText ev_content;
    @Bind(R.id.image_camera)
    ImageView iv_camera;
    @Bind(R.id.image_clearn)
    ImageView iv_clearn;
    @Bind(R.id.image_search_delete)
    ImageView iv_delete;
    @Bind(R.id.Linear_history)
    LinearLayout ll_layout;
    @Bind(R.id.image_show_all)
    ImageView img_show_all;

    private TagAdapter mHistoryAdapter = null;
    private TagAdapter mKeywordAdapter = null;

    /**
     * Entries currently shown as history tags. Tag clicks index into this field, so it has to stay
     * the same list last passed to loadHistoryList.
     */
    private List<String> recordList = new ArrayList<>();

    /**
     * Number of history entries shown before the show-all icon appears.
     */
    private final int DEFAULT_RECORD_NUMBER = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list screen returns its query under "goodsname" with RESULT_OK. The query goes back
        // into the box with the cursor placed after the last character.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                ev_content.setText(data.getStringExtra("goodsname"));
                ev_content.setSelection(ev_content.length());
            }
        }
    }

    @OnClick(R.id.text_click_cancel)
    public void Clicked_Cancel(View v) {
        onBackPressed();
        // Replaces the default closing transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @OnClick(R.id.image_clearn)
    public void Clicked_delete(View v) {
        // Emptying the box fires the TextWatcher, which swaps the clear icon back to the camera
        // icon.
        ev_content.setText("");
    }

    @OnClick(R.id.image_camera)
    public void Clicked_Camera(View v) {
        startActivity(ImageDiscernActivity.class);
    }

    @OnClick(R.id.image_search_delete)
    public void Clicked_Clearn(View v) {

        // Confirmation dialog with two buttons. The first listener only closes it; the second also
        // wipes the stored history.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("确定删除全部历史记录？")
                .btnText("取消", "确定")
                .show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // After clearing preferences, the tag area is reloaded and the show-all icon
                // hidden, since nothing remains to expand.
                SearchHistory.ClearnAllSearchHistory(SearchActivity.this);
                recordList = null;
                loadHistoryList(recordList);
                img_show_all.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick(R.id.image_show_all)
    public void Clicked_ShowAll(View v) {
        // Loads the whole stored history, which SearchHistory caps at 20, instead of the first
        // four entries.
        img_show_all.setVisibility(View.INVISIBLE);
        recordList = SearchHistory.getSearchHistory(this);
        loadHistoryList(recordList);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // A query passed in under "goodsname" pre-fills the box, with the cursor at its end.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String name = bundle.getString("goodsname");
            ev_content.setText(name);
            ev_content.setSelection(ev_content.length());
        }
        loadKeywordList(); //加载热搜关键词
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

                // An empty box shows the camera icon, otherwise the clear icon, so the two are
                // never visible together.
                if (TextUtils.isEmpty(s)) {
                    iv_camera.setVisibility(View.VISIBLE);
                    iv_clearn.setVisibility(View.INVISIBLE);

                } else {
                    iv_camera.setVisibility(View.INVISIBLE);
                    iv_clearn.setVisibility(View.VISIBLE);
                }
            }
        });

        ev_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    go_searchList(v.getText().toString()); //跳转到列表
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });

        // Focus and the forced soft keyboard are requested 100 ms later on the main thread rather
        // than directly in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ev_content.setFocusable(true);
                ev_content.setFocusableInTouchMode(true);
                ev_content.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 100);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading here picks up the query that go_searchList saved just before the list screen
        // opened.
        initHistory();
        ShowMethodManager(SearchActivity.this, ev_content, true); //拉起输入法
    }

    /**
     * 初始化搜索历史
     */
    private void initHistory() {

        recordList = SearchHistory.getSearchHistory(this);

        //只显示4个历史记录，超过的用图标点击显示
        if (recordList.size() > DEFAULT_RECORD_NUMBER) {
            // Example: with six stored entries, only the first four show and the icon appears;
            // tapping it loads all six.
            recordList = recordList.subList(0, DEFAULT_RECORD_NUMBER);
            img_show_all.setVisibility(View.VISIBLE);
        } else {
            img_show_all.setVisibility(View.INVISIBLE);
        }
        loadHistoryList(recordList);
    }


    /**
     * 加载搜索历史
     */
    private void loadHistoryList(final List<String> list) {
        // A new adapter is built on every call. Each tag is inflated from item_search_title
        // against mFlowLayout without being attached to it.
        mHistoryAdapter = new TagAdapter<String>(list) {

            @Override
            public View getView(FlowLayout parent, int position, String keyword) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_title,
                        mFlowLayout, false);
                tv.setText(keyword);
                return tv;
            }
        };

        mFlowLayout.setAdapter(mHistoryAdapter);

        // The whole history section is hidden when there are no entries.
        if (mHistoryAdapter.getCount() == 0) {
            ll_layout.setVisibility(View.INVISIBLE);

        } else {
            ll_layout.setVisibility(View.VISIBLE);

        }
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes recordList, which is the list this adapter was built from.
                go_searchList(recordList.get(position));
                return false;
            }
        });
    }

    /**
     * 加载搜索热词
     */
    private void loadKeywordList() {
        // The hot-keyword request; doWork receives the response parsed into GoodsKeywordEntity.
        mRequest = NoHttp.createStringRequest("https://shop.example/mall/QbbHistoryqueryCtr/findHistoryquery", HttpIp.POST);

        getRequest(new CustomHttpListener<GoodsKeywordEntity>(this, true, GoodsKeywordEntity.class) {
            @Override
            public void doWork(GoodsKeywordEntity entity, String info) {
                final List<String> list = new ArrayList<String>();
                // Each entry's historyquerycontent becomes one tag. The final list is captured by
                // the click listener, so tapping a tag searches that text.
                for (GoodsKeywordEntity.DataBean bean : entity.getData()) {
                    list.add(bean.getHistoryquerycontent());
                }
                mKeywordAdapter = new TagAdapter<String>(list) {

                    @Override
                    public View getView(FlowLayout parent, int position, String keyword) {
                        TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_title,
                                flowLayout_keyword, false);
                        tv.setText(keyword);
                        return tv;
                    }
                };

                flowLayout_keyword.setAdapter(mKeywordAdapter);
                flowLayout_keyword.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        go_searchList(list.get(position));
                        return false;
                    }
                });
            }
        }, false);

    }

    /**
     * 跳转到列表
     */
    private void go_searchList(String content) {
        // Whitespace-only input is not searched. For example, "  " clears the box and shows the
        // box's hint as a toast.
        if (TextUtils.isEmpty(content.trim())) {
            ev_content.setText("");
            showToast(ev_content.getHint().toString());
            return;
        }
        Intent intent = new Intent(this, SearchListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("goodsname", content);
        intent.putExtras(bundle);
        // Started for a result so the list screen can hand its query back under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);

        // The query is saved after launching; onRestart then shows it at the front of the history.
        SearchHistory.saveSearchHistory(this, content);
    }
}
