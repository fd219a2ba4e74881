/*
 * Serializable user level detail with three image sizes, name, id, default and auxiliary text, a
 * route and a list of summary stats.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户等级
 */
public class IdentityLevelDetailInfo implements Serializable {

    public String identityLevelSmallImage;
    public String identityLevelBigImage;
    public String identityLevelImage;
    public String identityLevelName;
    public long identityLevelId;
    public String defaultSummary;
    public String auxiliaryLanguage;

    public String route;

    public List<IdentitySummaryBean> summary;

    /**
     * Stays Serializable because summary elements are written out with the outer object; otherwise
     * Java serialization throws NotSerializableException.
     */
    public static class IdentitySummaryBean implements Serializable {
        public String statFormat;
        public String stat;
    }
}
