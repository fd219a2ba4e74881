/*
 * Circle entry with id, name, detail, head image, active count as text, and int status and choice
 * codes.
 */
package com.ixratia.app.entity;

public class CircleInfo {

    public String itemId;
    public String detail;
    public String itemName;
    public String headUrl;
    public String activeNum;
    public int status;
    public int hasChoice;

}
