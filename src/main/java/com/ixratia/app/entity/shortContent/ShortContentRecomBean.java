/*
 * Interaction state and counts for one piece of content, with follow, praise and collect flags
 * kept as 0/1 ints.
 */
package com.ixratia.app.entity.shortContent;

public class ShortContentRecomBean {
    public int hasFollow; //是否关注
    public int hasPraise; //是否点赞
    public int hasCollect;  //是否收藏
    public int statCollect; //收藏次数
    public long statPraise;  //点赞人数
    public long statComment; // 评论人数
    public int  statJoin; // 参与人数

    /**
     * Maps the boolean to the int flag, true to 1 and false to 0, so the field never holds any
     * other value when set this way.
     */
    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow ? 1 : 0;
    }
}
