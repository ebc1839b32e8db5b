// Stand-in for Baidu Map's Overlay (com.baidu.mapapi.map): a thing put on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
