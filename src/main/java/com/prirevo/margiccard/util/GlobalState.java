/*
 * Process-wide static values shared between pages; settings.name is passed to each CardManager
 * call in CardBoxFragment.moveCard.
 */
package com.prirevo.margiccard.util;

import com.prirevo.margiccard.model.CardStats;

public class GlobalState {
    public static CardStats currentCard = null;
    public static int selectedCardId = 0;
    public static boolean ready = false;
    public static UserSettings settings = new UserSettings();
    public static String baseUrl = "http://www.cardhelper.example/";
}
