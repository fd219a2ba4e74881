/*
 * Accessors for an author card: id, name, face image, route, follow flag, user label and type,
 * latest title and publish number.
 */
package com.ixratia.app.module.common.card;

public interface AuthorSummary {

    long authorId();

    String authorName();

    String authorFace();

    String authorRoute();

    int hasFollow();

    String userLabel();

    int userType();

    String latestTitle();

    String publishNumber();

}
