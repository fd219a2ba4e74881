/*
 * Single callback receiving the tapped CategoryCard.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.module.common.card.CategoryCard;

public interface ThemeClickListener {

    void onThemeClick(CategoryCard item);
}
