package com.peltara;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A child process that ProcessManager started: the platform's process, with its pid.
 */
class ProcessInfo extends Process
{

    ProcessInfo(Process process)
    {
        this.process = process;
        pid = (int)process.pid();
    }

    public OutputStream getOutputStream()
    {
        return process.getOutputStream();
    }

    public InputStream getInputStream()
    {
        return process.getInputStream();
    }

    public InputStream getErrorStream()
    {
        return process.getErrorStream();
    }

    public int waitFor() throws InterruptedException
    {
        return process.waitFor();
    }

    public int exitValue()
    {
        return process.exitValue();
    }

    public void destroy()
    {
        process.destroy();
    }

    final int pid;
    private final Process process;
}
