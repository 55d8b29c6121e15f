/*
 * Base for all queued warnings, holding a label, optional data bytes and a package name. Equality
 * and hashing depend only on the label and the exact class. Two warnings of the same subclass with
 * the same label therefore match when removed from the queue, whatever their data or package.
 */
package com.peltara.security.warning;

import com.peltara.scan.engine.AppInfo;

import java.io.Serializable;

public abstract class Warning implements Serializable {
    private String label;
    private final byte[] data;
    private final String packageName;

    public Warning(String label, byte[] data, String packageName) {
        this.label = label;
        this.data = data;
        this.packageName = packageName;
    }

    public Warning(AppInfo p) {
        // App warnings carry no data bytes.
        this(p.getAppDisplayTitle(), null, p.getPackageName());
    }

    @Override
    public String toString() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: a null label hashes to 31, since 31 * 1 + 0.
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Warning other = (Warning) obj;
        if (label == null) {
            if (other.label != null)
                return false;
        } else if (!label.equals(other.label))
            return false;
        return true;
    }

    /**
     * @return whether the warning is a blocking one.
     */
    public abstract boolean isBlocking();
}
