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
    public Process exec(String command[])
    {
        return exec(command, null, null);
    }

    /**
     * Validates the arguments before delegating. A null or empty command, or a null argument,
     * throws NPE or IndexOutOfBoundsException. A null environment entry throws NPE. A null
     * environment or directory is passed through.
     */
    public Process exec(String command[], String environment[], File directory)
    {
        if(command == null)
            throw new NullPointerException();
        int i = command.length;
        if(i == 0)
            throw new IndexOutOfBoundsException();
        int j = 0;
        do
        {
            int k1 = command.length;
            if(j >= k1)
                break;
            if(command[j] == null)
                throw new NullPointerException();
            j++;
        } while(true);
        if(environment != null)
        {
            int i1 = 0;
            do
            {
                int j1 = environment.length;
                if(i1 >= j1)
                    break;
                if(environment[i1] == null)
                    throw new NullPointerException();
                i1++;
            } while(true);
        }
        // With a SecurityManager installed, checkExec is called on the program name, command[0].
        SecurityManager securitymanager = System.getSecurityManager();
        if(securitymanager != null)
            securitymanager.checkExec(command[0]);
        return ProcessManager.getInstance().exec(command, environment, directory);
    }

    private static final ProcessLauncher instance = new ProcessLauncher();

}
