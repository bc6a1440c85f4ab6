/*
 * A mutable event record whose setters return the same object, so it can be built in one chain
 * such as new AdParams().setType(AdType.Video).setReward(true). Fields that are never set keep
 * Java defaults: null for strings and type, false for flags, zero for the load time.
 */
package com.lt.sdk.base.model;

/**
 * The data of an ad event, handed to the game with each result code.
 */
public class AdParams {
    /**
     * The reported type may differ from the slot's kind. The handler test expects an inters slot
     * flagged isIntersAsVideo to report its hide with type Video and reward set.
     */
    private AdType type;
    private AdInstType instType;
    private String sceneId;
    private boolean ready;
    private long adLoadTime;
    private boolean reward;
    /**
     * Carries the network's failure text as given, such as the "no fill" passed to onLoad(false,
     * "no fill").
     */
    private String errorMsg;
    private boolean videoAsInters;
    private boolean intersAsVideo;
    /**
     * The id whose load produced the event. With ids a and b taken in turn, the third load uses a
     * again, and its success carries "a".
     */
    private String adId;

    public AdType getType() {
        return type;
    }

    public AdParams setType(AdType type) {
        this.type = type;
        return this;
    }

    public AdInstType getInstType() {
        return instType;
    }

    public AdParams setInstType(AdInstType instType) {
        this.instType = instType;
        return this;
    }

    public String getSceneId() {
        return sceneId;
    }

    public AdParams setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public boolean isReady() {
        return ready;
    }

    public AdParams setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public long getAdLoadTime() {
        return adLoadTime;
    }

    public AdParams setAdLoadTime(long adLoadTime) {
        this.adLoadTime = adLoadTime;
        return this;
    }

    public boolean isReward() {
        return reward;
    }

    public AdParams setReward(boolean reward) {
        this.reward = reward;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AdParams setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public boolean isVideoAsInters() {
        return videoAsInters;
    }

    public AdParams setVideoAsInters(boolean videoAsInters) {
        this.videoAsInters = videoAsInters;
        return this;
    }

    public boolean isIntersAsVideo() {
        return intersAsVideo;
    }

    public AdParams setIntersAsVideo(boolean intersAsVideo) {
        this.intersAsVideo = intersAsVideo;
        return this;
    }

    public String getAdId() {
        return adId;
    }

    public AdParams setAdId(String adId) {
        this.adId = adId;
        return this;
    }
}
