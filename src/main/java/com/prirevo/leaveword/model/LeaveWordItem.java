package com.prirevo.leaveword.model;

/**
 * One stored leave-word row: its text and whether it is checked.
 */
public class LeaveWordItem {
    public boolean checked;
    public String content;
}
