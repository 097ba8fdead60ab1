/*
 * Plain holder of two public strings, hint and text, with no behavior.
 */
package com.prirevo.margiccard.model;

public class CardLabel {
    public String hint;
    public String text;
}
