/*
 * Binds logistics message rows with title, creation time and content, showing the unread marker
 * only when readstatus is 0. The class also declares the numeric message-kind codes listed in the
 * comment above them.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.MessageEntity;
import com.mall.smzj.R;

import java.util.List;

public class MessageLogisticsAdapter extends BaseQuickAdapter<MessageEntity.DataBean.RowsBean, BaseMyViewHolder> {

    public MessageLogisticsAdapter(List data) {
        super(R.layout.item_message_logistics, data);

    }

    @Override
    protected void convert(BaseMyViewHolder viewHolder, MessageEntity.DataBean.RowsBean item) {
        // Any readstatus other than 0, not just 1, hides the unread marker.
        viewHolder.setText(R.id.text_title, item.getMessagetitle())
                .setText(R.id.text_time, item.getCreatetime())
                .setText(R.id.text_goods_content, item.getMessagecontent())
                .setVisible(R.id.view_readstatus, item.getReadstatus() == 0 ? true : false);


    }
    //保存类型状态（1=消息2=通知3=公告4=物流5=退款6=优惠券7=提醒8=审核9=付款10=优惠券过期11=全平台公告12=全平台优惠券）
    public static final Integer MESSAGE_STATUS_USER_SENDER = 1;//消息
    /**
     * These codes are boxed Integer values. Comparing one with an int unboxes it and compares
     * values, as MessageSysAdapter does, whereas == between two Integer objects compares
     * references.
     */
    public static final Integer MESSAGE_STATUS_DISINFO_SENDER = 2;//通知
    public static final Integer MESSAGE_STATUS_COMPANY_SENDER = 3;//公告
    public static final Integer MESSAGE_STATUS_SHIPPING = 4;// "物流"
    public static final Integer MESSAGE_STATUS_REFUND = 5;// "退款"
    public static final Integer MESSAGE_STATUS_DISCOUNT = 6;// "发放优惠券"
    public static final Integer MESSAGE_STATUS_REMINDER = 7;// "提醒"
    public static final Integer MESSAGE_STATUS_EXAMINE = 8;//"审核"
    public static final Integer MESSAGE_STATUS_PAY = 9;// "付款"
    public static final Integer MESSAGE_STATUS_DISCOUNT_OVER = 10;// "优惠券过期"
    public static final Integer MESSAGE_STATUS_ALL_COMPANY_SENDER = 11;//全平台公告
    public static final Integer MESSAGE_STATUS_ALL_DISCOUNT = 12;//全平台优惠券

}
