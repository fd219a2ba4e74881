/*
 * Holds the data for one trade row; TradePresenter fills it from the server list and the row
 * holder reads it. The text fields start as empty strings, so an item whose fields are never set
 * shows blank text. The setters store whatever they are given, null included.
 */
package com.ixratia.app.module.userBusiness.trade;

public class TradeItem {

    /**
     * Copied from the server record's id, the same value the presenter keeps as its paging cursor.
     */
    private int id;
    private int goodsId;
    private String name = "";
    private String time = "";
    private String price = "";
    private String description = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
