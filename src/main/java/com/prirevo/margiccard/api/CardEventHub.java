/*
 * Keeps one process-wide hub, created when the class loads, in which pages add and remove
 * themselves as Marker listeners in a plain list.
 */
package com.prirevo.margiccard.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of the pages' registered markers.
 */
public class CardEventHub {
    private static CardEventHub instance = new CardEventHub();
    private List listeners = new ArrayList();

    public static CardEventHub getInstance() {
        return instance;
    }

    public void addListener(Marker listener) {
        // The list allows duplicates, and remove drops only the first match.
        listeners.add(listener);
    }

    public void removeListener(Marker listener) {
        listeners.remove(listener);
    }
}
