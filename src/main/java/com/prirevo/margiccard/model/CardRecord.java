package com.prirevo.margiccard.model;

/**
 * Entry in cardRecords; groupId links it to a CardGroup.
 */
public class CardRecord {
    public long time;
    public String cardName;
    public int cardId;
    public String groupName;
    public int price;
    public int groupId;
    /** Position of this record in CardManager.cardRecords. */
    public int recordId;
}
