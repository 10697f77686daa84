/*
 * Base class for screens with the custom toolbar. onCreate gives the status bar light mode and the
 * main color. setContentView inflates the layout, binds views, installs the toolbar as the action
 * bar and makes the back icon finish the activity. Every subclass layout must hold all five bound
 * ids, because the binding needs each one.
 */
package com.melsaren.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsaren.app.R;
import com.melsaren.app.utils.StatusBarUtil;

public class BaseToolBarActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tool_back)
    ImageView toolback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main),0);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The bind must come after super.setContentView, because the views exist only after
        // inflation. Without it, toolbar and toolback would be null in the next two lines.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolback.setOnClickListener(view -> BaseToolBarActivity.this.finish());
    }

    /**
     * Both arguments are string resource ids. The call hides the more icon and shows the subtitle.
     */
    public void setTitle(int title, int subTitle) {
        ivMore.setVisibility(View.GONE);
        tvSubTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
    }

    @Override
    public void processMessage(Message msg) {

    }
}
