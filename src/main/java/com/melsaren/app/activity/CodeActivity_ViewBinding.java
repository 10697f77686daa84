/*
 * Binds CodeActivity's ivCode and appBar after the inherited toolbar views. Both lookups are
 * required, so a layout missing either id throws when binding. unbind nulls the target first, so a
 * second call throws, then clears both fields and calls super.unbind.
 */
package com.melsaren.app.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.melsaren.app.R;

public class CodeActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private CodeActivity target;

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    CodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.appBar = null;

    super.unbind();
  }
}
