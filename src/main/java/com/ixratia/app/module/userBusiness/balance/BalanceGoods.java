/*
 * Plain holder for one goods entry with an id, a price id and a name; the name starts as an empty
 * string rather than null, while the id and price id start null.
 */
package com.ixratia.app.module.userBusiness.balance;

public class BalanceGoods {
    private String id;
    private String priceId;
    private String name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
