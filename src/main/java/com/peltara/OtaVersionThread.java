package com.peltara;

import com.peltara.core.comm.commands.EmptyCommand;
import com.peltara.core.comm.payload.BytesPayload;

// Referenced classes of package com.peltara:
//            NativeCodeImpl, AppLogger

class OtaVersionThread extends Thread
{

    /**
     * A named thread that sends one version number and then ends.
     */
    OtaVersionThread(NativeCodeImpl nativecodeimpl, String s, long l)
    {
        super(s);
        impl = nativecodeimpl;
        version = l;
    }

    public void run()
    {
        try
        {
            // The version is sent as its decimal text. For example, 42 becomes the bytes of "42",
            // which are digits only and so are ASCII in any common default charset.
            BytesPayload bytespayload = new BytesPayload(Long.toString(version).getBytes());
            EmptyCommand emptycommand = new EmptyCommand("./flexilis/info/OtaPolicyV3Version", bytespayload);
            // Success or failure is reported asynchronously through OtaVersionCallback.
            emptycommand.setStatusCallback(new OtaVersionCallback(this));
            impl.sendCommand(emptycommand);
            return;
        }
        catch(Exception exception)
        {
            AppLogger.logError("Couldn't send OTA version to server.", exception);
        }
    }

    final NativeCodeImpl impl;
    final long version;
}
