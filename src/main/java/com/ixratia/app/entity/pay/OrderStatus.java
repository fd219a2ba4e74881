/*
 * Holds one int flag, hasPayComplete, read directly from the public field.
 */
package com.ixratia.app.entity.pay;

public class OrderStatus {
    
    public int hasPayComplete;
    
}
