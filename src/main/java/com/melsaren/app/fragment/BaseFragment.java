/*
 * Gives fragments a one-time lazy load and a visibility callback. Both are driven from
 * setUserVisibleHint and onViewCreated, because the visibility hint can arrive before or after the
 * view exists. The two paths share rootView, isFirstVisible and isFragmentVisible.
 * onFragmentFirstVisible runs at most once per view, and onFragmentVisibleChange then reports each
 * show and the hides that follow. initVariable resets these flags on create and on view
 * destruction, so a rebuilt view loads again. Check-state helpers support the subclasses'
 * select-all logic.
 */
package com.melsaren.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melsaren.app.utils.FileInfo;

import java.util.List;

/**
 * Fragment懒加载类
 *
 */
public abstract class BaseFragment extends Fragment {
    private boolean isFirstVisible;
    private boolean isFragmentVisible;
    private boolean isReuseView;
    private View rootView;
    private static final String TAG="BaseFragment";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only recorded by the superclass. onViewCreated reads
        // it back through getUserVisibleHint and does the first load there.
        if (rootView == null) {
            return;
        }
        // 懒加载只加载一次
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // A hide is reported only after a show, so a fragment hidden before it was ever visible
        // gets no onFragmentVisibleChange(false).
        if (isFragmentVisible) {
            isFragmentVisible=false;
            onFragmentVisibleChange(false);
        }
    }

    /**
     * 是否全部选中
     */
    public boolean isAllCheccked(List<FileInfo> files) {
        // Stops at the first unchecked item and returns true for an empty list, since no unchecked
        // item is found.
        boolean allChecked = true;
        for (FileInfo fileInfo : files) {
            if (!fileInfo.isChecked()) {
                allChecked = false;
                break;
            }
        }
        return allChecked;
    }

    /**
     * 是否全部未选中
     */
    public boolean isNoCheccked(List<FileInfo> files) {
        // Also true for an empty list, so an empty list counts as both all checked and none
        // checked.
        boolean noneChecked = true;
        for (FileInfo fileInfo : files) {
            if (fileInfo.isChecked()) {
                noneChecked = false;
                break;
            }
        }
        return noneChecked;
    }
    /**
     * Does nothing here; subclasses override it to clear their own items' check marks.
     */
    public void cancelAllCheck(){

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // onDestroyView clears rootView, so a view created again stores itself here and runs the
        // first-visible load again.
        if (isReuseView && rootView != null) {
            view = rootView;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initVariable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flags are reset with the view as well, in onDestroyView.
        initVariable();
    }

    /**
     * 初始化变量
     */
    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        // Any value set through reuseView is put back to true here, so it lasts only until the
        // next onCreate or onDestroyView.
        isReuseView = true;
    }

    /**
     * 是否重用view
     *
     * @param isReuse
     */
    protected void reuseView(boolean isReuse) {
        isReuseView = isReuse;
    }

    /**
     * 获取Fragment可见状态
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * fragment第一次可见回调
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * fragment可见状态更改回调
     *
     * @param isVisible
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }




}
