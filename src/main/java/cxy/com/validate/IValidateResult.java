package cxy.com.validate;

import android.widget.TextView;

public interface IValidateResult {

    void onValidateSuccess();

    /**
     * @param msg  未通过的规则的提示
     * @param view 未通过的控件
     */
    void onValidateError(String msg, TextView view);
}
