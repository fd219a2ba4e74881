/*
 * Describes one discover-page module by a nickName key, a display name, a view-all route and its
 * content. NickName holds the accepted key strings as constants. Its SOURCE retention keeps the
 * annotation itself out of class files.
 */
package com.ixratia.app.entity.found;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FoundModuleListInfo {

	@Retention(RetentionPolicy.SOURCE)
	public @interface NickName {
		String NICKNAME_BANNER = "banner";
		String NICKNAME_NEWS = "news";
		String NICKNAME_RECOMCOMPANY = "recomCompany";
		String NICKNAME_RECOMTHEME = "recomTheme";
		String NICKNAME_BESTDISCUSSION = "bestDiscussion";
	}

	public String nickName;    // 模块标识, 见 NickName
	public String moduleName;    // 模块名称
	public String allRoute;        // 查看全部路由

	public FoundModuleDetailInfo moduleDetail; // 模块内容
}
