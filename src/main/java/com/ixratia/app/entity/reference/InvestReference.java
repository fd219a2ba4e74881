package com.ixratia.app.entity.reference;

import java.util.List;

/**
 * One project of the investor reference list (VIP project library), as the list endpoint serves it.
 */
public class InvestReference {
    public long id;
    public String name;
    public String logo;
    public String intro;
    public String published_at;
    public boolean has_bp;
    public String bright_spot;
    public AnalystUser analyst_user;
    public FundArray fund_array;
    public List<KrTag> domains;

    public static class AnalystUser {
        public String name;
        public String avatar_url;
    }

    public static class FundArray {
        public boolean is_start;
        public String fund_status;
        public String fund_rounds;
    }
}
