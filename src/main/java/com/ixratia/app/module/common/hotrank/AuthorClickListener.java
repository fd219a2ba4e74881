/*
 * Single callback receiving an AuthorSummary together with a MediaEventBuilder from the analytics
 * package.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.module.common.card.AuthorSummary;

public interface AuthorClickListener {
    void onAuthorClick(AuthorSummary item, MediaEventBuilder mediaEventBuilder);
}
