/*
 * Plain data holder for a reference notice, read through getters, where only lastDays can be set
 * from outside.
 */
package com.ixratia.app.entity.reference;

import android.support.annotation.NonNull;

public class ReferenceNotice {
	private int contact_num;
	private int published_post_tovc_total;
	private int hotest_company_id;
	private String hotest_company_name;
	private int lastDays;

	public int getContactNum() {
		return contact_num;
	}

	public int getPublishedPostTovcTotal() {
		return published_post_tovc_total;
	}

	@NonNull
	public String getHotestCompanyName() {
		// Never returns null: a missing company name comes back as an empty string, matching the
		// @NonNull contract.
		return hotest_company_name == null ? "" : hotest_company_name;
	}

	public int getLastDays() {
		return lastDays;
	}

	public void setLastDays(int lastDays) {
		this.lastDays = lastDays;
	}
}
