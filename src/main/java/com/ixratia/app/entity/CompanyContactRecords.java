/*
 * Contact record linking a company, users and an institution, with string timestamps.
 */
package com.ixratia.app.entity;

public class CompanyContactRecords {
    public String id;
    public String company_id;
    public String user_id;
    public String user_id_edited;
    public String created_at;
    public String updated_at;
    public String institution_id;

}
