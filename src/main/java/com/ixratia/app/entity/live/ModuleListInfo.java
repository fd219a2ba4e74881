/*
 * Plain data holder for a module's display texts, logo, route and its nested detail.
 */
package com.ixratia.app.entity.live;

public class ModuleListInfo {

	public String moduleLogo;

	public String allRoute;

	public ModuleDetailInfo moduleDetail;

	public String moduleNick;

	public String moduleSlogn;

	public String moduleName;

}
