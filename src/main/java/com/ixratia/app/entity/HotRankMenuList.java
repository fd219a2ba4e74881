/*
 * Lists ranking menu tabs, each with a name, a type and four icons for normal, selected and dark
 * modes, plus a nativePosition.
 */
package com.ixratia.app.entity;

import java.util.List;

public class HotRankMenuList {

    public int nativePosition;

    public List<RankMenuList> rankList;

    public class RankMenuList {

        public String navIcon;

        public String navSelectIcon;

        public String navDarkIcon;

        public String navDarkSelectIcon;

        public String name;

        public int type;
    }
}
