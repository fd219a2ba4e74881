/*
 * Wraps a list of credit change records, each one a UserCreditItem.
 */
package com.ixratia.app.entity;

import java.util.List;

public class CreditDetail {

    public List<UserCreditItem> items;

}
