/*
 * One page of MyTags records, together with integer paging fields such as the item and page
 * totals, the current page and the limit.
 */
package com.ixratia.app.entity.login;

import java.util.List;

public class MyTagsList {
	public int            total_items;
	public int            next;
	public int            before;
	public int            current;
	public int            total_pages;
	public int            first;
	public int            last;
	public int            limit;
	public List<MyTags> items;
}
