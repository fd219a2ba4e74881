package com.android.app.entity;

import com.ixratia.app.interfaces.DictBase;

/**
 * @Description: 排序  字典表
 */
public class DictSortType extends DictBase {
}
