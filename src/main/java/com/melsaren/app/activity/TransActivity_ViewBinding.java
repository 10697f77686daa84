/*
 * Binds TransActivity's pager, confirm text, ad container and subtitle click on top of the
 * inherited toolbar bindings. The superclass binds first, and unbind clears this class's fields
 * and listeners before calling super.unbind, so the base is released last. Both clickable views
 * route to onViewClicked through debouncing listeners, which ignore rapid repeat clicks. Every
 * view here is required, so a missing id fails when the activity binds.
 */
package com.melsaren.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class TransActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private TransActivity target;

  private View tvConfirmView;

  /**
   * The subtitle has no field of its own here; the view is kept only so unbind can detach its
   * listener.
   */
  private View tvSubtitleView;

  public TransActivity_ViewBinding(TransActivity target) {
    // Binds from the window's decor view, so setContentView must already have run, as
    // TransActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public TransActivity_ViewBinding(final TransActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewgroup = Utils.findRequiredViewAsType(source, R.id.tableplaque_2, "field 'viewgroup'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_subtitle, "method 'onViewClicked'");
    tvSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransActivity target = this.target;
    // A second unbind throws rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.tvConfirm = null;
    target.viewgroup = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvSubtitleView.setOnClickListener(null);
    tvSubtitleView = null;

    super.unbind();
  }
}
