/*
 * Carries one request's success flag, response body and last error text.
 */
package com.dorlara.framework.net.http;

/**
 * 一次HTTP请求的结果
 */
public class HttpResult {
    public boolean Successful;
    public String ResultData;
    public String LastError;
}
