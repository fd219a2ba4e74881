/*
 * Serializable holder of an identity level's number as text, image and info text.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

public class IdentityLevel implements Serializable {

    public String num;

    public String identityLevelImage;

    public String identityLevelInfoStr;
}
