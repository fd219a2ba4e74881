package com.ixratia.app.entity;

import java.util.List;

/**
 * A page of goods from lapi/goods (TradeApi.goodsList): the goods themselves, not wrapped.
 * items may be null.
 */
public class GoodsList {

    public List<Goods> items;
}
