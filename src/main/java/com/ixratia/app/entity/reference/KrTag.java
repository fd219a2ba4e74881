/*
 * Pairs an int tag id with a tag name, both public.
 */
package com.ixratia.app.entity.reference;

public class KrTag {
    public int id;
    public String name;
}
