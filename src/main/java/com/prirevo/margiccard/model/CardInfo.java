/*
 * Public-field card entry held by the box lists; card moves read its slot and cardId.
 */
package com.prirevo.margiccard.model;

public class CardInfo {
    public int count;
    public String theme;
    public String cardName;
    public int slot;
    public int value;
    public String name;
    public int price;
    public int box;
    public int cardId;
}
