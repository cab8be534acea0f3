/*
 * Carries one picked map point: coordinate text and a place name, both private with a getter and a
 * setter.
 */
package com.belnezo.application.bean;

/**
 * 地图选点结果，回传给网页：{siteXy, siteName}
 */
public class LocationBean extends BaseBean {

    private String siteXy;
    private String siteName;

    public String getSiteXy() {
        return siteXy;
    }

    /**
     * Stores the text as given; its format is not checked.
     */
    public void setSiteXy(String siteXy) {
        this.siteXy = siteXy;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
