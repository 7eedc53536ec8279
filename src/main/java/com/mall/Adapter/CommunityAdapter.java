/*
 * Renders community posts as cards with a cover image scaled to half the screen width, the
 * author's avatar and name, title, like count, time and a like button. Pressing like sends a like
 * request for the post, then flips the post's like flag, moves the count by one and rebinds the
 * row without waiting for the reply. The request lives in the static mRequest field, which
 * load_zan fills and getRequest then enqueues, so they must run in that order.
 */
package com.mall.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.CommunityEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 社区图文列表适配器
 */
public class CommunityAdapter extends BaseQuickAdapter<CommunityEntity.DataBean.RowsBean, BaseMyViewHolder> {

    /**
     * Card width in pixels: half of the screen width less 10, e.g. a 1080-pixel screen gives 535.
     */
    private int ScreenWidth = (App.ScreenWidth - 10) / 2;
    public static Request<String> mRequest;
    private Context context;

    public CommunityAdapter(List data, Context context) {
        super(R.layout.item_commity, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final CommunityEntity.DataBean.RowsBean data) {
        final ImageView image_bac = holder.getView(R.id.image_commity);
        ShineButton shineButton = holder.getView(R.id.button_zan);
        if (data.getWide() > 0) {
            // Keeps the picture's aspect ratio at card width with integer math, e.g. width 600 and
            // height 800 give 535 * 800 / 600 = 713; the wide > 0 check avoids dividing by zero.
            int newimageHight = ScreenWidth * data.getHight() / data.getWide();
            // The image view is shown only when the post has at least one picture, and only the
            // first picture is loaded.
            holder.setGone(R.id.image_commity,data.getQbbPictures().size()>0);

            if (data.getQbbPictures().size() >0) {
                Glide.with(context).load(data.getQbbPictures().get(0).getPictureurl())
                        .override(ScreenWidth, newimageHight)
                        .centerCrop()
                        .into(image_bac);
            }
        } else {
            holder.setGone(R.id.image_commity, false);
        }

        holder.setImageURI(R.id.image_head, data.getPictureurl(), ScreenUtil.dip2px(App.mInstance,7))
                .setText(R.id.title_commity, data.getTitle())
                .setText(R.id.text_name, data.getName())
                .setText(R.id.text_zan_num, "" + data.getLikes())
                .setText(R.id.text_time,""+data.getCreatetime());
             shineButton.setChecked(data.getIslikes() == 1 ? true : false,false);

            shineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    load_zan(data.getCommunityid()+"");
                    // Flag 1 means liked and 0 not liked; the count rises by one on like and falls
                    // by one on unlike, and notifyItemChanged redraws the row.
                    data.setIslikes(data.getIslikes() == 1 ?0 :1);//1赞0取消赞
                    int zanNum = data.getLikes();
                    zanNum = data.getIslikes() == 1 ? zanNum+1:zanNum-1;
                    data.setLikes(zanNum);
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        holder.setOnClickListener(R.id.linear_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void load_zan(String communityid){
        mRequest = NoHttp.createStringRequest("https://api.mall.example/mall/qbbCommCtr/likeQbbCommunity", HttpIp.POST);
        Map<String,Object> map =new HashMap<>();
        map.put("communityid",communityid);

        // The communityid map becomes a JSON body; the server's message is shown as a toast, and
        // false means no loading indicator.
        String requestBody = RequestUtils.RequestParam(map);
        mRequest.setDefineRequestBodyForJson(requestBody);
        getRequest(new CustomHttpListener<RequestEntity>(context,true,RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String json) {
                ToastUtil.showToast(requestEntity.getMsg());
            }
        },false);
    }

    /**
     * Enqueues whatever request mRequest currently holds through the CallServer queue.
     */
    public <T> void getRequest(CustomHttpListener<T> listener,boolean isLoading) {
        CallServer.getRequestInstance().add(context, mRequest, listener, isLoading);
    }

}
