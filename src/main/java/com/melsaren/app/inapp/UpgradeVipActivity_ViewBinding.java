/*
 * Connects UpgradeVipActivity to its layout: each required view is looked up by id, cast and
 * stored in the activity's fields, and every clickable view gets a listener that forwards to
 * onViewClicked. The clicked views are also kept here so unbind can detach their listeners and
 * null out both the activity's fields and its own.
 */
package com.melsaren.app.inapp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class UpgradeVipActivity_ViewBinding implements Unbinder {
  private UpgradeVipActivity target;

  /**
   * Views with listeners are held here even when the activity has no field for them, because
   * unbind needs them to clear the listeners.
   */
  private View btnPayPermanentView;
  private View btnSubView;
  private View btnCloseView;
  private View tvRestoreSubView;
  private View tvSubscriptionInstructionsView;
  private View tvPrivacyPolicyView;

  public UpgradeVipActivity_ViewBinding(UpgradeVipActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeVipActivity_ViewBinding(final UpgradeVipActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is absent from the layout; the description string
    // names the field or method in the error message.
    target.vipItemRecycler = Utils.findRequiredViewAsType(source, R.id.vip_item_recycler, "field 'vipItemRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_permanent, "field 'btnPayPermanent' and method 'onViewClicked'");
    target.btnPayPermanent = Utils.castView(view, R.id.btn_pay_permanent, "field 'btnPayPermanent'", Button.class);
    btnPayPermanentView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the next main-thread pass,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btnSub' and method 'onViewClicked'");
    target.btnSub = Utils.castView(view, R.id.btn_sub, "field 'btnSub'", Button.class);
    btnSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSubTag = Utils.findRequiredViewAsType(source, R.id.tv_sub_tag, "field 'tvSubTag'", TextView.class);
    // btn_close and the three text links have no activity field; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restore_sub, "method 'onViewClicked'");
    tvRestoreSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscription_instructions, "method 'onViewClicked'");
    tvSubscriptionInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeVipActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipItemRecycler = null;
    target.btnPayPermanent = null;
    target.btnSub = null;
    target.tvSubTag = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    btnPayPermanentView.setOnClickListener(null);
    btnPayPermanentView = null;
    btnSubView.setOnClickListener(null);
    btnSubView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    tvRestoreSubView.setOnClickListener(null);
    tvRestoreSubView = null;
    tvSubscriptionInstructionsView.setOnClickListener(null);
    tvSubscriptionInstructionsView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
