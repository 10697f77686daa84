/*
 * Shows either the user agreement or the privacy policy, chosen by the IS_USER_AGREE boolean extra
 * that PrivacyActivity sets. The chosen string resource is parsed as HTML into the content view,
 * under a white status bar and a white app bar.
 */
package com.melsaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melsaren.app.R;
import com.melsaren.app.utils.StatusBarUtil;

public class UserAgreeActivity extends BaseToolBarActivity {

    /**
     * The intent extra key: true selects the user agreement, and false or absent selects the
     * privacy policy.
     */
    public static final String IS_USER_AGREE = "IS_USER_AGREE";
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_layout);
        ButterKnife.bind(this);
        // A missing extra reads as false, so the privacy policy is the default.
        boolean userAgree = getIntent().getBooleanExtra(IS_USER_AGREE, false);
        initView(userAgree);
    }

    private void initView(boolean userAgree) {
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        appBar.setBackgroundColor(Color.WHITE);
        setTitle(userAgree ? R.string.user_agreement : R.string.privacy_policy_title, R.string.blank);
        String str = getString(userAgree ? R.string.user_agreement_content : R.string.privacy_policy_content);
        // Html.fromHtml turns the resource's markup into styled text instead of showing the raw
        // tags.
        tvContent.setText(Html.fromHtml(str));
    }


}
