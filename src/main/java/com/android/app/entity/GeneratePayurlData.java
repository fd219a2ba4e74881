/*
 * Serializable holder for one QR page url string, exposed as a public field and through accessors.
 */
package com.android.app.entity;

import java.io.Serializable;

public class GeneratePayurlData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String QRPageUrl;

	public String getQRPageUrl() {
		return QRPageUrl;
	}

	public void setQRPageUrl(String qRPageUrl) {
		QRPageUrl = qRPageUrl;
	}

}
