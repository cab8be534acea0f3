/*
 * Holds the URL of one image to preview; the constructor sets the URL.
 */
package com.belnezo.application.bean;

/**
 * 预览的一张图片
 */
public class UserViewInfo extends BaseBean {
    public String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
