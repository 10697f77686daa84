/*
 * Adds a 15dp top gap above every RecyclerView item from adapter position 2 on, leaving positions
 * 0 and 1 flush.
 */
package com.melsaren.app.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaren.app.glide.utils.ScreenUtils;

public class ProductDecoration2 extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //如果距顶部 2个item距离后则进行15dp的margin设置
        if (parent.getChildAdapterPosition(view)>1){
            // dp2px converts to pixels; NO_POSITION (-1) also fails the test and keeps top 0.
            outRect.top = ScreenUtils.dp2px(view.getContext(), 15);
        }
    }
}
