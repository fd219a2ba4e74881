/*
 * Plain data holder for one pushed message: title, link, target entity and time.
 */
package com.ixratia.app.entity;

public class PushMessage {
    public String id;
    public String title;
    public String url;
    public String vtype;
    public String entity_id;
    public String entity_type;
    public String push_time;
}
