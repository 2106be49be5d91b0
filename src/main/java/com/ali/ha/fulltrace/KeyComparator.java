/*
 * Orders map entries by their string keys read as integers, so numeric keys sort by value rather
 * than as text.
 */
package com.ali.ha.fulltrace;

import java.util.Comparator;
import java.util.Map;

final class KeyComparator implements Comparator<Object> {

  @Override
  public int compare(Object object1, Object object2) {
    Map.Entry<String, Object> entry1 = (Map.Entry<String, Object>) object1;
    Map.Entry<String, Object> entry2 = (Map.Entry<String, Object>) object2;
    // Non-entry arguments throw ClassCastException and non-numeric keys throw
    // NumberFormatException; for example "9" sorts before "10".
    return Integer.valueOf(entry1.getKey()).compareTo(Integer.valueOf(entry2.getKey()));
  }
}
