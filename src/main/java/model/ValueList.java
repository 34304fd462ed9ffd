package model;

import java.util.ArrayList;

/** The X values of a data series (dates or boxed numbers), in order. */
public class ValueList extends ArrayList<Comparable> {
}
