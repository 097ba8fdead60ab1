/*
 * Keeps a reference to its owning CardBoxFragment and implements Marker, adding no members beyond
 * that owner.
 */
package com.prirevo.margiccard.ui;

import com.prirevo.margiccard.api.Marker;

class CardDataHandler implements Marker {
	final CardBoxFragment owner;

	CardDataHandler(CardBoxFragment owner){
		this.owner = owner;
	}
}
