package com.peltara;

import java.io.File;

// Referenced classes of package com.peltara:
//            ProcessManager

public class ProcessLauncher
{

    private ProcessLauncher()
    {
    }

    public static ProcessLauncher getInstance()
    {
        return instance;
    }

    /**
     * Uses no environment override and no working directory.
     */
    public Process exec(String as[])
    {
        return exec(as, null, null);
    }

    /**
     * Validates the arguments before delegating. A null or empty command, or a null argument,
     * throws NPE or IndexOutOfBoundsException. A null environment entry throws NPE. A null
     * environment or directory is passed through.
     */
    public Process exec(String as[], String as1[], File file)
    {
        if(as == null)
            throw new NullPointerException();
        int i = as.length;
        if(i == 0)
            throw new IndexOutOfBoundsException();
        int j = 0;
        do
        {
            int k1 = as.length;
            if(j >= k1)
                break;
            if(as[j] == null)
                throw new NullPointerException();
            j++;
        } while(true);
        if(as1 != null)
        {
            int i1 = 0;
            do
            {
                int j1 = as1.length;
                if(i1 >= j1)
                    break;
                if(as1[i1] == null)
                    throw new NullPointerException();
                i1++;
            } while(true);
        }
        // With a SecurityManager installed, checkExec is called on the program name, as[0].
        SecurityManager securitymanager = System.getSecurityManager();
        if(securitymanager != null)
            securitymanager.checkExec(as[0]);
        return ProcessManager.getInstance().exec(as, as1, file);
    }

    private static final ProcessLauncher instance = new ProcessLauncher();

}
