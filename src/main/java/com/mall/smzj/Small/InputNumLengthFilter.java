/*
 * Limits numeric EditText input to maxInteger digits before the point and maxPoint digits after
 * it, judged from the current text and the cursor. Returning null accepts the typed text, and
 * returning "" rejects it.
 */
package com.mall.smzj.Small;

import android.text.InputFilter;
import android.text.Spanned;

public class InputNumLengthFilter implements InputFilter {
    private int maxPoint;
    private int maxInteger;
    public InputNumLengthFilter(int maxPoint,int maxInteger) {
        this.maxPoint=maxPoint;
        this.maxInteger=maxInteger;
    }

    //source:当前输入的字符
    //start:source的开始位置
    //end:source的结束位置
    //dest:当前EditText的内容
    //dstart：当前光标开始位置
    //dend:当前光标结束位置
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length=maxInteger+maxPoint+1;
        //删除操作不做过滤
        if(nullFilter(source))
            return null;
        String temps=dest.toString();
        //判断整数部分是否已达到最大位数
        String[] split = temps.split("\\.");
        if (split.length>0) {
            String s = split[0];
            int index = temps.indexOf(".");
            if (index==-1)
                index=temps.length();
            // length-(maxPoint+1) equals maxInteger. With 3 and 2, typing 4 into 123 is rejected,
            // but a point is still allowed, giving 123.
            if (s.length() >= length-(maxPoint+1)&&dstart<=index) {
                if(".".equals(source.toString()))
                    return null;
                return "";
            }
        }
        // String.split drops a trailing empty part, so 123. has no fraction entry. Typing 6 at the
        // end of 123.45 cuts i=1 character from source, leaving it empty.
        if (split.length>1&&dstart==temps.length()) {
            int length1 = split[1].length() + 1;
            if (length1 - maxPoint > 0) {
                int i = length1 - maxPoint;
                try {
                    source= source.subSequence(start, end - i);
                }catch (IndexOutOfBoundsException e){

                }
                return source;
            }
        }
        if (dest.length()==length-1&&".".equals(source.toString()))
            return "";
        if (dest.length()>=length)
            return "";
        return null;
    }
    private boolean nullFilter(CharSequence source) {
        if (source.toString().isEmpty()) {
            return true;
        }
        return false;
    }
}
