package com.prirevo.margiccard.model;

/**
 * Slot config entry; findCard matches a slot number against targetId.
 */
public class CardStats {
    public int exchanged;
    public int kept;
    public long lastTime;
    public int level;
    public int targetId;
    public int total;
    /** The three cards a compose of card targetId takes, and the theme (group) id of the recipe. */
    public int slotOne;
    public int slotTwo;
    public int slotThree;
    public int themeId;
}
