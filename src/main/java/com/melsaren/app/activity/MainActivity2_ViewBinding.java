/*
 * Looks up each required view of MainActivity2 by id, stores it in the activity's fields, and
 * wires debounced click listeners on the two tabs; unbind reverses this once, nulling the fields
 * and detaching the listeners.
 */
package com.melsaren.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.app.R;
import com.melsaren.app.widget.CostomViewPager;

/**
 * Binds the launcher's pager, tab views and ad container, and routes the two tab clicks (ll_to,
 * ll_mine) to onViewClicked.
 */
public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  /**
   * The two click views are kept only so unbind can remove their listeners.
   */
  private View llToView;

  private View llMineView;

  public MainActivity2_ViewBinding(MainActivity2 target) {
    // With no view given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity2_ViewBinding(final MainActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or of the wrong type; the quoted text names
    // the field in that error.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", CostomViewPager.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.viewgroup = Utils.findRequiredViewAsType(source, R.id.tableplaque_1, "field 'viewgroup'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_to, "method 'onViewClicked'");
    llToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both tabs call the same method, so p0, the clicked view, is what tells them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity2 target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.vpMain = null;
    target.ivHome = null;
    target.tvHome = null;
    target.ivMine = null;
    target.tvMine = null;
    target.viewgroup = null;

    // The anonymous listeners capture target, so detaching them drops the views' reference to the
    // activity.
    llToView.setOnClickListener(null);
    llToView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
