/*
 * Marker implementation that only stores the HomeFragment it was created for.
 */
package com.prirevo.margiccard.ui;

import com.prirevo.margiccard.api.Marker;

class CardListenerImpl implements Marker {
    final HomeFragment shop;

    CardListenerImpl(HomeFragment shop) {
        this.shop = shop;
    }
}
