/*
 * Binds the three views of the phone-choice dialog layout to a HomePgae.ViewHolder and sends their
 * clicks to its onViewClicked. The constructor looks up each id in the source view, casts it and
 * stores it on the target, keeps the raw view, and attaches a debouncing click listener. unbind
 * clears the target's fields and removes each listener, and it may run only once per binding.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class HomePgae$ViewHolder_ViewBinding implements Unbinder {
  private HomePgae.ViewHolder target;

  private View ivCloseView;

  private View llAndroidView;

  private View llAppleView;

  public HomePgae$ViewHolder_ViewBinding(final HomePgae.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Each listener captures target, so the holder stays reachable for as long as these views hold
    // their listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_android, "field 'llAndroid' and method 'onViewClicked'");
    target.llAndroid = Utils.castView(view, R.id.ll_android, "field 'llAndroid'", LinearLayout.class);
    llAndroidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apple, "field 'llApple' and method 'onViewClicked'");
    target.llApple = Utils.castView(view, R.id.ll_apple, "field 'llApple'", LinearLayout.class);
    llAppleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePgae.ViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.llAndroid = null;
    target.llApple = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llAndroidView.setOnClickListener(null);
    llAndroidView = null;
    llAppleView.setOnClickListener(null);
    llAppleView = null;
  }
}
