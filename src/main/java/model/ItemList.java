package model;

import items.ChartItem;

import java.util.ArrayList;

/** The chart items of a data series, one per point, in X order. */
public class ItemList extends ArrayList<ChartItem> {
}
