/*
 * Wraps a NoHttp request so that it carries the stored token and can show a wait dialog while it
 * runs. The constructor adds the "token" header and, when isLoading is set and a context exists,
 * builds a dialog whose cancel also cancels the request. onStart shows that dialog and onFinish
 * dismisses it. onSucceed passes 200, 304 and 400 responses to the HttpListener callback and turns
 * any other status into a ParseError response for onFailed. onFailed shows toasts based on the
 * exception type and then forwards to the callback.
 */
package com.mall.nohttp;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.mall.smzj.R;
import com.mall.utils.PreferencesUtils;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.RestResponse;

import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * <p>描述：响应的监听的处理.</p>
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {

    /**
     * Dialog.
     */
    private CustomDialog mWaitDialog;
    /**
     * Request.
     */
    private Request<?> mRequest;
    /**
     * 结果回调.
     */
    private HttpListener<T> callback;
    //是否展示Dialog
    private boolean isLoading;
    private Context context;

    public HttpResponseListener(Context context, Request<?> request, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        mRequest = request;
        // The token is read from preferences under "qbb_token", with a single space as fallback
        // when absent, and is set here so that every request given to this listener carries it.
        mRequest.addHeader("token", PreferencesUtils.getString(context, "qbb_token", " "));
        // The dialog exists only when both a context and isLoading are present; otherwise
        // mWaitDialog stays null, which is why onStart and onFinish check it before use.
        if (context != null && isLoading) {
            mWaitDialog = new CustomDialog(context, R.style.CustomDialog);
            mWaitDialog.setContentView(R.layout.dialog_custom);
            mWaitDialog.setCancelable(canCancel);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog (possible only when canCancel was true) cancels the
                    // request this listener was built for.
                    mRequest.cancel();
                }
            });
        }
        this.callback = callback;
        this.isLoading = isLoading;
        this.context = context;
    }

    /**
     * 开始请求, 这里显示一个dialog.
     */
    @Override
    public void onStart(int what) {
        // Shows the dialog only when it is not already showing, so a second onStart does not open
        // a second copy.
        if (isLoading) {
            if (mWaitDialog != null && !mWaitDialog.isShowing())
                mWaitDialog.show();
        }
    }

    /**
     * 结束请求, 这里关闭dialog.
     */
    @Override
    public void onFinish(int what) {
        // Exceptions from dismissing are printed rather than thrown, so onFinish completes even if
        // the dialog's window is already gone.
        try {
            if (isLoading) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 成功回调.
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        if (callback != null) {
            // Status 400 counts as success along with 200 and 304, so the callback gets those
            // bodies; for example a 500 is rerouted to onFailed. With a null callback nothing
            // happens for any status.
            int responseCode = response.responseCode();
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED
                    || responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                callback.onSucceed(what, response);
            } else {
                //数据异常
                onFailed(what, new RestResponse<>(response.request(), response.isFromCache(),
                        response.getHeaders(), null, response.getNetworkMillis(),
                        new ParseError("数据错误")));
            }
        }
    }

    /**
     * 失败回调.
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        Exception exception = response.getException();
        // Network, timeout and unknown-host errors get their own toast; the general toast below
        // still follows for every failure, so these three cases show two messages in a row.
        if (exception instanceof NetworkError) { // 网络不好.
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof TimeoutError) { // 请求超时.
            Toast.makeText(context, "请求超时", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof UnKnownHostError) { // 找不到服务器.
            Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof URLError) { // URL是错的.
        } else if (exception instanceof NotFoundCacheError) {// 没有缓存

        } else if (exception instanceof ProtocolException) {

        } else if (exception instanceof ParseError) {

        }
        Logger.e("请求错误了============：" + exception.getMessage());
        Toast.makeText(context, "请求异常", Toast.LENGTH_SHORT).show();
        // The callback's onFailed runs after the toasts, and only when a callback was given.
        if (callback != null)
            callback.onFailed(what, response);
    }
}
