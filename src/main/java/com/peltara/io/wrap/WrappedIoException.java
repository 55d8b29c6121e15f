/*
 * IOException whose message is copied from the given throwable; a null throwable throws
 * NullPointerException.
 */
package com.peltara.io.wrap;

import java.io.IOException;

public class WrappedIoException extends IOException {
    public WrappedIoException(Throwable cause) {
        super(cause.getMessage());
    }
}
