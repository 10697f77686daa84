/*
 * Connects an AlertDialog to its inflated layout. The constructor looks up the five required
 * views, stores them in the dialog's fields, and routes clicks on the cancel and confirm views to
 * onViewClicked. unbind reverses this by nulling the fields and detaching both listeners, and it
 * may run only once per binding.
 */
package com.melsaren.app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  /**
   * Kept here so unbind can detach the listener even after the dialog's own field has been
   * cleared.
   */
  private View dialogCancelView;

  private View dialogConfirmView;

  @UiThread
  public AlertDialog_ViewBinding(final AlertDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is a TextView; otherwise it fails with the
    // field name in its message.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'dialogMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onViewClicked'");
    target.dialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialogCancel'", TextView.class);
    dialogCancelView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogMsgHd = Utils.findRequiredView(source, R.id.dialog_msg_hd, "field 'dialogMsgHd'");
    view = Utils.findRequiredView(source, R.id.dialog_confirm, "field 'dialogConfirm' and method 'onViewClicked'");
    target.dialogConfirm = Utils.castView(view, R.id.dialog_confirm, "field 'dialogConfirm'", TextView.class);
    dialogConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialog target = this.target;
    // target doubles as the "still bound" flag and is nulled first, so a repeat call fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogMessage = null;
    target.dialogCancel = null;
    target.dialogMsgHd = null;
    target.dialogConfirm = null;

    dialogCancelView.setOnClickListener(null);
    dialogCancelView = null;
    dialogConfirmView.setOnClickListener(null);
    dialogConfirmView = null;
  }
}
