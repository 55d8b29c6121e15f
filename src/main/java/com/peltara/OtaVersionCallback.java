package com.peltara;

import com.peltara.core.comm.IStatusCallback;
import com.peltara.core.comm.commands.CommandResult;
import com.peltara.core.comm.commands.ICommand;

// Referenced classes of package com.peltara:
//            OtaVersionThread, AppLogger

class OtaVersionCallback
    implements IStatusCallback
{

    OtaVersionCallback(OtaVersionThread otaversionthread)
    {
        thread = otaversionthread;
    }

    /**
     * Only failure is logged, and nothing is retried.
     */
    public void setResults(ICommand icommand, CommandResult commandresult)
    {
        if(!commandresult.isEnabled())
            AppLogger.logError("setSecurityV3PolicyVersion failure");
    }

    final OtaVersionThread thread;
}
