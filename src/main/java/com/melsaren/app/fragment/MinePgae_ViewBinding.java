/*
 * Connects the views of a MinePgae layout to that fragment's fields, routes their clicks to its
 * onViewClicked, and tears this down in unbind. Nine views get a debounced click listener plus a
 * private reference here. The seven display-only views are just looked up, cast and stored in the
 * fragment. The customer-service and about rows have no fragment field and are referenced only by
 * this object. unbind may run once; it nulls the fragment's fields, then detaches the listeners
 * through the private references.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class MinePgae_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind nulls it, so a second unbind call throws instead of clearing again.
   */
  private MinePgae target;

  /**
   * Private references to each clickable view, which let unbind remove listeners even after the
   * fragment's fields have been cleared.
   */
  private View ivCodeView;

  private View llToLoginView;

  private View tvOpenView;

  private View llBugLogView;

  private View llVersionView;

  private View llGradeView;

  private View llprivacyView;

  private View llContactCustomerServiceView;

  private View llAboutView;

  /**
   * target is final so the anonymous listeners can capture it; they keep calling the fragment
   * until unbind removes them.
   */
  public MinePgae_ViewBinding(final MinePgae target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout missing it
    // fails during binding.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    // The debouncing listener drops rapid repeat clicks; every clickable view shares the
    // fragment's single onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, because no listener needs
    // the raw view; it throws if the id is missing or the type differs.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFreeCount = Utils.findRequiredViewAsType(source, R.id.tv_free_count, "field 'tvFreeCount'", TextView.class);
    target.tvNameDetail = Utils.findRequiredViewAsType(source, R.id.tv_name_detail, "field 'tvNameDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_to_login, "field 'llToLogin' and method 'onViewClicked'");
    target.llToLogin = Utils.castView(view, R.id.ll_to_login, "field 'llToLogin'", LinearLayout.class);
    llToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.tvVipDetail = Utils.findRequiredViewAsType(source, R.id.tv_vip_detail, "field 'tvVipDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bug_log, "field 'llBugLog' and method 'onViewClicked'");
    target.llBugLog = Utils.castView(view, R.id.ll_bug_log, "field 'llBugLog'", LinearLayout.class);
    llBugLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onViewClicked'");
    target.llVersion = Utils.castView(view, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
    target.llGrade = Utils.castView(view, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    llGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llprivacy' and method 'onViewClicked'");
    target.llprivacy = Utils.castView(view, R.id.ll_privacy, "field 'llprivacy'", LinearLayout.class);
    llprivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Bound only for its click; the fragment has no field for it, so just the method is named in
    // the description.
    view = Utils.findRequiredView(source, R.id.ll_contact_customer_service, "method 'onViewClicked'");
    llContactCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MinePgae target = this.target;
    // Reached when unbind is called twice, since the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields makes later reads see null, which is what the fragment's
    // purchase callback checks tvVipName for.
    target.ivCode = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvFreeCount = null;
    target.tvNameDetail = null;
    target.llToLogin = null;
    target.tvVipName = null;
    target.tvVipDetail = null;
    target.tvOpen = null;
    target.llBugLog = null;
    target.llVersion = null;
    target.llGrade = null;
    target.llprivacy = null;
    target.tvVersion = null;

    // Listeners are removed through the private references because the fragment fields were just
    // nulled; each reference is then dropped.
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    llToLoginView.setOnClickListener(null);
    llToLoginView = null;
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    llBugLogView.setOnClickListener(null);
    llBugLogView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    llGradeView.setOnClickListener(null);
    llGradeView = null;
    llprivacyView.setOnClickListener(null);
    llprivacyView = null;
    llContactCustomerServiceView.setOnClickListener(null);
    llContactCustomerServiceView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
  }
}
