package com.peltara.security.filesystem;

import java.util.Comparator;
import java.util.Map;

/**
 * Compare the integer values of map entries in descending order.
 * Very handy for sorting maps.
 */
class EntryCountComparator implements Comparator
{
    final MetricsCollector scanner;

    EntryCountComparator(MetricsCollector scanner)
    {
        this.scanner = scanner;
    }

    /**
     * @param left
     * @param right
     * @return the comparison of right's value to left's value
     */
    public int compareValues(Map.Entry left, Map.Entry right)
    {
        Integer valueLeft = (Integer)left.getValue();
        Integer valueRight = (Integer)right.getValue();

        // descending order
        return valueRight.compareTo(valueLeft);
    }

    /**
     * Raw Comparator whose arguments must be Map.Entry. Sorting with it puts the largest count
     * first.
     */
    @Override
    public int compare(Object left, Object right)
    {
        return compareValues((Map.Entry)left, (Map.Entry)right);
    }
}
