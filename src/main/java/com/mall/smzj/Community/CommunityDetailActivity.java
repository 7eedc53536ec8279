/*
 * Shows one community post. onCreate reads the post id from the launching intent and load_detail
 * posts it to the server. The success callback keeps the whole response and hands its data to
 * show_detail, which fills in the title, text, pictures and tagged goods. The edit button is shown
 * only to the post's author and passes the kept response to FabuCommunityActivity as JSON. Tapping
 * a goods tag opens that item's detail page.
 */
package com.mall.smzj.Community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mall.base.BaseActivity;
import com.mall.model.CommunityDetailEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区详情
 */
public class CommunityDetailActivity extends BaseActivity {

    @Bind(R.id.title_commity)
    TextView tv_title;
    @Bind(R.id.text_content)
    TextView tv_content;
    @Bind(R.id.linear_pictures)
    LinearLayout linear_pictures;
    @Bind(R.id.flowlayout_goods)
    TagFlowLayout mFlowLayout;
    @Bind(R.id.text_edit)
    TextView tv_edit;
    /**
     * Whole response from the last successful load, null until then; OnClick serializes it as it
     * stands.
     */
    private CommunityDetailEntity entity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        ButterKnife.bind(this);
        ShowTit("社区详情");
        // The launching intent must carry extras holding a communityid string.
        load_detail(getIntent().getExtras().getString("communityid"));
    }

    private void load_detail(String communityid) {
        mRequest = NoHttp.createStringRequest("https://api.mall.example/qbbCommCtr/findCommunityById", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("communityid", communityid);
        // The body is the JSON that RequestUtils builds from a one-entry map holding communityid.
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<CommunityDetailEntity>(this, true, CommunityDetailEntity.class) {
            @Override
            public void doWork(CommunityDetailEntity data, String json) {
                entity = data;
                show_detail(data.getData());
            }
        }, true);
    }

    private void show_detail(CommunityDetailEntity.DataBean data) {
        tv_title.setText(data.getTitle());
        tv_content.setText(data.getContent());
        //自己的发布可编辑
        setVisibility(tv_edit, TextUtils.equals(data.getUserid() + "", PreferencesUtils.getString(this, "qbb_userid")));
        // Clears pictures from any earlier call, so a reload does not append duplicates.
        linear_pictures.removeAllViews();
        for (CommunityDetailEntity.DataBean.QbbPicturesBean item : data.getQbbPictures()) {
            ImageView imageView = new ImageView(this);
            // Lets each picture's height follow its aspect ratio once Glide fills it.
            imageView.setAdjustViewBounds(true);
            linear_pictures.addView(imageView);
            Glide.with(this).load(item.getPictureurl()).into(imageView);
        }
        // Declared final so the tag click callback can look up the goods by the clicked position.
        final List<CommunityDetailEntity.DataBean.QbbGoodsCommunityQrBean> goodsList = data.getQbbGoodsCommunityQr();
        mFlowLayout.setAdapter(new TagAdapter<CommunityDetailEntity.DataBean.QbbGoodsCommunityQrBean>(goodsList) {
            @Override
            public View getView(FlowLayout parent, int position, CommunityDetailEntity.DataBean.QbbGoodsCommunityQrBean goods) {
                View view = LayoutInflater.from(CommunityDetailActivity.this).inflate(R.layout.item_choose_text, mFlowLayout, false);
                // These tags are read-only, so the remove icon in the shared tag layout is hidden.
                view.findViewById(R.id.close_choose).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.title_choose)).setText("@ " + goods.getGoodsname());
                return view;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goodsList.get(position).getGoodsid() + "");
                startActivity(MallDetailActivity.class, bundle);
                return false;
            }
        });
    }

    @OnClick(R.id.text_edit)
    public void OnClick(View view) {
        Bundle bundle = new Bundle();
        // Sends the full response, not just its data, under "detail".
        bundle.putString("detail", new Gson().toJson(entity));
        startActivity(FabuCommunityActivity.class, bundle);
    }
}
