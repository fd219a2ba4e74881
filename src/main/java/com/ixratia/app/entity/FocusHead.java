/*
 * Holds one home-page focus image: its ordering, title and cover, the entity it points to,
 * template details, and link data. toString puts most of these fields into one string.
 */
package com.ixratia.app.entity;

/**
 * 首页焦点图实体类
 */
public class FocusHead {

	/**
	 * Because order is a plain int, it reads as 0 when it is never set.
	 */
	public int order;
	public String title;
	public String cover;
    public String entity_id;
    public String entity_type;
    public String type;
    public TemplateInfo template_info;
    public int column_id;
    public String url; // 当type是link的时候，点击有跳转链接
    public String vtype; // 当type是link的时候 该链接是第三方链接
	public String flag; // news 代表快讯
	public String name; // 焦点图需要处理的数据中的名字, 如果和title内容相同，则不显示该数据
	public String route;

	/**
	 * The output leaves out vtype and route.
	 */
	@Override
	public String toString() {
		return "FocusHead{" +
				"order=" + order +
				", title='" + title + '\'' +
				", cover='" + cover + '\'' +
				", entity_id='" + entity_id + '\'' +
				", entity_type='" + entity_type + '\'' +
				", type='" + type + '\'' +
				", template_info=" + template_info +
				", column_id=" + column_id +
				", url='" + url + '\'' +
				", flag='" + flag + '\'' +
				", name='" + name + '\'' +
				'}';
	}
}
