package com.prirevo.leaveword.model;

/**
 * LeaveWordPrefs loads and saves only friendQq, amount and time here.
 */
public class LeaveWordSettings {
    public boolean enabled;
    public int count;
    public String friendQq;
    public int amount;
    public int time;
}
