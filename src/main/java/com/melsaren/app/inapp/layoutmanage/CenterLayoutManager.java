/*
 * Makes a RecyclerView smooth-scroll so that the target item ends up centered, not at the nearest
 * edge. An optional listener is told when each scroll starts and stops. Each scroll builds its own
 * scroller and captures the listener set at that moment. The one-argument smoothScrollToPosition
 * uses the RecyclerView stored by bindRecyclerView, so that must be called first. Exceptions from
 * the normal layout pass are printed and not rethrown.
 */
package com.melsaren.app.inapp.layoutmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;
    private OnSmoothScrollerListener onSmoothScrollerListener;

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The listener is read here, so setting a new one later only affects scrolls started after
        // that.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext(), onSmoothScrollerListener);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any exception thrown by the standard layout is caught below and printed, so this
            // method returns normally.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void smoothScrollToPosition(int position) {
        // A fresh State is passed because the override above only reads the RecyclerView's context
        // and never reads the state.
        smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
    }

    public void setOnSmoothScrollerListener(OnSmoothScrollerListener onSmoothScrollerListener) {
        this.onSmoothScrollerListener = onSmoothScrollerListener;
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        private OnSmoothScrollerListener onSmoothScrollerListener;

        CenterSmoothScroller(Context context, OnSmoothScrollerListener onSmoothScrollerListener) {
            super(context);
            this.onSmoothScrollerListener = onSmoothScrollerListener;
        }

        @Override
        protected void onStart() {
            super.onStart();
            if (onSmoothScrollerListener != null) {
                onSmoothScrollerListener.onStart();
            }
        }

        @Override
        protected void onStop() {
            super.onStop();
            if (onSmoothScrollerListener != null) {
                onSmoothScrollerListener.onStop();
            }
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance from the view's center to the box's center and ignores
            // snapPreference. Example: box 0..1000 has center 500 and view 100..300 has center
            // 200, giving 300, which moves the view's center onto 500.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // densityDpi is pixels per inch, so one inch of travel takes 100 ms. At 480 dpi that
            // is about 0.21 ms per pixel.
            return 100f / displayMetrics.densityDpi;
        }
    }

    public interface OnSmoothScrollerListener {
        void onStart();

        void onStop();
    }
}
