package com.ixratia.app.entity;

import java.util.List;

/**
 * desc  : 首页模板实体类 --> 焦点图实体类
 *    type            entity_type --> post       显示标题                               --> 查看文章详情
 *                                --> column     不显示标题                   --> 查看专栏详情
 *                    vtype == music --> 点击查看 云音乐 播放
 *                           == video --> 点击查看 视频详情
 */

public class TemplateInfo {

    public String videoUrl; // 当vtype为video的时候有该字段，显示第三方提供的视频，点击进入H5界面
    public String adUrl;    // 首页焦点图的开屏图广告地址
    /**
     * Uses the same values as MonographicEntity.EntryTemplateInfo; RecommendData falls back to
     * this field when its own template is empty.
     */
    public String template_type; // simple/detailed/typography
    public List<String> template_cover;   // images
    public String h5ResourceUrl;
    public TemplateExtra template_extra;
    public String template_title;
}
