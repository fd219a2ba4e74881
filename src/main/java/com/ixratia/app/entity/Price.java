/*
 * Holds one goods price record. Only the id, goods id, type, description and amount have getters.
 * The amount is kept as a String, so callers must parse it themselves before doing any arithmetic.
 */
package com.ixratia.app.entity;

public class Price {

    private int id;
    private int goods_id;
    private String type;
    private String amount;
    private String description;
    private String started_at;
    private String finished_at;
    private int user_id;
    private int user_id_edited;
    private String sale_unit;
    private int sale_number;
    private int sale_restrition;
    private String sale_type;
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public int getGoodsId() {
        return goods_id;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

}
