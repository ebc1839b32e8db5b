// Stand-in for Baidu Map's BitmapDescriptor (com.baidu.mapapi.map): the drawable resource a marker shows.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
