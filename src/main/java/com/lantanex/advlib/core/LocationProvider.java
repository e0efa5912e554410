package com.lantanex.advlib.core;

public interface LocationProvider {
    /**
     * Values getType() may return; other ints are not defined here.
     */
    int TYPE_UNKNOWN = 0;
    int TYPE_GPS = 1;
    int TYPE_NETWORK = 2;
    /**
     * 获取纬度坐标
     *
     * @return // 返回相关的纬度坐标值
     */
    double getLatitude();

    /**
     * 获取经度坐标
     *
     * @return // 返回相关的经度坐标值
     */
    double getLongitude();

    /**
     * 坐标获取方式
     *
     * @return // 包括GPS定位、网络定位、未知途径
     */
    int getType();
}
