/*
 * Accessors for a category card: id, title, image, follow flag and count with its formatted form,
 * route and latest title.
 */
package com.ixratia.app.module.common.card;

public interface CategoryCard {
    long categoryId();

    String categoryTitle();

    String categoryImage();

    int hasFollow();

    int statFollow();

    String statFollowFormat();

    String route();

    String latestTitle();

}
