/*
 * Binds the list screen's views after the base toolbar views. easyRecyclerView and appBar are
 * required, so binding throws if either is missing. loading and prompt are optional and stay null
 * when the layout lacks them, so code using those two must check for null. unbind clears these
 * four fields and then the base ones.
 */
package com.melsaren.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melsaren.app.R;

public class BaseToolBarListActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private BaseToolBarListActivity target;

  @UiThread
  public BaseToolBarListActivity_ViewBinding(BaseToolBarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseToolBarListActivity_ViewBinding(BaseToolBarListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'easyRecyclerView'", EasyRecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // An optional lookup returns null instead of throwing when the id is absent.
    target.loading = Utils.findOptionalViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    target.prompt = Utils.findOptionalViewAsType(source, R.id.noData, "field 'prompt'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseToolBarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyRecyclerView = null;
    target.appBar = null;
    target.loading = null;
    target.prompt = null;

    super.unbind();
  }
}
