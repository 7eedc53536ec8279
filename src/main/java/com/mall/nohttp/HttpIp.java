/*
 * Shared constants: the POST method that request builders pass in, and a provider authority
 * string.
 */
package com.mall.nohttp;

import com.yolanda.nohttp.RequestMethod;

/**
 * 请求方式与常量.
 */
public class HttpIp {

    public static final RequestMethod POST = RequestMethod.POST;

    //拍照存储的FileProvider
    public static final String Camera_address = "com.mall.smzj.fileprovider";
}
