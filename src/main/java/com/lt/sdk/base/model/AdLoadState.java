/*
 * Load progress of an ad: none yet, in flight, or done.
 */
package com.lt.sdk.base.model;

public enum AdLoadState {
    UNLOAD,
    LOADING,
    LOADED
}
