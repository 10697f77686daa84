/*
 * Connects PrivacyActivity's back button and content text view to a view tree, and detaches them
 * on unbind. Both views are required, so a layout that lacks either id fails at bind time. The
 * button's clicks go through a debouncing listener to OnViewClicker, which ignores rapid repeat
 * clicks. unbind may run only once, and a second call throws.
 */
package com.melsaren.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131296372;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btback' and method 'OnViewClicker'");
    target.btback = Utils.castView(view, R.id.bt_back, "field 'btback'", Button.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
    target.tvProCon = Utils.findRequiredViewAsType(source, R.id.tv_protocol_content1, "field 'tvProCon'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btback = null;
    target.tvProCon = null;

    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
