/*
 * IOException subtype that carries only a message and no cause.
 */
package com.peltara.utils;

import java.io.IOException;

public class CustomIOException extends IOException {
    public CustomIOException(final String message) {
        super(message);
    }  
}
