/*
 * View contract, extending AliveView, with one call that closes the report dialog.
 */
package com.ixratia.app.ui.report;

import com.ixratia.app.base.presenter.AliveView;

public interface ReportDialogView extends AliveView {

    void dismissReportDialog();
}
