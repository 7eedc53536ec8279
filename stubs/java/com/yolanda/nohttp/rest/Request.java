/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.rest.Request: a request as the app builds it, carried out
 * over HttpURLConnection by the RequestQueue. With the system property mall.server set (e.g.
 * http://127.0.0.1:8090) the request goes to that base with the URL's path; unset, to the URL as written.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.able.Cancelable;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class Request<T> implements Cancelable {

    private static final int TIMEOUT_MILLIS = 10000;

    private final String url;
    private final RequestMethod method;
    private final List<String[]> headers = new ArrayList<>();
    private final Map<String, List<Object>> params = new LinkedHashMap<>();
    private String jsonBody;
    private boolean multipartFormEnable;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        param(key).add(value);
    }

    public void add(String key, Binary binary) {
        param(key).add(binary);
    }

    public void add(String key, List<Binary> binaries) {
        param(key).addAll(binaries);
    }

    private List<Object> param(String key) {
        List<Object> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        return values;
    }

    public void addHeader(String key, String value) {
        headers.add(new String[]{key, value});
    }

    public void setDefineRequestBodyForJson(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public void setMultipartFormEnable(boolean enable) {
        multipartFormEnable = enable;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null)
            c.disconnect();
    }

    /** Turns the answer's body into the result type. */
    protected abstract T parseResponse(byte[] body, String contentType);

    /** Carries the request out on the calling (worker) thread. */
    Response<T> execute() {
        long start = System.currentTimeMillis();
        Map<String, List<String>> responseHeaders = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(targetUrl()).openConnection();
            connection = c;
            c.setConnectTimeout(TIMEOUT_MILLIS);
            c.setReadTimeout(TIMEOUT_MILLIS);
            c.setUseCaches(false);
            c.setRequestMethod(method.name());
            for (String[] header : headers)
                c.addRequestProperty(header[0], header[1]);

            byte[] body;
            // NoHttp switches to a multipart body by itself once a Binary is added. Here a
            // multipart body is sent only after setMultipartFormEnable(true), so Binary values
            // added without it are not sent.
            if (multipartFormEnable) {
                String boundary = "NoHttpBoundary" + UUID.randomUUID().toString().replace("-", "");
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                body = multipartBody(boundary);
            } else if (jsonBody != null) {
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                body = jsonBody.getBytes(StandardCharsets.UTF_8);
            } else {
                // In this branch plain string params are not sent at all, whereas NoHttp writes
                // them as an application/x-www-form-urlencoded body for a POST.
                body = new byte[0];
            }
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(body.length);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();

            int code = c.getResponseCode();
            responseHeaders = c.getHeaderFields();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] answer = in == null ? new byte[0] : readAll(in);
            T result = parseResponse(answer, c.getContentType());
            c.disconnect();
            return new RestResponse<>(this, false, responseHeaders, result, System.currentTimeMillis() - start, null);
        } catch (MalformedURLException e) {
            return failure(responseHeaders, start, new URLError(e.getMessage()));
        } catch (UnknownHostException e) {
            return failure(responseHeaders, start, new UnKnownHostError(e.getMessage()));
        } catch (SocketTimeoutException e) {
            return failure(responseHeaders, start, new TimeoutError(e.getMessage()));
        } catch (IOException e) {
            return failure(responseHeaders, start, new NetworkError(e.getMessage()));
        } finally {
            connection = null;
        }
    }

    private Response<T> failure(Map<String, List<String>> responseHeaders, long start, Exception e) {
        return new RestResponse<>(this, false, responseHeaders, null, System.currentTimeMillis() - start, e);
    }

    private String targetUrl() throws MalformedURLException {
        String server = System.getProperty("mall.server");
        if (server == null || server.isEmpty())
            return url;
        if (server.endsWith("/"))
            server = server.substring(0, server.length() - 1);
        return server + new URL(url).getFile();
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, List<Object>> param : params.entrySet()) {
            for (Object value : param.getValue()) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append('"');
                if (value instanceof Binary) {
                    String fileName = ((Binary) value).getFileName();
                    String type = URLConnection.guessContentTypeFromName(fileName);
                    head.append("; filename=\"").append(fileName).append("\"\r\n")
                            .append("Content-Type: ").append(type == null ? "application/octet-stream" : type);
                } else {
                    head.append("\r\nContent-Type: text/plain; charset=utf-8");
                }
                out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
                if (value instanceof Binary)
                    ((Binary) value).writeTo(out);
                else
                    out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
