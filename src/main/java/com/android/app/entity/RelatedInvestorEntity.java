/*
 * Extends KrBaseEntity with a list of RelatedInvestor records in a package-private data field,
 * plus public accessors.
 */
package com.android.app.entity;

import java.util.List;

/**
 * 关联投资机构/个人
 */
public class RelatedInvestorEntity extends KrBaseEntity {
    List<RelatedInvestor> data;

    public List<RelatedInvestor> getData() {
        return data;
    }

    public void setData(List<RelatedInvestor> data) {
        this.data = data;
    }

}
