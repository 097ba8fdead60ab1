package com.prirevo.margiccard.model;

/**
 * Entry in cardInfos; groupId links it to a CardGroup.
 */
public class CardRecord {
    public long time;
    public String cardName;
    public int cardId;
    public String ownerName;
    public int state;
    public int groupId;
    /** Position of this record in CardManager.cardInfos. */
    public int recordId;
}
