/*
 * A base for ORM-stored entities that gives each one a Serializable _id primary key, which the
 * database assigns by auto-increment.
 */
package com.ixratia.app.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class BaseOrm implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;
}
