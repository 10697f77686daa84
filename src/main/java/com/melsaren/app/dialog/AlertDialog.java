/*
 * Builds a confirm/cancel dialog fragment whose title, message and button labels are collected
 * through chained setters and applied to ButterKnife-bound views when the view is created.
 * onCreateView inflates getRootLayout() and binds the views. init() then applies the cancel rules
 * and texts, and onStart sizes the window to 80% of the activity's width. Each text comes from a
 * string resource id or a CharSequence, and the id wins when both are set. Setters must run before
 * the view is created, or be followed by updateUI. Button taps reach onViewClicked, which notifies
 * an optional OnAlertClickListener and decides whether to dismiss.
 */
package com.melsaren.app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.MovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsaren.app.R;

import java.util.Objects;

public class AlertDialog extends BaseDialogFragment {


    /**
     * Filled in by AlertDialog_ViewBinding from the inflated layout; these five views are null
     * before onCreateView and after onDestroyView.
     */
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_message)
    TextView dialogMessage;
    @BindView(R.id.dialog_cancel)
    TextView dialogCancel;
    /**
     * Hidden together with the message view when no message is supplied (see setText).
     */
    @BindView(R.id.dialog_msg_hd)
    View dialogMsgHd;
    @BindView(R.id.dialog_confirm)
    TextView dialogConfirm;

    private Unbinder unbinder;

    /**
     * A resource id of 0 means unset, so the matching CharSequence is used instead; with both
     * unset the layout's own text stays, except for the message, which is hidden.
     */
    CharSequence titleStr, messageStr, cancelStr, confirmStr;
    int titleRes, messageRes, cancelRes, confirmRes;
    /**
     * Applied to the Dialog in init and again in updateUI, so changing them after the view exists
     * has no effect until updateUI runs.
     */
    boolean isCanceledOnTouchOutside = true;
    boolean isCanceledOnBackBtn = true;//是否允许返回键取消对话框

    public static AlertDialog create() {
        return new AlertDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized after super.onStart, when the Dialog exists: the width is 80% of the
        // activity's decor view (1080 px wide gives (int)(1080 × 0.8) = 864) and the height wraps
        // content. Any exception is printed and the dialog keeps its default window, including the
        // NullPointerException from requireNonNull when no activity is attached.
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                Log.e("test_", "onStart:");
                dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnim;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //设置宽度
                Window window = dialog.getWindow();
                window.setLayout((int) (Objects.requireNonNull(getActivity()).getWindow().getDecorView().getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied and the size
        // comes from onStart; binding must come before init(), which writes to the bound views.
        View view = inflater.inflate(getRootLayout(), null, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /*
       * Set text , when res and str both are set with value, resource must override string；<br/>
       * 当 资源id和字符串 都存在值时，优先使用资源id
       * @param res    string resource id      字符串资源ID
       * @param str    string                  字符串
       * @param tv     the textView needs to be set   需要设置的TextView
       * @param isHide is hidden if res and str don't set value 当id和字符串都不存在时是否隐藏textView
       */
    private void setText(int res, CharSequence str, TextView tv, boolean isHide) {
        // Example: res = R.string.ok with str = "OK" shows the resource text. With res = 0, str =
        // null and isHide true, both tv and dialogMsgHd are hidden; with isHide false the layout's
        // text is left as it is.
        if (res != 0) {
            tv.setText(res);
        } else if (str != null) {
            tv.setText(str);
        } else {
            if (isHide) {
                tv.setVisibility(View.GONE);
                dialogMsgHd.setVisibility(View.GONE);
            }
        }
    }

    private void init() {
        // getDialog() is non-null here because DialogFragment creates its Dialog before
        // onCreateView; requireNonNull would throw otherwise.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        if (!isCanceledOnBackBtn)
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        updateUI();
        // The confirm label is set only here and not in updateUI, so a later change to it needs a
        // newly created view.
        setText(confirmRes, confirmStr, dialogConfirm, false);
        Log.e("test_", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>弹框init " + " end");
    }

    /**
     * Can be called after the view exists to re-apply the cancel rules, title, message, cancel
     * label and movement method from the fields; without a Dialog it does nothing.
     */
    public void updateUI() {
        if (getDialog() == null) return;
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        if (!isCanceledOnBackBtn)
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        setText(titleRes, titleStr, dialogTitle, false);
        setText(messageRes, messageStr, dialogMessage, true);
        setText(cancelRes, cancelStr, dialogCancel, false);
        // A movement method such as LinkMovementMethod is what lets clickable spans in the message
        // react to taps.
        if (messageMovementMethod != null) dialogMessage.setMovementMethod(messageMovementMethod);
    }


    /**
     * This and the setters below only store values and return this for chaining; the values reach
     * the views in init or in a later updateUI.
     */
    public AlertDialog setOnClickListener(OnAlertClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public AlertDialog setTitleAndMessageRes(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        return this;
    }

    public AlertDialog setTitleAndMessageStr(CharSequence titleStr, CharSequence messageStr) {
        this.titleStr = titleStr;
        this.messageStr = messageStr;
        return this;
    }

    public AlertDialog setConfirmAndCancelRes(int confirmRes, int cancelRes) {
        this.confirmRes = confirmRes;
        this.cancelRes = cancelRes;
        return this;
    }

    public AlertDialog setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public AlertDialog setMessageRes(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public AlertDialog setCancelRes(int cancelRes) {
        this.cancelRes = cancelRes;
        return this;
    }

    public AlertDialog setConfirmRes(int confirmRes) {
        this.confirmRes = confirmRes;
        return this;
    }

    public AlertDialog setTitleStr(CharSequence titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public AlertDialog setMessageStr(CharSequence messageStr) {
        this.messageStr = messageStr;
        return this;
    }

    public AlertDialog setCancelStr(CharSequence cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public AlertDialog setConfirmStr(CharSequence confirmStr) {
        this.confirmStr = confirmStr;
        return this;
    }

    public AlertDialog setMessageMovementMethod(MovementMethod movementMethod) {
        this.messageMovementMethod = movementMethod;
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        return this;
    }

    public AlertDialog setCanceledOnBackBtn(boolean isCanceledOnBackBtn) {
        this.isCanceledOnBackBtn = isCanceledOnBackBtn;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and listeners. A second unbind on the same binding throws
        // IllegalStateException, and each onCreateView makes a fresh binding.
        unbinder.unbind();
    }

    /**
     * Optional; when null, both buttons simply dismiss.
     */
    OnAlertClickListener clickListener;

    @OnClick({R.id.dialog_cancel, R.id.dialog_confirm})
    public void onViewClicked(View v) {

        // Cancel always dismisses after notifying the listener. Confirm dismisses only when no
        // listener is set, so a listener must dismiss the passed fragment itself if the dialog
        // should close.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                if (null != clickListener) clickListener.onCancelListener(this);
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_confirm:
                if (null != clickListener) clickListener.onConfirmListener(this);
                else dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public interface OnAlertClickListener {

        void onCancelListener(DialogFragment dialog);

        void onConfirmListener(DialogFragment dialog);

    }

    /**
     * Applied to the message view by updateUI when non-null.
     */
    MovementMethod messageMovementMethod;

    /**
     * A subclass may return another layout, but it must contain all five bound ids, since the
     * binding requires each of them.
     */
    public int getRootLayout() {
        return R.layout.dialog_alert;
    }


}
