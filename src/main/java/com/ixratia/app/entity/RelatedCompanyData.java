/*
 * Pairs a company with its fund record through two public references.
 */
package com.ixratia.app.entity;

/**
 * 文章关联的公司及其融资。
 */
public class RelatedCompanyData {
    public RelatedCompany company;
    public Fund funds;
}
