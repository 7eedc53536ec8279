/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.rest.StringRequest: the answer's body as text.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parseResponse(byte[] body, String contentType) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset="))
                    charset = Charset.forName(part.substring(8).trim());
            }
        }
        return new String(body, charset);
    }
}
