/*
 * Album entry with its server fields kept as strings (order and timestamps included), plus a local
 * isPlaying flag for playback state in the UI.
 */
package com.ixratia.app.entity;

public class AlbumDetailInfo {

	public String id;
	public String entity_type;
	public String entity_id;
	public String column_id;
	public String project_id;
	public String source_name;
	public String feed_id;
	public String type;
	public String tag;
	public String title;
	public String hidden_title;
	public String cover;
	public String url;
	public String bg_color;
	public String order;
	public String user_id;
	public String user_id_edited;
	public String state;
	public String published_at;
	public String updated_at;
	public String created_at;
	public String finished_at;

	//自定义属性
	public boolean isPlaying;
}
