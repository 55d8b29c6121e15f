package com.peltara.utils;

/** Marker interface. */
public interface Marker {
}
