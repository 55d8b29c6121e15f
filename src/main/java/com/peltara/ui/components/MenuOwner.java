package com.peltara.ui.components;

/**
 * A screen that owns an options menu given by a {@link MenuProvider}.
 */
public interface MenuOwner {
}
