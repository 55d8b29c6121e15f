/*
 * Callback that receives a ListenerHolder and an integer id when an item is selected.
 */
package com.peltara.utils;

public interface ItemSelectedCallback {

    public void onItemSelected(ListenerHolder listener, int id);

}
