/*
 * Content of one popup: position, times, route, images, texts, protocol strings and sign-in streak
 * data. Because the class is Serializable, Java serialization also needs the elements of a
 * non-empty continueList to be Serializable; hasSignToday starts at 0.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

public class PopupDetailInfo implements Serializable {

    public long positionId;
    public long currentTime;
    public String route;
    public String id;
    public String backgroundUrl;
    public String adJsonContent;
    public String image;
    public String url;
    public String title;
    public String content;
    public String protocol1;
    public String protocol2;
    public String column;
    public int continueDay;
    public String currentTimeFormat;

    public int hasSignToday = 0;

    public List<UserSignDetailInfo.ContinueSignInfo> continueList;

}
