/*
 * Server-side Binder that passes incoming transactions to an abstract register() that subclasses
 * implement. The constructor attaches this object under the descriptor, so local callers get it
 * directly, and onTransact answers both descriptor queries and the register call.
 */
package com.peltara.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StubAccountRegistrationBinder extends Binder implements IStubAccountRegistration {
    private static final String DESCRIPTOR = "com.peltara.stub.IStubAccountRegistrationService";

    static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public StubAccountRegistrationBinder() {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_register: {
                // Rejects parcels whose interface token does not match DESCRIPTOR before register
                // runs.
                data.enforceInterface(DESCRIPTOR);
                this.register();
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
