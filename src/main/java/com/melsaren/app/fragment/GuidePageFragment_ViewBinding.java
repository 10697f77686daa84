/*
 * Looks up the guide's two images, button and dot row in the inflated layout and stores them in
 * the fragment's fields. The button's clicks are routed to OnViewClicked. unbind nulls those
 * fields, detaches the click listener, and throws if it is called a second time.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class GuidePageFragment_ViewBinding implements Unbinder {
  private GuidePageFragment target;

  private View btNextView;

  public GuidePageFragment_ViewBinding(final GuidePageFragment target, View source) {
    this.target = target;

    target.ivGuide1 = Utils.findRequiredViewAsType(source, R.id.iv_guide_1, "field 'ivGuide1'", ImageView.class);
    target.ivGuide2 = Utils.findRequiredViewAsType(source, R.id.iv_guide_2, "field 'ivGuide2'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'OnViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a fast double tap does not run
    // OnViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuidePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide1 = null;
    target.ivGuide2 = null;
    target.btNext = null;
    target.llPoint = null;

    // Detaching the listener stops the button from calling back into a fragment whose view fields
    // are now null.
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
