/*
 * Holds a single int counter, which is 0 when unset.
 */
package com.ixratia.app.entity;

public class RelatedCompanyCounters {

    /**
     * 投资人总接触次数
     */
    public int institution_contact_total;

}
