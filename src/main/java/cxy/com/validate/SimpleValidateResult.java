/*
 * Reports a failed validation rule with a short toast and moves focus to the failing view, so
 * subclasses supply only onValidateSuccess.
 */
package cxy.com.validate;

import android.widget.TextView;
import android.widget.Toast;

/**
 * 未通过时提示并让控件获得焦点，只需实现onValidateSuccess
 */
public abstract class SimpleValidateResult implements IValidateResult {

    @Override
    public void onValidateError(String msg, TextView view) {
        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
        view.requestFocus();
    }
}
