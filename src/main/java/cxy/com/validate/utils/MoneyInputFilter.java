/*
 * Android input filter that limits an edit field to a non-negative decimal amount. Each edit is
 * checked against the current text: only digits and a single point, no leading point, only a point
 * after a lone 0, a cap on the digits after the point, and a value limit of Integer.MAX_VALUE.
 */
package cxy.com.validate.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyInputFilter implements InputFilter {
    Pattern mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");

    private static final String POINTER = ".", ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private int POINTER_LENGTH = 2;

    public MoneyInputFilter(int keep){
        // keep is clamped to the range 0 to 2, so keep 5 gives 2 and keep -1 gives 0.
        POINTER_LENGTH = Math.max(0, Math.min(keep, 2));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String oldText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(oldText)) {
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (source.toString().contains(POINTER)) {  //只能输入一个小数点
                    return "";
                }
                //验证小数点精确度，大于POINTER_LENGTH 位时，就不能再输入
                int index = destText.indexOf(".");
                // Distance from the point to the insertion end. With dest "1.23" and keep 2,
                // typing at the end gives 4-1=3, so the edit is refused.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //没有输入小数点的情况下，只能输入数字和小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {  //首位不能输入小数点
                    return "";
                } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {  //首位只能输入一个0
                    return "";
                }
            }
        }
        //验证输入金额的大小，不能超过 MAX_VALUE
        if (Double.parseDouble(destText + oldText) > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return source.toString();
    }
}
