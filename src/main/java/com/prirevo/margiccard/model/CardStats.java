package com.prirevo.margiccard.model;

/**
 * Slot config entry; findCard matches a slot number against sold.
 */
public class CardStats {
    public int exchanged;
    public int kept;
    public long lastTime;
    public int level;
    public int sold;
    public int total;
}
