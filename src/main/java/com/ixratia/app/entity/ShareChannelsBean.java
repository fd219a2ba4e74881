/*
 * Serializable holder for share channels, grouped as a list of string lists.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

public class ShareChannelsBean implements Serializable {
    public List<List<String>> channels;
}
