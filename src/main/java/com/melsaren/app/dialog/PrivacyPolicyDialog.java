/*
 * Turns AlertDialog into a consent prompt. Before the parent builds its view, init fills the
 * inherited fields: a title, a message in which the user-agreement and privacy-policy phrases
 * become red, slightly larger tappable links, a grey "disagree" cancel label and an "agree and
 * continue" confirm label. Each link opens UserAgreeActivity, with IS_USER_AGREE true for the
 * agreement and false for the policy. Touch-outside and back are both disabled, so the dialog
 * closes only through its buttons, handled by AlertDialog.onViewClicked and the listener set here.
 */
package com.melsaren.app.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.melsaren.app.R;
import com.melsaren.app.activity.UserAgreeActivity;
import com.melsaren.app.utils.Clickable;

public class PrivacyPolicyDialog extends AlertDialog {

    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before super.onCreateView, because AlertDialog applies the fields while it
        // builds the view; getString works here since the fragment is attached by then.
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private void init() {
        String content = getString(R.string.privacy_policy_user_agreement_content);
        String userAgreement = getString(R.string.user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        SpannableStringBuilder spanContent = new SpannableStringBuilder(content);

        // Only the first occurrence of each phrase is linked, because indexOf finds the first. If
        // the content were "Read the User Agreement", the span would cover 9 to 23; if the phrase
        // is absent, no link is added.
        if (content.contains(userAgreement)) {
            setSpan(spanContent,
                    content.indexOf(userAgreement),
                    content.indexOf(userAgreement) + userAgreement.length(), Color.RED, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), UserAgreeActivity.class);
                            intent.putExtra("IS_USER_AGREE", true);
                            startActivity(intent);
                        }
                    });
        }
        if (content.contains(privacyPolicy)) {
            setSpan(spanContent,
                    content.indexOf(privacyPolicy),
                    content.indexOf(privacyPolicy) + privacyPolicy.length(), Color.RED, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), UserAgreeActivity.class);
                            intent.putExtra("IS_USER_AGREE", false);
                            startActivity(intent);
                        }
                    });
        }

        setTitleRes(R.string.alert_tag);
        setMessageStr(spanContent);
        String disAgree = getString(R.string.disagree);
        // Html.fromHtml turns the font tag into a grey colour span. cancelRes stays 0, so this
        // CharSequence is the label used.
        setCancelStr(Html.fromHtml("<font color=\"grey\">" + disAgree + "</font>"));
        setCanceledOnTouchOutside(false);
        setCanceledOnBackBtn(false);
        // Needed for the Clickable spans in the message to receive taps.
        setMessageMovementMethod(LinkMovementMethod.getInstance());
        // Set as a resource id, so it takes precedence over any confirmStr a caller sets.
        setConfirmRes(R.string.agree_and_continue);
    }

    public PrivacyPolicyDialog show(FragmentManager fm) {
        // Goes through BaseDialogFragment.show with a fixed tag and returns this so the call can
        // be chained.
        super.show(fm, "agree_and_continue");
        return this;
    }


    private void setSpan(SpannableStringBuilder ssb,
                         int start,
                         int end,
                         int linkColor,
                         boolean enlarge,
                         View.OnClickListener onClickListener) {

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
        Clickable clickableSpan = new Clickable(linkColor, onClickListener);
        // SPAN_INCLUSIVE_EXCLUSIVE would extend the span over text inserted at its start but not
        // at its end; the builder is not edited afterwards.
        ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (enlarge) {
            // When enlarge is true, the linked text is also drawn at 1.1 times the surrounding
            // size.
            ssb.setSpan(relativeSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public PrivacyPolicyDialog setOnClickListener(OnAlertClickListener clickListener) {
        super.setOnClickListener(clickListener);
        return this;
    }
}
