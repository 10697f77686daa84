/*
 * Binds PrivacyProtocolFragment's two buttons and the protocol TextView from the given root, and
 * throws if any view is missing or has the wrong type. Both buttons get debounced click listeners
 * that call OnViewClicker with the tapped view, and OnViewClicker tells them apart by view id. The
 * root views are kept so that unbind can detach their listeners. unbind clears the fields and
 * listeners and throws if it is called a second time.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class PrivacyProtocolFragment_ViewBinding implements Unbinder {
  private PrivacyProtocolFragment target;

  private View btAgreeView;

  private View btDisagreeView;

  public PrivacyProtocolFragment_ViewBinding(final PrivacyProtocolFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_agree, "field 'btAgree' and method 'OnViewClicker'");
    target.btAgree = Utils.castView(view, R.id.bt_agree, "field 'btAgree'", Button.class);
    btAgreeView = view;
    // A DebouncingOnClickListener ignores a second click that arrives before its posted re-enable
    // has run, so a quick double tap reaches OnViewClicker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_disagree, "field 'btDisagree' and method 'OnViewClicker'");
    target.btDisagree = Utils.castView(view, R.id.bt_disagree, "field 'btDisagree'", Button.class);
    btDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
    target.tvProCon = Utils.findRequiredViewAsType(source, R.id.tv_protocol_content, "field 'tvProCon'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyProtocolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btAgree = null;
    target.btDisagree = null;
    target.tvProCon = null;

    // The listeners are removed so that these buttons stop calling into the fragment after unbind.
    btAgreeView.setOnClickListener(null);
    btAgreeView = null;
    btDisagreeView.setOnClickListener(null);
    btDisagreeView = null;
  }
}
