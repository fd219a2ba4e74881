/*
 * Holds one payment record whose amount and status become display strings when set: setAmount
 * takes a float and keeps only the string from ClickUtils.formatToTwoDecimal, and setStatus keeps
 * the int while looking up its label in the trade_status SharedPreferences file, which each
 * instance opens at construction.
 */
package com.android.app.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ViewUtils;

// payment
public class Payment {
	public String			id;
	public int				platform_type;
	public String			amount;
	public int				status;
	public String			statusString;
	public String			iban_suffix;
	private SharedPreferences		trade_status	= ViewUtils.getContext().getSharedPreferences("trade_status", Context.MODE_PRIVATE);
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public int getPlatform_type() {
		return platform_type;
	}
	
	public void setPlatform_type(int platform_type) {
		this.platform_type = platform_type;
	}
	
	public String getAmount() {
		return amount;
	}
	
	public void setAmount(float amount) {
		this.amount = ClickUtils.formatToTwoDecimal(amount);
	}
	
	public int getStatus() {
		return status;
	}
	
	/**
	 * The label is keyed by the decimal status, for example status 2 reads key "2"; a missing key
	 * gives the empty string, and statusString has no setter of its own.
	 */
	public void setStatus(int status) {
		this.status = status;
		this.statusString = trade_status.getString(String.valueOf(status), "");
	}
	
	
	public String getStatusString() {
		return statusString;
	}
	
	public String getIban_suffix() {
		return iban_suffix;
	}
	
	public void setIban_suffix(String iban_suffix) {
		this.iban_suffix = iban_suffix;
	}
	
}
