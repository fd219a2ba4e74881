/*
 * One page of feed entries with the hasNextPage flag and the pageCallback value.
 */
package com.ixratia.app.entity;

import java.util.List;

public class FinancialInfoBean {
    public int hasNextPage;
    public String pageCallback;
    public List<FeedFlowInfo> itemList;

}
