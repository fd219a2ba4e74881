/*
 * Holds one crowd-funding lead item as public fields with accessors, where two setters translate
 * codes on the way in. setRound looks up the given id in the DictFinancePhase table of
 * ConfigManager's database and keeps that row's description, while setStatus maps the given code
 * to a label through the crowd_funding_status SharedPreferences file. Each instance opens that
 * preference file at construction through ViewUtils.getContext(), so that context is needed before
 * any object is built.
 */
package com.android.app.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixratia.app.manager.ConfigManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.Logger;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class MyLeadItemDataData {

	public String company_id;
	public String id;
	public String status;
//	說明到底是a輪或者b輪等
	public String round;
//	投資方项目经理的id
	public String manager_id;

	public int cf_success_raising;
	public int cf_raising;
//	最小本金
	public String cf_min_raising;
//	最大本金
	public String cf_max_raising;
	public String close_time;
	public String start_time;
	public String end_time;

	public String getManager_id() {
		return manager_id;
	}

	public void setManager_id(String manager_id) {
		this.manager_id = manager_id;
	}

	public String getCf_min_raising() {
		return cf_min_raising;
	}

	public void setCf_min_raising(String cf_min_raising) {
		this.cf_min_raising = cf_min_raising;
	}

	public String getCf_max_raising() {
		return cf_max_raising;
	}

	public void setCf_max_raising(String cf_max_raising) {
		this.cf_max_raising = cf_max_raising;
	}

	public String getClose_time() {
		return close_time;
	}

	public void setClose_time(String close_time) {
		this.close_time = close_time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getRound() {
		return round;
	}

	/**
	 * Stores the looked-up phase description, not the id passed in, so getRound never returns the
	 * raw id; an id with no matching row, or a DbException (which is logged), leaves round as the
	 * empty string.
	 */
	public void setRound(String round) {
		try {
			DictFinancePhase dictFinancePhase = ConfigManager.getInstance().db
					.findFirst(Selector.from(DictFinancePhase.class).where("id", "=", round));
			if(dictFinancePhase != null) {
				this.round = dictFinancePhase.getDesc();
			}else {
				this.round = "";
			}
		} catch (DbException e) {
			Logger.e(e.toString());
			this.round = "";
		}

	}

	/**
	 * Replaces the code with the string saved under that key in crowd_funding_status, or the empty
	 * string when the key is absent; the original code is not kept.
	 */
	public void setStatus(String status) {
		this.status = crowd_funding_status.getString(status, "");
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public float getCf_raising() {
		return cf_raising;
	}

	public String getStatus() {
		return status;
	}

	public void setCf_raising(int cf_raising) {
		this.cf_raising = cf_raising;
	}
	
	public int getCf_success_raising() {
		return cf_success_raising;
	}

	public void setCf_success_raising(int cf_success_raising) {
		this.cf_success_raising = cf_success_raising;
	}

	public SharedPreferences getCrowd_funding_status() {
		return crowd_funding_status;
	}

	public void setCrowd_funding_status(SharedPreferences crowd_funding_status) {
		this.crowd_funding_status = crowd_funding_status;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * Set at construction even though declared after the setters, because field initializers run
	 * before any method can be called on the instance; setStatus reads it.
	 */
	private SharedPreferences crowd_funding_status = ViewUtils.getContext()
			.getSharedPreferences("crowd_funding_status", Context.MODE_PRIVATE);

	public Company company;

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}


}
