/*
 * A single query for whether the implementing object is currently active.
 */
package com.peltara.ui.components.state;

public interface Activatable {

   boolean isActive();
}
