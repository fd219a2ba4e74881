/*
 * Report result callbacks, both default no-ops, so implementers override only what they need.
 */
package com.ixratia.app.login.view;

import com.ixratia.app.base.presenter.AliveView;

public interface ReportView extends AliveView {
	
	default void onReportSuccess() {
	}
	
	default void onReportFilure() {
	}
	
}
