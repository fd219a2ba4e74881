package com.ixratia.app.module.shortContent;

/**
 * 发布动态编辑页：初始化数据（热门圈子）、圈子列表、链接白名单、发布按钮状态与发布须知，与转发编辑页相同。
 */
public interface ShortContentEditView extends TransmitEditView {
}
