/*
 * Slot kinds whose names match AdType's, so AdInstType.valueOf(type.name()) converts between them.
 */
package com.lt.sdk.base.model;

public enum AdInstType {
    Banner,
    Inters,
    Video
}
