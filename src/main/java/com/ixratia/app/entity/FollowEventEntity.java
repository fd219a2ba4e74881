/*
 * Event payload carrying a type code, an id and a follow flag; the empty constructor leaves all
 * three at their defaults.
 */
package com.ixratia.app.entity;

public class FollowEventEntity {
    public int type;
    public String id;
    public boolean isFollow;


    public FollowEventEntity() {
    }

    public FollowEventEntity(int type, String id, boolean isFollow) {
        this.type = type;
        this.id = id;
        this.isFollow = isFollow;
    }
}
