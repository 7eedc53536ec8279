/*
 * Binds customer-service contacts into rows and turns each row's three contact areas into action
 * sheets for phone, WX and QQ; a tap on the avatar opens the picture with ImageZoom. Each sheet is
 * built on click from the context given to the constructor and is titled with the contact's name
 * and the matching number. It then waits for a choice, and the chosen position indexes the
 * matching stringItems array. After any choice the listener dismisses the dialog itself. Every
 * listener captures the rowsBean bound in that convert call, and a rebind of a recycled row
 * attaches new listeners for the new row.
 */
package com.mall.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.model.CustomerEntity;
import com.mall.smzj.R;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;

import java.util.List;

public class MyCustomerAdapter extends BaseQuickAdapter<CustomerEntity.DataBean.RowsBean, BaseMyViewHolder> {

    /**
     * Labels for the three action sheets. Their order matches the switch cases in the matching
     * listener, so reordering a label means reordering its case.
     */
    String[] stringItems_phone = {"拨打号码", "复制号码"};
    String[] stringItems_wx = {"复制微信号码", "复制并添加微信好友"};
    String[] stringItems_qq = {"复制QQ号码", "去QQ聊天"};
    /**
     * Used to build dialogs, to read colors and to call the qbbUtils helpers, and held for as long
     * as the adapter lives.
     */
    private Context context;

    public MyCustomerAdapter(List data, Context context) {
        super(R.layout.item_my_customer2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseMyViewHolder helper, final CustomerEntity.DataBean.RowsBean rowsBean) {
        // The avatar URL and the value 10 are passed together to BaseMyViewHolder.setImageURI, and
        // the contact name is written beside it.
        helper.setImageURI(R.id.image_customer, rowsBean.getPictureurl(),10)
                .setText(R.id.text_customer_name, rowsBean.getCustomerservicename());

        //打电话
        helper.setOnClickListener(R.id.customer_click_01, new View.OnClickListener() {
            // Context.getColor(int) exists only from API level 23 (M), which is why each click
            // handler carries this annotation.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems_phone, null);
                // The title joins the name and the number with \r\n so they show on two lines; a
                // null number would print as the text "null".
                dialog.title("我的客服：" + rowsBean.getCustomerservicename() + "\r\n" + "电话号码：" + rowsBean.getCustomerservicephone())
                        .itemTextColor(context.getColor(R.color.zhutise))
                        .cancelText(context.getColor(R.color.c98))
                        .titleTextSize_SP(14.5f)
                        .show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 hands the number to qbbUtils.Phonekefu, and position 1 copies
                        // it and shows a toast; any other position only dismisses.
                        switch (position) {
                            case 0:
                                qbbUtils.Phonekefu(context, rowsBean.getCustomerservicephone());
                                break;
                            case 1:
                                qbbUtils.copy(context, rowsBean.getCustomerservicephone());
                                ToastUtil.showToast("已复制");
                                break;
                        }
                        // Dismissal runs for every position, so the sheet does not stay open after
                        // a choice.
                        dialog.dismiss();
                    }
                });
            }
        });

        //WX
        helper.setOnClickListener(R.id.customer_click_02, new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems_wx, null);
                dialog.title("我的客服：" + rowsBean.getCustomerservicename() + "\r\n" + " 微信号码：" + rowsBean.getCustomerservicewxid())
                        .itemTextColor(context.getColor(R.color.zhutise))
                        .cancelText(context.getColor(R.color.c98))
                        .titleTextSize_SP(14.5f)
                        .show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Read again at choice time from the row captured at bind, so both cases
                        // use the same value.
                        String customerservicewxid = rowsBean.getCustomerservicewxid();
                        switch (position) {
                            case 0:
                                qbbUtils.copy(context, customerservicewxid);
                                ToastUtil.showToast("已复制");
                                break;
                            // The id is copied first, and then qbbUtils.GoTOWX gets only the
                            // context, so the copied text is the only link to the chosen contact.
                            case 1:
                                qbbUtils.copy(context, customerservicewxid);
                                ToastUtil.showToast("已复制");
                                qbbUtils.GoTOWX(context);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
            }
        });

        // QQ
        helper.setOnClickListener(R.id.customer_click_03, new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems_qq, null);
                // Same title layout as the other sheets, with the QQ number on the second line.
                dialog.title("我的客服：" + rowsBean.getCustomerservicename() + "\r\n" + " QQ号码：" + rowsBean.getCustomerserviceqq())
                        .itemTextColor(context.getColor(R.color.zhutise))
                        .cancelText(context.getColor(R.color.c98))
                        .titleTextSize_SP(14.5f)
                        .show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String customerserviceqq = rowsBean.getCustomerserviceqq();
                        switch (position) {
                            case 0:
                                qbbUtils.copy(context, customerserviceqq);
                                ToastUtil.showToast("已复制");
                                break;
                            case 1:
                                // Unlike the WX case, nothing is copied here; the QQ number goes
                                // straight to qbbUtils.GoTOQQ.
                                qbbUtils.GoTOQQ(context, customerserviceqq);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
            }
        });

        // 图片放大
        helper.setOnClickListener(R.id.image_customer, new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // Opens the same URL used for the avatar thumbnail.
                ImageZoom.show(context, rowsBean.getPictureurl());
            }
        });


    }
}
