/*
 * Paired follow and unfollow callbacks, each given the tapped view and its CategoryCard.
 */
package com.ixratia.app.module.common.hotrank;

import android.view.View;

import com.ixratia.app.module.common.card.CategoryCard;

public interface FollowThemeListener {
    void onFollowTheme(View view, CategoryCard item);

    void onUnFollowTheme(View view, CategoryCard item);
}
