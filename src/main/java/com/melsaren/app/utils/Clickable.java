/*
 * Makes a span of text tappable, forwarding taps to the listener and painting the span in the
 * given color.
 */
package com.melsaren.app.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span drawn underlined in color; a tap goes to the listener.
 */
public class Clickable extends ClickableSpan {
    private final int color;
    private final View.OnClickListener onClickListener;

    public Clickable(int color, View.OnClickListener onClickListener) {
        this.color = color;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        onClickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call sets the link color and underline; setting color afterwards replaces only
        // the color.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
