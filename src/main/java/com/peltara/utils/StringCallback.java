/*
 * Callback that receives a single string result through onResult.
 */
package com.peltara.utils;

public interface StringCallback {

    public void onResult(String value);

}
