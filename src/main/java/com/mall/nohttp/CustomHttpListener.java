/*
 * Subclasses choose dataType and implement doWork; onSucceed and onFailed come from HttpListener
 * and route every outcome to onFinally. Because Gson parses the whole body, dataType must mirror
 * the full envelope, which is why the model classes carry status and msg.
 */
package com.mall.nohttp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：解析服务器返回的 {status, msg, data}.</p>
 * status 为 0 时把整个返回解析成 dataType 交给 doWork；否则提示 msg。
 * 最后总是调用 onFinally(返回的JSON, status, 是否成功)；网络失败时 JSON 为 null，status 为 HTTP 状态码（无响应为 -1）.
 */
public abstract class CustomHttpListener<T> implements HttpListener<String> {

    private Context context;
    private Class<T> dataType;

    /**
     * @param isGson 用 Gson 解析（调用处都传 true）.
     */
    public CustomHttpListener(Context context, boolean isGson, Class<T> dataType) {
        this.context = context;
        this.dataType = dataType;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        JSONObject object = null;
        T data = null;
        // Stays "-1" if the body is not JSON or has no status; for example, an HTML error page
        // gives onFinally(null, "-1", false).
        String code = "-1";
        try {
            object = new JSONObject(response.get());
            code = String.valueOf(object.getInt("status"));
            if (TextUtils.equals(code, "0"))
                data = new Gson().fromJson(response.get(), dataType);
        } catch (JSONException | JsonSyntaxException e) {
            // If status was read but Gson then fails, object is set and code is "0", so onFinally
            // sees code 0 with isSuccess false.
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            onFinally(object, code, false);
            return;
        }
        boolean isSuccess = TextUtils.equals(code, "0");
        if (isSuccess) {
            doWork(data, code);
        } else {
            // optString returns an empty string for a missing msg, so no toast is shown and no
            // exception is thrown.
            String msg = object.optString("msg");
            if (!TextUtils.isEmpty(msg))
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        onFinally(object, code, isSuccess);
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        onFinally(null, String.valueOf(response.responseCode()), false);
    }

    /**
     * status 为 0 时调用.
     */
    public abstract void doWork(T data, String code);

    /**
     * 请求结束时调用（成功、失败都会调用）.
     */
    public void onFinally(JSONObject json, String code, boolean isSuccess) {
    }
}
