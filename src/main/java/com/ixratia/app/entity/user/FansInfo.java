/*
 * A list of fan entries alongside hasNextPage and pageCallback. Each FansItemList holds display
 * strings, int type fields, a route and a long publish time.
 */
package com.ixratia.app.entity.user;

import java.util.List;

public class FansInfo {

    public int hasNextPage;
    public String pageCallback;
    public List<FansItemList> itemList;

    public class FansItemList {
        public String content;
        public String title;
        public String label;
        public int authorInfoType;
        public String userRoute;
        public int userType;
        public long publishTime;
        public String userFace;
    }

}
