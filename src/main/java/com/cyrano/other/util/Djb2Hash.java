/*
 * Hashes a string with djb2 into a non-negative int.
 */
package com.cyrano.other.util;

public class Djb2Hash
{
  public static int hash(String text)
  {
    int i = 5381;
    for (int j = 0; j < text.length(); ++j)
      i += (i << 5) + text.charAt(j);
    return 0x7FFFFFFF & i;
  }
}
