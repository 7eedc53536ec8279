/*
 * Renders tracking entries as a time plus station text, turning mobile-number-like substrings of
 * the station text into underlined clickable links. Tapping a link opens an action sheet whose
 * first item dials the number and whose second copies it and shows a toast. getNumbers extracts
 * the candidate numbers with a regex, and showTextWithPhoneLinks then searches the text again for
 * each candidate to place a span on every occurrence. checkTelephone is a standalone static helper
 * that prints landline-style numbers to standard output.
 */
package com.mall.Adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.mall.model.LogisticsEntity;
import com.mall.smzj.R;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsEntity.DataBean, BaseMyViewHolder> {
    private Context context;
    /**
     * Order matters: the action sheet's click handler maps index 0 to dialing and index 1 to
     * copying.
     */
    private String[] stringItems_phone = {"拨打号码", "复制号码"};

    public LogisticsAdapter( Context context,List data) {
        super(R.layout.item_logistics, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseMyViewHolder viewHolder, LogisticsEntity.DataBean item) {
        TextView address = viewHolder.getView(R.id.text_address);
        viewHolder.setText(R.id.text_time, item.getAcceptTime());
        showTextWithPhoneLinks(context, address, item.getAcceptStation());

    }


    /**
     * 显示文本，并把其中的手机号码设为可点击（拨打或复制）
     */
    public void showTextWithPhoneLinks(final Context context, TextView textView, String text) {
        final List<String> list = getNumbers(text);
        // With no candidates the plain string is set and no movement method is installed, so the
        // text stays non-clickable.
        if (list.size() == 0) {
            textView.setText(text);
            return;
        }
        Spannable spannable;
        spannable = new SpannableString(text);
        for (final String phone : list) {
            // Each candidate from getNumbers consists only of digits, so compiling it as a pattern
            // matches it literally, and every occurrence in the text gets its own span.
            Pattern p3 = Pattern.compile(phone);
            Matcher m3 = p3.matcher(text);
            while (m3.find()) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The dialog and its item listener are built anew on each tap and capture
                        // this particular phone value.
                        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems_phone, null);
                        dialog.isTitleShow(false).itemTextColor(context.getResources().getColor(R.color.zhutise))
                                .cancelText(context.getResources().getColor(R.color.c98))
                                .show();
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        qbbUtils.Phonekefu(context, phone);
                                        break;
                                    case 1:
                                        qbbUtils.copy(context, phone);
                                        ToastUtil.showToast("已复制");
                                        break;
                                }
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Calling super first applies the default link styling, which the
                        // following lines then override with an underline and the primary colour.
                        super.updateDrawState(ds);

                        ds.setUnderlineText(true);
                        //设置文字颜色
                        ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                }, m3.start(), m3.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(spannable);
                //必须加这两个不然点击不响应
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight removes the coloured background that LinkMovementMethod
                // otherwise paints while a link is pressed.
                textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * 从文本中提取手机号码
     */
    private List<String> getNumbers(String content) {
        List<String> numList = new ArrayList<>();
        if (null != content && content.length() > 0) {
            // A match is a leading 1 or 861, then any digit, then nine more digits. That gives
            // eleven characters for a 1 prefix and thirteen for 861. There are no word boundaries,
            // so the match can also start inside a longer run of digits.
            Pattern p = Pattern.compile("(1|861)([0-9])\\d{9}$*");
            Matcher m = p.matcher(content);
            // Matches do not overlap. Null or empty content yields an empty list rather than null,
            // which the size check in showTextWithPhoneLinks relies on.
            while (m.find()) {
                numList.add(m.group());
            }
        }
        return numList;
    }

    /*
     * 查找固定电话号码并打印
     *
     * */
    public static void checkTelephone(String content) {
        // The second alternative covers a 0 followed by three more digits, a hyphen and seven or
        // eight digits, with the same optional extension, for example 0123-1234567-12.
        Pattern p = Pattern.compile("(0\\d{2}-\\d{8}(-\\d{1,4})?)" + "|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)");  //(0\\d{2}-\\d{8}(-\\d{1,4})?)表示验证010-12345678或010-12345678-1234
        Matcher m = p.matcher(content);

        while (m.find()) {
            System.out.println("查询到一个符合的固定号码：" + m.group());

        }
    }


}
