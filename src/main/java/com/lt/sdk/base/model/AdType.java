/*
 * Ad kinds with the lowercase names used in reports, e.g. Inters gives "inters".
 */
package com.lt.sdk.base.model;

public enum AdType {
    Banner("banner"),
    Inters("inters"),
    Video("video");

    // 统计上报的广告类型名
    private final String adType;

    AdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}
