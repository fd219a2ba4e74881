/*
 * Single callback receiving one author's AuthorInfo.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FollowRecomInfo;

public interface MyFollowAuthorListener {

    void onMyFollowAuthorClick(FollowRecomInfo.AuthorInfo item);
}
