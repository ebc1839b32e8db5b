// Stand-in for Baidu Map's OverlayOptions (com.baidu.mapapi.map): what describes a thing to put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
