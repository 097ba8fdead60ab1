package com.prirevo.margiccard.api;

/**
 * What the pages register with CardEventHub; it has no members.
 */
public interface Marker {
}
