/*
 * Wires MainActivity.ViewHolder to its layout: the constructor finds the close, Android and Apple
 * views under source, stores them in the holder's fields and routes each view's clicks to
 * target.onViewClicked. unbind undoes this once, clearing the fields and the listeners.
 */
package com.melsaren.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class MainActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind sets it to null, and a null value means the bindings are
   * already released.
   */
  private MainActivity.ViewHolder target;

  /**
   * Each clicked view is kept here so that unbind can remove its listener later.
   */
  private View view2131296555;

  private View view2131296589;

  private View view2131296590;

  public MainActivity$ViewHolder_ViewBinding(final MainActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no iv_close, and castView fails if the view is not an
    // ImageView; the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296555 = view;
    // DebouncingOnClickListener filters repeated rapid clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_android, "field 'llAndroid' and method 'onViewClicked'");
    target.llAndroid = Utils.castView(view, R.id.ll_android, "field 'llAndroid'", LinearLayout.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apple, "field 'llApple' and method 'onViewClicked'");
    target.llApple = Utils.castView(view, R.id.ll_apple, "field 'llApple'", LinearLayout.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity.ViewHolder target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.llAndroid = null;
    target.llApple = null;

    // Each listener is an anonymous class that captures target, so removing it also drops that
    // reference.
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
  }
}
