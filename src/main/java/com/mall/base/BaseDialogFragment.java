/*
 * Base for dialog fragments: when onCreate receives saved state, the restored instance turns off
 * its dialog and dismisses itself instead of showing.
 */
package com.mall.base;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * 弹窗的数据和回调由打开它的页面传入，页面重建后系统恢复的弹窗两者皆无，不再显示
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }
}
