/*
 * Defines six priority constants, each with a label and a rank from 0 to 5, and toString returns
 * the label. The constructor is private, so no other instances can exist and constants can be
 * compared by identity.
 */
package com.peltara.core.comm.commands;

public final class Priority
{
    public final static Priority STATUS = new Priority("status", 0);
    public final static Priority OUTGOING = new Priority("outgoing", 1);
    public final static Priority HIGH = new Priority("high", 2);
    public final static Priority MEDIUM = new Priority("medium", 3);
    public final static Priority LOW = new Priority("low", 4);
    public final static Priority CRITICAL = new Priority("critical", 5);
    
    /**
     * Lists the constants in rank order, so VALUES[i] has rank i; for example, VALUES[0] is STATUS
     * and VALUES[5] is CRITICAL.
     */
    public final static Priority[] VALUES = new Priority[]
    {
        STATUS, OUTGOING, HIGH, MEDIUM, LOW, CRITICAL
    };
    
    private String label;
    private int rank;
    
    private Priority(String label, int rank)
    {
        this.label = label;
        this.rank = rank;
    }
    
    @Override
    public String toString()
    {
        return label;
    }
}
