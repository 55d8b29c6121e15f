// Stand-in for the carrier's device-control service interface (ExtControlDevice, a vendor AIDL
// interface): read and write a numbered device setting. The vendor's wire protocol is not
// known, so Stub.asInterface gives a device only for a binder of this process (a Stub), and
// null for any other.
package com.device.extcontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExtControlDevice extends IInterface {

    int getSetting(int id) throws RemoteException;

    void setSetting(int id, int value) throws RemoteException;

    abstract class Stub extends Binder implements ExtControlDevice {

        private static final String DESCRIPTOR = "com.device.extcontrol.ExtControlDevice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExtControlDevice asInterface(IBinder binder) {
            return binder == null ? null : (ExtControlDevice) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
