/*
 * Subclasses the xUtils request parameters so every constructor ends by setting a 30 s connect
 * timeout and a 45 s read timeout; setters called later still override them.
 */
package com.yd.mgstarpro.util;

import org.xutils.http.app.ParamsBuilder;

/**
 * Description：设置默认连接及读取超时的请求参数
 */
public class RequestParams extends org.xutils.http.RequestParams {

    public RequestParams() {
        super();
        init();
    }

    public RequestParams(String uri) {
        super(uri);
        init();
    }

    public RequestParams(String uri, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        super(uri, builder, signs, cacheKeys);
        init();
    }

    private void init() {
        setConnectTimeout(1000 * 30);
        setReadTimeout(1000 * 45);
    }

}
