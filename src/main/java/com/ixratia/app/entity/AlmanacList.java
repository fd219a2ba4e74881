/*
 * Holds one page of Almanac items, together with totals, the limit, the current page and the
 * first, before, next and last page numbers.
 */
package com.ixratia.app.entity;

import java.util.List;

public class AlmanacList {

    public int total_items;
    public int limit;
    public int current;
    public int total_pages;
    public int first;
    public int before;
    public int next;
    public int last;

    public List<Almanac> items;

}
