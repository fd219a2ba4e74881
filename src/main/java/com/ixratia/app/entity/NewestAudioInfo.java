/*
 * Pairs an item type string and a route with one audio template for display.
 */
package com.ixratia.app.entity;

public class NewestAudioInfo {

    public String itemType;
    public TemplateAudioInfo templateMaterial;
    public String route;

}
