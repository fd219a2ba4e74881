/*
 * Wraps a single DiscussionRank, with all warnings suppressed for the class.
 */
package com.ixratia.app.entity.search;

import com.ixratia.app.entity.DiscussionRank;

@SuppressWarnings("all")
public class SearchDiscussionRankInfo {
    public DiscussionRank discussionRank;
}
