/*
 * Holds process-wide ad counters and timestamps in one eagerly created instance, so every caller
 * of getInstance reads and changes the same values.
 */
package com.lt.sdk.base.control;

/**
 * Ad state shared by all slots, and the analytics switch.
 */
public class AdControl {
    private static final AdControl instance = new AdControl();

    // 横幅上次隐藏时间
    private long bannerLastHideTime = 0L;
    // 插屏展示次数
    private int intersShowTimes = 0;
    // 横幅关闭次数
    private int bannerCloseTimes = 0;
    // 插屏上次隐藏时间
    private long intersLastHideTime = 0L;
    // 统计开关
    private boolean sc = false;

    public static AdControl getInstance() {
        return instance;
    }

    public long getBannerLastHideTime() {
        return bannerLastHideTime;
    }

    public void setBannerLastHideTime(long bannerLastHideTime) {
        this.bannerLastHideTime = bannerLastHideTime;
    }

    public int getIntersShowTimes() {
        return intersShowTimes;
    }

    /**
     * The counters here only grow. No method in this class resets them, so they count for the life
     * of the process.
     */
    public void intersShowTimesIncrement() {
        intersShowTimes++;
    }

    public int getBannerCloseTimes() {
        return bannerCloseTimes;
    }

    public void bannerCloseTimesIncrement() {
        bannerCloseTimes++;
    }

    public long getIntersLastHideTime() {
        return intersLastHideTime;
    }

    /**
     * Unlike setBannerLastHideTime, this takes no value and stamps the current wall-clock time in
     * milliseconds.
     */
    public void setIntersLastHideTime() {
        intersLastHideTime = System.currentTimeMillis();
    }

    public boolean isSc() {
        return sc;
    }

    public void setSc(boolean sc) {
        this.sc = sc;
    }
}
