package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 更多服务
 */
public class MoreServiceBean {

    public List<ServiceBean> serviceList;

    /**
     * ServiceBean is Serializable, but the outer MoreServiceBean is not.
     */
    public static class ServiceBean implements Serializable {
        /** 每一个 item 跳转到哪里 */
        public String route;
        /** 每一个 item 服务标题 */
        public String title;
    }

}
