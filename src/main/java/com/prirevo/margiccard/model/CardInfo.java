package com.prirevo.margiccard.model;

/**
 * Card entry held in the change-box and store-box lists.
 */
public class CardInfo {
    public int count;
    public String desc;
    public String iconUrl;
    public int kind;
    public int level;
    public String name;
    public int price;
    public int rarity;
    public int typeId;
}
