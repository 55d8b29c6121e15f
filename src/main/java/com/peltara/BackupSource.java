package com.peltara;

import com.peltara.gadgetguardian.R;

public class BackupSource
{

    public BackupSource(String s, int i, String s1)
    {
        name = s;
        labelResId = i;
        path = s1;
    }

    public int getLabelResId()
    {
        return labelResId;
    }

    public String getName()
    {
        return name;
    }

    public String getPath()
    {
        return path;
    }

    private final int labelResId;
    private final String name;
    private final String path;
    /**
     * The fixed set of backup sources. Each pairs a key name with a label resource and a relative
     * data path.
     */
    public static final BackupSource sources[] = {
        new BackupSource("backup_contacts", R.string.contacts, "data/contacts"), new BackupSource("backup_calls", R.string.call_history, "data/calls"), new BackupSource("backup_pictures", R.string.pictures, "data/pictures")
    };

}
