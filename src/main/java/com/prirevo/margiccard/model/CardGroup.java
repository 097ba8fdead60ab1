/*
 * Group entry whose groupId findCardRecord matches in order to copy groupName into a CardRecord.
 */
package com.prirevo.margiccard.model;

import java.util.ArrayList;
import java.util.List;

public class CardGroup {
    public List cards = new ArrayList();
    public int groupId;
    public String groupName;
}
