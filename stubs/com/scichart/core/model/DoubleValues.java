/*
 * Stand-in for the charting library's growable double list (the library is not served): size() items
 * at the start of the backing array.
 */
package com.scichart.core.model;

import java.util.Arrays;

public final class DoubleValues {
  private double[] items = new double[8];
  private int size;

  public void add(double value) {
    if (size == items.length) items = Arrays.copyOf(items, size * 2);
    items[size++] = value;
  }

  public int size() {
    return size;
  }

  public double[] getItemsArray() {
    return items;
  }
}
