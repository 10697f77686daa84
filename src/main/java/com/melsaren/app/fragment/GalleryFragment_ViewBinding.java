/*
 * Finds rv_item in the inflated layout and stores it in the fragment's rvItem field; unbind clears
 * that field again.
 */
package com.melsaren.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melsaren.app.R;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
  }
}
