/*
 * Reports a cancellation state through NoHttp's Cancelable, held in a flag starting false.
 */
package com.mall.nohttp;

import com.yolanda.nohttp.able.Cancelable;

public class MyCancleCallBack implements Cancelable {
    private boolean isCancle = false;

    @Override
    public boolean isCanceled() {
        return isCancle;
    }

    @Override
    public void cancel() {

    }
}
