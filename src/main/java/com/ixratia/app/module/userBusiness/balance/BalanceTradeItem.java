/*
 * Plain holder for one trade record's name, time and price text. All three start as empty strings,
 * so the getters return non-null values unless a setter is passed null.
 */
package com.ixratia.app.module.userBusiness.balance;

public class BalanceTradeItem {
    private String name = "";
    private String time = "";
    private String price = "";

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
}
