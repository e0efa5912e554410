/*
 * LocationProvider whose latitude and longitude are set only through the constructor, while its
 * type can still change later through setType.
 */
package com.lantanex.advlib.core;

public class LocationInfo implements LocationProvider {

    private double latitude = 0d;
    private double longitude = 0d;
    private int type = TYPE_UNKNOWN;

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * A default instance reports 0, 0 and TYPE_UNKNOWN.
     */
    public LocationInfo() {
    }

    public LocationInfo(double latitude, double longitude, int type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
