/*
 * Read-only at both levels: private fields with getters only, so values arrive by reflective
 * filling such as JSON parsing. getItems returns the held list itself, not a copy.
 */
package com.ixratia.app.entity.reference;

import java.util.List;

/**
 * 研报/项目推送的领域列表，subscribe 为当前用户是否开启了该领域的推送
 */
public class DomainList {

    private List<DomainBean> items;

    public List<DomainBean> getItems() {
        return items;
    }

    public static class DomainBean {
        private int id;
        private String name;
        private boolean subscribe;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSubscribe() {
            return subscribe;
        }
    }
}
