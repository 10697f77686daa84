/*
 * Passes its text-size and line-limit settings to an AutofitHelper, which also holds the fit
 * settings: enabled flag, min and max size, and precision. Every constructor path runs init, which
 * builds the helper from the XML attributes and default style and registers the view as its
 * size-change listener. The setTextSize, setLines and setMaxLines overrides update the view first
 * and then pass the same value on. The fit getters and setters only read or write the helper.
 */
package com.melsaren.app.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import me.grantland.widget.AutofitHelper;

public class AutoFitTextView extends AppCompatTextView implements AutofitHelper.OnTextSizeChangeListener {
    private AutofitHelper mHelper;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mHelper = AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener(this);
    }

    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // mHelper is still null while the superclass constructor runs, because init is called only
        // after super returns. Any such early call changes the view alone.
        if (mHelper != null) {
            mHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (mHelper != null) {
            // setLines passes its count to the helper as the max-line limit, the same way
            // setMaxLines does.
            mHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int lines) {
        super.setMaxLines(lines);
        if (mHelper != null) {
            mHelper.setMaxLines(lines);
        }
    }

    
    public AutofitHelper getAutofitHelper() {
        return mHelper;
    }

    
    /**
     * The fit getters and setters use mHelper without a null check, so they rely on init having
     * run.
     */
    public boolean isEnableFit() {
        return mHelper.isEnabled();
    }

    
    public void enableFit() {
        setEnableFit(true);
    }

    
    public void setEnableFit(boolean enabled) {
        mHelper.setEnabled(enabled);
    }

    
    public float getMaxTextSize() {
        return mHelper.getMaxTextSize();
    }

    
    public void setMaxTextSize(float size) {
        mHelper.setMaxTextSize(size);
    }

    
    public void setMaxTextSize(int unit, float size) {
        mHelper.setMaxTextSize(unit, size);
    }

    
    public float getMinTextSize() {
        return mHelper.getMinTextSize();
    }

    
    /**
     * An int size here is taken in sp, so setMinTextSize(12) sets a 12sp minimum.
     */
    public void setMinTextSize(int minTextSize) {
        mHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    
    public void setMinTextSize(int unit, float size) {
        mHelper.setMinTextSize(unit, size);
    }

    
    public float getPrecision() {
        return mHelper.getPrecision();
    }

    
    public void setPrecision(float precision) {
        mHelper.setPrecision(precision);
    }
}
