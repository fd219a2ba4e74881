/*
 * Connects AboutFragment's fields and click handler to its layout. The constructor looks up each
 * required view by id, stores the two field views on the fragment, and gives each of the nine
 * clickable views a debouncing listener that forwards to the fragment's onClick. Each clickable
 * view is also kept in a field of this class so unbind can remove its listener, clear the
 * fragment's fields, and drop the reference to the fragment.
 */
package com.ixratia.app.module.userBusiness.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AboutFragment target;

  /**
   * These view fields are kept only so unbind can remove the listeners that the constructor
   * attached.
   */
  private View viewSubmit;

  private View viewInvestment;

  private View viewBusiness;

  private View viewStation;

  private View viewReportCall;

  private View viewReportMail;

  private View viewPrivacySetting;

  private View viewProtocolUserServe;

  private View viewPersonalInfoDownload;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, findRequiredViewAsType throws, and the
    // quoted text names the field in the error message.
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersionView'", TextView.class);
    // This row is both a fragment field and a click target, so its description names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.rl_personal_info_download_root, "field 'rl_personal_info_download_root' and method 'onClick'");
    target.rl_personal_info_download_root = view;
    viewPersonalInfoDownload = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onClick runs, on top of the
    // fragment's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_investment, "method 'onClick'");
    viewInvestment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_business, "method 'onClick'");
    viewBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_station, "method 'onClick'");
    viewStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_call, "method 'onClick'");
    viewReportCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_mail, "method 'onClick'");
    viewReportMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_protocol_user_serve_root, "method 'onClick'");
    viewProtocolUserServe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_setting_root, "method 'onClick'");
    viewPrivacySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind fails at once instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the bindings count as cleared from this point
    // on.
    this.target = null;

    target.mVersionView = null;
    target.rl_personal_info_download_root = null;

    // Removing each listener stops the views from holding the fragment through their click
    // callbacks.
    viewPersonalInfoDownload.setOnClickListener(null);
    viewPersonalInfoDownload = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewInvestment.setOnClickListener(null);
    viewInvestment = null;
    viewBusiness.setOnClickListener(null);
    viewBusiness = null;
    viewStation.setOnClickListener(null);
    viewStation = null;
    viewReportCall.setOnClickListener(null);
    viewReportCall = null;
    viewReportMail.setOnClickListener(null);
    viewReportMail = null;
    viewProtocolUserServe.setOnClickListener(null);
    viewProtocolUserServe = null;
    viewPrivacySetting.setOnClickListener(null);
    viewPrivacySetting = null;
  }
}
