/*
 * One page of user messages, plus optional follow and praise summary entries and the state used
 * for paging.
 */
package com.ixratia.app.entity;

import java.util.List;

public class UserMessageList {

    public List<UserMessageInfo> itemList;
    public int hasNextPage;//是否有下一页 0、没有 1、有
    public UserMessageInfo followMessage;//根据用户类型是否需要显示去查看关注详情页面
    public UserMessageInfo praiseMessage;//根据点赞关注等来显示是否需要显示去查看赞态的详情页面
    public String pageCallback;//下一页独有的参数

}
