/*
 * Holds a project library entrance card built from its own layout; the constructor keeps the
 * listener passed in, and bind sets no data on the views.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

// 项目库入口卡片
public class TemplateProjectLibsEntranceVH extends BaseViewHolder<TemplateMaterialInfo.AuthorCompany> {

	private View.OnClickListener clickListener12;

	public TemplateProjectLibsEntranceVH(ViewGroup parent, View.OnClickListener listener12) {
		super(R.layout.holder_project_libs_entrance, parent);
		clickListener12 = listener12;
	}

	@Override
	public void bind(TemplateMaterialInfo.AuthorCompany authorCompany, int position) {
	}
}
