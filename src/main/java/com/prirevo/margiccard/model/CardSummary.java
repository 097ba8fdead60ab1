/*
 * Public-field base class that CardDetail extends; it has no behavior of its own.
 */
package com.prirevo.margiccard.model;

public class CardSummary {
    public String summary;
    public String title;
    public int index;
    public long updateTime;
    public int summaryId;
}
