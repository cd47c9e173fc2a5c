package com.telrodex.framework.http.model;

/**
 * 所有请求模型的基类，以 JSON 对象发送。
 */
public class Request {
}
