/*
 * Holds a list of interests, each with subscription and push flags stored as ints and a boolean
 * isSelect.
 */
package com.ixratia.app.entity;

import java.util.List;

public class FlashInterest {

    public List<Interest> interestList;

    public static class Interest {

        public long id;

        public String name;

        public String description;

        public int hasSubPush;
        public int hasSubscr;
        public boolean isSelect;


        /**
         * Only the value 1 counts as true here and in isSubPush; 0 or any other int reads false.
         */
        public boolean isSubscribe() {
            return this.hasSubscr == 1;
        }

        public boolean isSubPush() {
            return this.hasSubPush == 1;
        }
    }
}
