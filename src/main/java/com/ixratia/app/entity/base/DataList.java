/*
 * Paged list payload holding the items together with a total count and two user-related values.
 */
package com.ixratia.app.entity.base;

import java.util.List;

public class DataList<E> {

    public String user_state;

    public List<E> items;

    public int total_items;

    public int day_left;
}
