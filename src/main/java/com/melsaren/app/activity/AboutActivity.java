/*
 * Shows the about layout below the shared toolbar. After super.onCreate has set the main-color
 * status bar, it repaints both the status bar and the app bar white.
 */
package com.melsaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melsaren.app.R;
import com.melsaren.app.utils.StatusBarUtil;

public class AboutActivity extends BaseToolBarActivity {


    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        appBar.setBackgroundColor(Color.WHITE);
    }
}
