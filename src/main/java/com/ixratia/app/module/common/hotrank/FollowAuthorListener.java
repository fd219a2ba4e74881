/*
 * Paired follow and unfollow callbacks, each given the tapped view and the AuthorSummary it refers
 * to.
 */
package com.ixratia.app.module.common.hotrank;

import android.view.View;

import com.ixratia.app.module.common.card.AuthorSummary;

public interface FollowAuthorListener {
    void onFollowAuthor(View view, AuthorSummary item);

    void onUnfollowAuthor(View view, AuthorSummary item);
}
