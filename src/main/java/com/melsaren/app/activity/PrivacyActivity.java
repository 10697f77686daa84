/*
 * Shows the combined privacy-policy and user-agreement text, with the two document titles turned
 * into tappable, enlarged links that open UserAgreeActivity. onCreate inflates the layout and
 * binds the views, then builds the styled text, so the spans land on a view that already exists.
 * Each link passes a boolean extra that tells UserAgreeActivity which document to show: true for
 * the user agreement, false for the privacy policy.
 */
package com.melsaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsaren.app.R;
import com.melsaren.app.utils.Clickable;

public class PrivacyActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    Button btback;
    @BindView(R.id.tv_protocol_content1)
    TextView tvProCon;


    /**
     * Required by BaseActivity; this screen handles no messages.
     */
    @Override
    public void processMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout; createPrivaryProtocol then relies on tvProCon.
        ButterKnife.bind(this);
        createPrivaryProtocol();
    }


    /**
     * Only the first occurrence of each title in the content string gets a link, and a title that
     * is missing from the content gets none. For example, with content "Read Terms and Policy" and
     * title "Terms", the span covers start 5 to end 10. Both spans are set on one builder, which
     * is shown once at the end.
     */
    private void createPrivaryProtocol() {
        String privacy = getString(R.string.privacy_policy_user_agreement_content);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(privacy);
        String userAgreement = getString(R.string.user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        if (privacy.contains(userAgreement)) {
            // Both links use colour a_2 and the 1.1x enlargement, and each one differs only in the
            // boolean extra its click sends.
            setSpan(stringBuilder, privacy.indexOf(userAgreement), privacy.indexOf(userAgreement) + userAgreement.length(), getResources().getColor(R.color.a_2), true, v -> {
                Log.e("test","走了，上下文不对");
                Intent intent = new Intent(this, UserAgreeActivity.class);
                intent.putExtra(UserAgreeActivity.IS_USER_AGREE, true);
                startActivity(intent);
            });
        }
        if (privacy.contains(privacyPolicy)) {
            setSpan(stringBuilder, privacy.indexOf(privacyPolicy), privacy.indexOf(privacyPolicy) + privacyPolicy.length(), getResources().getColor(R.color.a_2), true, v -> {

                Log.e("test","走了，上下文不对");
                Intent intent = new Intent(this, UserAgreeActivity.class);
                intent.putExtra(UserAgreeActivity.IS_USER_AGREE, false);
                startActivity(intent);
            });

        }
        // LinkMovementMethod is needed so taps reach the Clickable spans; without it the text is
        // drawn but no link opens.
        if (tvProCon != null) {
            tvProCon.setMovementMethod(LinkMovementMethod.getInstance());
            tvProCon.setText(stringBuilder);
        }
    }



    /**
     * start is the start offset and end is the exclusive end offset. The enlarge flag only decides
     * whether the 1.1x size span is added.
     */
    private void setSpan(SpannableStringBuilder stringBuilder, int start, int end, int color, boolean enlarge, View.OnClickListener onClickListener) {
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
        Clickable clickable = new Clickable(color, onClickListener);
        stringBuilder.setSpan(clickable, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (enlarge) {
            stringBuilder.setSpan(relativeSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * The back button finishes this activity, which returns to whatever launched it.
     */
    @OnClick({R.id.bt_back})
    public void OnViewClicker(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
