// Replacement for AMap search SDK's AMapException: the success code route answers carry.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
