/*
 * Binds the review button and the "later" text of ReviewDialog's layout to its onViewClick method
 * through debouncing listeners, keeping the views only for cleanup. unbind removes both listeners
 * and nulls the references. A second call throws IllegalStateException, because the target has
 * already been cleared.
 */
package com.melsaren.app.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class ReviewDialog_ViewBinding implements Unbinder {
  private ReviewDialog target;

  private View btnReviewView;

  private View tvLaterView;

  @UiThread
  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    this.target = target;

    View view;
    // Both ids are required; a layout lacking either makes the lookup throw with a message naming
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.btn_review, "method 'onViewClick'");
    btnReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_later, "method 'onViewClick'");
    tvLaterView = view;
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
    ReviewDialog target = this.target;
    // target doubles as the bound flag and is nulled first, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnReviewView.setOnClickListener(null);
    btnReviewView = null;
    tvLaterView.setOnClickListener(null);
    tvLaterView = null;
  }
}
