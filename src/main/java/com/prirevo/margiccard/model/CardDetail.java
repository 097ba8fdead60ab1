/*
 * Plain data holder that adds four public fields to CardSummary and has no behavior.
 */
package com.prirevo.margiccard.model;

public class CardDetail extends CardSummary {
    public long expireTime;
    public String extra;
    public int quality;
    public int slot;
}
