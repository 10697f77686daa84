package com.melsaren.app.autofit;

import android.util.AttributeSet;
import android.widget.TextView;

import me.grantland.widget.AutofitHelper;

/**
 * Shrinks a TextView's text, between the min and max text size and within its max lines, until
 * it fits the view's width. The fitting is done by AutofitHelper of
 * me.grantland:autofittextview.
 */
public class AutoFitHelper {
    private final AutofitHelper helper;

    private AutoFitHelper(AutofitHelper helper) {
        this.helper = helper;
    }

    public static AutoFitHelper create(TextView view, AttributeSet attrs, int defStyle) {
        return new AutoFitHelper(AutofitHelper.create(view, attrs, defStyle));
    }

    public AutoFitHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        helper.addOnTextSizeChangeListener((textSize, oldTextSize) -> listener.onTextSizeChange(oldTextSize, textSize));
        return this;
    }

    public void setTextSize(int unit, float size) {
        helper.setTextSize(unit, size);
    }

    public void setMaxLines(int lines) {
        helper.setMaxLines(lines);
    }

    public boolean isEnabled() {
        return helper.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    public float getMaxTextSize() {
        return helper.getMaxTextSize();
    }

    public void setMaxTextSize(float size) {
        helper.setMaxTextSize(size);
    }

    public void setMaxTextSize(int unit, float size) {
        helper.setMaxTextSize(unit, size);
    }

    public float getMinTextSize() {
        return helper.getMinTextSize();
    }

    public void setMinTextSize(int unit, float size) {
        helper.setMinTextSize(unit, size);
    }

    public float getPrecision() {
        return helper.getPrecision();
    }

    public void setPrecision(float precision) {
        helper.setPrecision(precision);
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float oldSize, float newSize);
    }
}
