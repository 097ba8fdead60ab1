/*
 * Hashes a string in djb2 style, starting at 5381 and setting hash to hash*33 plus each char in
 * turn, with int overflow wrapping.
 */
package com.prirevo.margiccard.util;

public class StringHash {
    public static int djb2Hash(String str) {
        int hash = 5381;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            hash += (hash << 5) + str.charAt(i);
        }
        // Clearing the sign bit keeps the result in 0..Integer.MAX_VALUE; for example, "a" gives
        // 5381*33+97 = 177670.
        return Integer.MAX_VALUE & hash;
    }
}
