package com.peltara.security.filesystem;

/**
 * Path and file typing information.
 */
public class FileRecord
{
    /**
     * Sole identity of the record. equals and hashCode use only this field, whatever the path or
     * state.
     */
    public int key;
    public long startTime;

    public int flags;
    public long size;
    public String path;
    public org.apache.tika.mime.MediaType type;

    // 1 = typed, 2 = scanned, negative values are errors
    public int state;
    /**
     * The durations below subtract these timestamps from each other, and toString labels the
     * results as milliseconds.
     */
    public long typedTime, scannedTime;

    /**
     * Total time for this file's scan.
     */
    public long totalTime()
    {
        // Spans typing and scanning together. For example, start 100, typed 140 and scanned 200
        // give 100, which is 40 + 60.
        return (scannedTime - startTime);
    }

    /**
     * Total time spent typing this file.
     */
    public long typingTime()
    {
        return (typedTime - startTime);
    }

    /**
     * Time spent scanning this file.
     */
    public long scanTime()
    {
        return (scannedTime - typedTime);
    }

    @Override
    public boolean equals(Object other)
    {
        return (other instanceof FileRecord) && (((FileRecord)other).key == this.key);
    }

    @Override
    public int hashCode()
    {
        return key;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(key).append(" ");
        builder.append("code:").append(stateName()).append(" ");
        builder.append("p:").append(path).append(" ");
        builder.append("type:").append(type).append(" ");
        builder.append("0x").append(Integer.toHexString(flags)).append(" ");
        builder.append("size:").append(size).append(" ");

        builder.append("typing:").append(typingTime()).append("ms");
        builder.append(" scan:").append(scanTime()).append("ms");

        return builder.toString();
    }

    /**
     * @return A human readable version of the scan state of this file.
     */
    public String stateName()
    {
        // Zero and any negative code other than -1 or -2 all print as err(other).
        switch (state)
        {
        case -1:
            return "err(read)";
        case -2:
            return "err(type)";
        case 1:
            return "typed";
        case 2:
            return "scanned";
        default:
            return "err(other)";
        }
    }
}
