/*
 * Pairs a light and dark image set with a list of banners.
 */
package com.ixratia.app.entity;

import java.util.List;

public class OperationHot {

    public OperHotImage image;
    public List<BannerInfo> operationHotList;

    /**
     * Non-static inner class, so a new instance needs an enclosing OperationHot.
     */
    public class OperHotImage {
        public String image3x;
        public String imageDark3x;
    }

}
