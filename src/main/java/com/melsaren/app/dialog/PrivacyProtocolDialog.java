/*
 * Shows a full-screen plain Dialog with the same agreement text as PrivacyPolicyDialog, where the
 * user-agreement and privacy-policy phrases become larger links in colour a_2 that open
 * UserAgreeActivity. onCreate configures the window, sets the layout and calls init, which builds
 * the spans and wires the agree and disagree buttons to this dialog's onClick. onClick only
 * forwards to the ButtonClick given to the constructor; the dialog never dismisses itself, so
 * closing it is up to that callback. The context supplies strings and colours and starts the
 * activities, while act supplies the display width.
 */
package com.melsaren.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melsaren.app.R;
import com.melsaren.app.activity.UserAgreeActivity;
import com.melsaren.app.utils.Clickable;

public class PrivacyProtocolDialog extends Dialog implements View.OnClickListener {

    private Button btAgree, btDisagree;
    private TextView tvProtocolContent;
    private Context context;
    private Activity act;
    private ButtonClick btClick;//按钮点击方法回调

    public PrivacyProtocolDialog(Context context, Activity act, ButtonClick btClick) {
        // Only stores the arguments; views and window setup wait for onCreate, which runs when the
        // dialog is first shown.
        super(context);
        Log.e("test", "跑了呀");
        this.btClick = btClick;
        this.context = context;
        this.act = act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // MATCH_PARENT for both width and height makes the dialog fill the screen; the attributes
        // are written back with setAttributes before any content is set.
        layoutParams.alpha = 1f;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;//水平居中
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.y = -200;//y轴坐标
        layoutParams.x = 0;//x轴坐标
        // requestFeature below must come before setContentView, because Android throws once
        // content has been added.
        dialogWindow.setAttributes(layoutParams);
        //设置无标题
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        //去掉dialog默认的padding
        dialogWindow.getDecorView().setBackgroundResource(R.color.user_protocol);
        // Zero padding plus a minimum width equal to the screen width in pixels (1080 on a
        // 1080-px-wide screen) lets the content reach both edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //设置最小宽度
        dialogWindow.getDecorView().setMinimumWidth(act.getResources().getDisplayMetrics().widthPixels);
        //设置布局文件
        setContentView(R.layout.protocol_fragment);
        // setCancelable is not changed, so the back key still cancels the dialog, and that path
        // calls neither agree nor disAgree.
        setCanceledOnTouchOutside(false);//不能点击外面返回
        init();
    }

    private void init() {
        // findViewById works only after setContentView in onCreate; the null checks below let a
        // layout without one of these views skip it instead of failing.
        tvProtocolContent = findViewById(R.id.tv_protocol_content);
        btAgree = findViewById(R.id.bt_agree);
        btDisagree = findViewById(R.id.bt_disagree);
        String totalAgreement;
        totalAgreement = context.getString(R.string.privacy_policy_user_agreement_content);
        String userAgreement = context.getString(R.string.user_agreement);
        String privacyPolicy = context.getString(R.string.privacy_policy);
        SpannableStringBuilder spanContent = new SpannableStringBuilder(totalAgreement);
        // Links follow the same rules as PrivacyPolicyDialog but use the a_2 colour; only the
        // first occurrence of each phrase is linked.
        int linkColor = context.getResources().getColor(R.color.a_2);
        if (totalAgreement.contains(userAgreement)) {
            setSpan(spanContent,
                    totalAgreement.indexOf(userAgreement),
                    totalAgreement.indexOf(userAgreement) + userAgreement.length(), linkColor, true, v -> {
                        Log.e("test", "走了，上下文不对");
                        Intent intent = new Intent(context, UserAgreeActivity.class);
                        intent.putExtra("IS_USER_AGREE", true);
                        // Started from the constructor's context rather than from act.
                        context.startActivity(intent);
                    });
        }

        if (totalAgreement.contains(privacyPolicy)) {
            setSpan(spanContent,
                    totalAgreement.indexOf(privacyPolicy),
                    totalAgreement.indexOf(privacyPolicy) + privacyPolicy.length(), linkColor, true, v -> {
                        Log.e("test", "走了，上下文不对");
                        Intent intent = new Intent(context, UserAgreeActivity.class);
                        intent.putExtra("IS_USER_AGREE", false);
                        context.startActivity(intent);
                    });
        }
        if (tvProtocolContent != null) tvProtocolContent.setText(spanContent);
        // Without LinkMovementMethod the Clickable spans never receive taps.
        if (tvProtocolContent != null) tvProtocolContent.setMovementMethod(LinkMovementMethod.getInstance());
        setClick(btAgree, btDisagree);
    }

    /**
     * 绑定监听事件
     */
    private void setClick(View... views) {
        // Null entries are skipped, so a missing button is simply left without a listener.
        if (views != null && views.length > 0)
            for (View view : views) if (view != null) view.setOnClickListener(this);
    }

    /**
     * 同意，不同意回调接口
     */
    public interface ButtonClick {
        /**
         * Called from the agree button; the dialog stays open unless the implementation dismisses
         * it.
         */
        void agree();

        void disAgree();
    }

    private void setSpan(SpannableStringBuilder ssb,
                         int start, int end, int linkColor, boolean enlarge,
                         View.OnClickListener onClickListener) {

        // New span objects are made on every call, because setting an already-attached span object
        // again moves it instead of adding a second range.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
        Clickable clickContent = new Clickable(linkColor, onClickListener);
        ssb.setSpan(clickContent, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (enlarge)
            ssb.setSpan(relativeSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other id are ignored.
        int id = view.getId();
        if (id == R.id.bt_agree) {
            btClick.agree();
        } else if (id == R.id.bt_disagree) {
            btClick.disAgree();
        }
    }
}
