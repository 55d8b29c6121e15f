/*
 * Binder-capable interface whose single call triggers a registration.
 */
package com.peltara.stub;

import android.os.IInterface;

public interface IStubAccountRegistration extends IInterface {
    void register();
}
