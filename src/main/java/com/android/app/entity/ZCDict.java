/*
 * Serializable response holder with an integer code, a message string and a nested data object
 * that carries four status-type strings and a bank name string. Every field is public and also has
 * a plain getter and setter, so callers can set values directly or through the accessors.
 */
package com.android.app.entity;

import java.io.Serializable;

public class ZCDict implements Serializable {

	/**
	 * The fixed version id lets stored or transferred instances be read back as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	public int code;
	public ZCDictData data;
	public String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ZCDictData getData() {
		return data;
	}

	public void setData(ZCDictData data) {
		this.data = data;
	}


	public String getMsg() {
		return msg;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}


	// 数据内容

	public class ZCDictData implements Serializable {
		/**
		 * ZCDictData is a non-static inner class, so each instance must be created through a
		 * ZCDict instance and holds a hidden reference to it; serializing a ZCDictData on its own
		 * therefore also writes out its enclosing ZCDict.
		 */
		public String crowd_funding_status;
		

		public String getCrowd_funding_status() {
			return crowd_funding_status;
		}

		public void setCrowd_funding_status(String crowd_funding_status) {
			this.crowd_funding_status = crowd_funding_status;
		}

		public String trade_crowd_funding_status;

		public String getTrade_crowd_funding_status() {
			return trade_crowd_funding_status;
		}

		public void setTrade_crowd_funding_status(
				String trade_crowd_funding_status) {
			this.trade_crowd_funding_status = trade_crowd_funding_status;
		}

		public String trade_status;

		public String getTrade_status() {
			return trade_status;
		}

		public void setTrade_status(String trade_status) {
			this.trade_status = trade_status;
		}

		public String trade_platform_type;

		public String getTrade_platform_type() {
			return trade_platform_type;
		}

		public void setTrade_platform_type(String trade_platform_type) {
			this.trade_platform_type = trade_platform_type;
		}
		
		public String bank_name_lianlianpay;

		public String getBank_name_lianlianpay() {
			return bank_name_lianlianpay;
		}

		public void setBank_name_lianlianpay(String bank_name_lianlianpay) {
			this.bank_name_lianlianpay = bank_name_lianlianpay;
		}
		
	}
}
