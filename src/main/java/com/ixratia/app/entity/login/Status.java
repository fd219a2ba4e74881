/*
 * Holds a login result as a boolean status flag and an id string.
 */
package com.ixratia.app.entity.login;

public class Status {

  public boolean status;
  public String id;
}
