/*
 * Shows a dialog that cannot be cancelled, with cancel and confirm buttons and text containing two
 * tappable links for the privacy policy and user agreement. Callers chain setContent and
 * setOnDialogListener before showing the fragment, because onCreateDialog reads both. Each button
 * and link only forwards to the matching listener method. The dialog window is sized to 70% of the
 * display width.
 */
package com.norletor.tempdome.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.melsaren.app.AppConfig
import com.melsaren.app.R

class HintDialog : DialogFragment() {
    private var mlistener: OnDialogListener? = null
    private lateinit var cancel: TextView
    private lateinit var confirm: TextView
    /**
     * This must be set through setContent before onCreateDialog runs. Otherwise, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hint: String
    private lateinit var content: TextView

    /**
     * Returns this so the setters can be chained before the dialog is shown.
     */
    fun setOnDialogListener(dialogListener: OnDialogListener?): HintDialog {
        mlistener = dialogListener
        return this
    }

    fun setContent(content: String):HintDialog{
        hint = content
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws if the fragment is not attached to an activity when the dialog is created.
        val contentView = activity?.layoutInflater?.inflate(R.layout.dialog_hint, null)!!
        val dialog = Dialog(requireActivity())
        dialog.setContentView(contentView)
        // Together with setCancelable(false), neither an outside touch nor the back key closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        cancel = contentView.findViewById(R.id.dialog_cancel)!!
        confirm = contentView.findViewById(R.id.dialog_confirm)!!
        content = contentView.findViewById(R.id.dialog_content1)!!
        content.text = hint
        // The buttons do not dismiss the dialog themselves. They only notify mlistener, which may
        // be null, in which case a tap does nothing.
        cancel.setOnClickListener {
            mlistener?.cancelOver()
        }
        confirm.setOnClickListener {
            mlistener?.confirm()
        }
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val linkText = SpannableStringBuilder()
        linkText.append(resources.getString(R.string.dialog_privacy_policy_user_agreement_content1))
        val clickSpan1: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#009ad6") //改变颜色
                ds.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                mlistener?.privacy()
            }
        }

        val clickSpan2: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#009ad6") //改变颜色
                ds.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                mlistener?.userAgree()
            }
        }

        // Span offsets match the localized privacy/user agreement text
        if(AppConfig.isLocaleLanguageToChinese){
            // Offsets are character indices with an exclusive end, so 7..12 covers five
            // characters. If the resource string is shorter than an end index, setSpan throws
            // IndexOutOfBoundsException.
            linkText.setSpan(clickSpan1, 7, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            linkText.setSpan(clickSpan2, 14, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }else {
            // In the non-Chinese text, the first link covers characters 16 to 30 (15 characters)
            // and the second covers 35 to 48.
            linkText.setSpan(clickSpan1, 16, 31, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            linkText.setSpan(clickSpan2, 35, 49, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        content.text = linkText
        // LinkMovementMethod is what lets the ClickableSpans receive taps. Without it, the links
        // would draw but not respond.
        content.movementMethod = LinkMovementMethod.getInstance()
        val window = dialog.window
        // This cast fails if the context is not an Activity.
        val d = (context as Activity).windowManager.defaultDisplay
        val lp = window!!.attributes
        // For example, a display 1080 pixels wide gives a dialog width of 756 pixels.
        lp.width = (d.width * 0.70).toInt()
        window.attributes = lp
        return dialog
    }

    /**
     * confirm and cancelOver come from the buttons, while privacy and userAgree come from the two
     * link spans.
     */
    interface OnDialogListener {
        fun confirm()
        fun cancelOver()
        fun privacy()
        fun userAgree()
        fun onDialogClick()
    }
}
