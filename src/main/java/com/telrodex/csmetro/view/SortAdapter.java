package com.telrodex.csmetro.view;

/**
 * Declared as a field type only (home/TravelGuideDetailActivity); nothing builds it.
 */
public class SortAdapter {
}
