/*
 * Wires the two buttons of MemberDialog's layout to onViewClick through debouncing listeners,
 * without storing the views in the dialog. unbind detaches both listeners and may run only once; a
 * second call throws IllegalStateException.
 */
package com.melsaren.app.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class MemberDialog_ViewBinding implements Unbinder {
  private MemberDialog target;

  /**
   * Held only so unbind can clear the listener.
   */
  private View btnGoSubView;

  private View btnSeeAdsView;

  @UiThread
  public MemberDialog_ViewBinding(final MemberDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming onViewClick if the layout lacks the id, so
    // dialog_vip must contain both buttons.
    view = Utils.findRequiredView(source, R.id.btn_go_sub, "method 'onViewClick'");
    btnGoSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_see_ads, "method 'onViewClick'");
    btnSeeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnGoSubView.setOnClickListener(null);
    btnGoSubView = null;
    btnSeeAdsView.setOnClickListener(null);
    btnSeeAdsView = null;
  }
}
