package com.ixratia.app.entity;

/**
 * <p>
 * 作者角色
 * </p>
 */
public class Role {

    /**
     * Role id; name and description follow, and server holds only a title.
     */
    public int id;

    public String name;

    public String description;

    public Server server;


}
