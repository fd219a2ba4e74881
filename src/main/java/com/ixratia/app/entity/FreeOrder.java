/*
 * Holds two goods lists, one named free and one named order.
 */
package com.ixratia.app.entity;

import java.util.List;

public class FreeOrder {
    public List<Goods> free;
    public List<Goods> order;
}
