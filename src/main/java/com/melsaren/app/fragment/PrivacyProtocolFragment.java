/*
 * Shows the privacy protocol text with two clickable phrases, the user agreement and the privacy
 * policy, each drawn in color a_2 at 1.1 times the text size. Tapping a phrase opens
 * UserAgreeActivity with IS_USER_AGREE set to true for the agreement or false for the policy. The
 * two buttons pass their clicks to the ButtonClick given to the constructor, and only agreeing
 * stores a flag through MMKVUtils.
 */
package com.melsaren.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsaren.app.R;
import com.melsaren.app.activity.UserAgreeActivity;
import com.melsaren.app.utils.Clickable;
import com.melsaren.app.utils.MMKVUtils;

public class PrivacyProtocolFragment extends BaseFragment {
    @BindView(R.id.bt_disagree)
    Button btDisagree;
    @BindView(R.id.bt_agree)
    Button btAgree;
    @BindView(R.id.tv_protocol_content)
    TextView tvProCon;

    /**
     * Receives the agree and disagree clicks; it is set only by the one-argument constructor.
     */
    private ButtonClick btClick;

    public PrivacyProtocolFragment(ButtonClick btClick) {
        this.btClick = btClick;
    }

    /**
     * For the system's recreation after a rotation; MainActivity2 then puts a new one with its
     * ButtonClick in this one's place.
     */
    public PrivacyProtocolFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.protocol_fragment, null, false);
        ButterKnife.bind(this, inflate);
        createPrivaryProtocol();
        return inflate;
    }

    /**
     * Each phrase gets spans only if the whole text contains it, and only at its first occurrence,
     * because indexOf returns the earliest match.
     */
    private void createPrivaryProtocol() {
        String policyStr = getString(R.string.privacy_policy_user_agreement_content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(policyStr);
        String userAgrreeMent = getString(R.string.user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        if (policyStr.contains(userAgrreeMent)) {
            // The span runs from where the phrase starts up to its length past that point; a
            // phrase of 6 characters starting at index 10 covers indexes 10 to 15.
            setSpan(ssb, policyStr.indexOf(userAgrreeMent), policyStr.indexOf(userAgrreeMent) + userAgrreeMent.length(), getResources().getColor(R.color.a_2), true, view -> {
                Log.e("test", "走了，上下文不对");
                Intent intent = new Intent(getActivity(), UserAgreeActivity.class);
                intent.putExtra("IS_USER_AGREE", true);
                startActivity(intent);
            });
        }
        if (policyStr.contains(privacyPolicy)) {
            setSpan(ssb, policyStr.indexOf(privacyPolicy), policyStr.indexOf(privacyPolicy) + privacyPolicy.length(), getResources().getColor(R.color.a_2), true, view -> {
                Log.e("test", "走了，上下文不对");
                Intent intent = new Intent(getActivity(), UserAgreeActivity.class);
                intent.putExtra("IS_USER_AGREE", false);
                startActivity(intent);
            });
        }
        // LinkMovementMethod passes taps on the text to its click spans; without it the phrases
        // would not respond to taps.
        if (tvProCon != null) {
            tvProCon.setMovementMethod(LinkMovementMethod.getInstance());
            tvProCon.setText(ssb);
        }
    }

    // 为一段文字中的指定文字创建一个超链接
    private void setSpan(SpannableStringBuilder builder, int start, int end, int color, boolean enlarge, View.OnClickListener listener) {
        // 1.1f enlarges the spanned text to 1.1 times the size of the text around it.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f); // 文字大小的1.1倍
        // SPAN_INCLUSIVE_EXCLUSIVE covers start up to but not including end; text later inserted
        // at start falls inside the span, text inserted at end does not.
        builder.setSpan(new Clickable(color, listener), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (enlarge) {
            builder.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * Runs after the binding's debounced click listener on either button.
     */
    @OnClick({R.id.bt_disagree, R.id.bt_agree})
    public void OnViewClicker(View view) {
        switch (view.getId()) {
            case R.id.bt_disagree:
                btClick.disAgree();
                break;
            case R.id.bt_agree:
                // The agreement flag is stored only on this path, after the callback; disagreeing
                // stores nothing.
                btClick.agree();
                MMKVUtils.setAgreePrivacyPolicy(true);
                break;
        }
    }


    public interface ButtonClick {
        void disAgree();

        void agree();
    }
}
