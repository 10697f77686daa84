/*
 * Links BaseToolBarActivity's five toolbar fields to views found by id in the source view. Each
 * lookup is required, so a missing id or a wrong view type throws when binding. Subclass bindings
 * call this constructor first and call super.unbind last.
 */
package com.melsaren.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsaren.app.R;

public class BaseToolBarActivity_ViewBinding implements Unbinder {
  private BaseToolBarActivity target;

  @UiThread
  public BaseToolBarActivity_ViewBinding(BaseToolBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseToolBarActivity_ViewBinding(BaseToolBarActivity target, View source) {
    // target is saved so unbind can later clear the same activity's fields.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.toolback = Utils.findRequiredViewAsType(source, R.id.tool_back, "field 'toolback'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseToolBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws instead of clearing fields twice.
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivMore = null;
    target.toolback = null;
  }
}
