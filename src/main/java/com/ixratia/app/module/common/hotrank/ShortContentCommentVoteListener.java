/*
 * Single callback receiving a Comment, its position and the id of the chosen vote.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.Comment;

public interface ShortContentCommentVoteListener {

    void onShortContentCommentVote(Comment item, int position, String voteId);

}
