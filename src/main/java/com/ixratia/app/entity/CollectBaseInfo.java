/*
 * Summary of a collection: author name, face and id, item count and folder name.
 */
package com.ixratia.app.entity;

public class CollectBaseInfo {

    public String authorName;
    public String authorFace;
    public long authorId;
    public int totalCount;
    public String favouritesName;

}
