package com.ixratia.app.db;

/**
 * liteOrm基础类，可以用来做统一的一些处理 数据库的存储的类必须继承或者全部实现该类
 */
public class OrmEntity {

}
