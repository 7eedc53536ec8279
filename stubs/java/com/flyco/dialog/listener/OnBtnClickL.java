/*
 * Stand-in for FlycoDialog (com.flyco.dialog.listener.OnBtnClickL), which no registry serves.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
