// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview): an adapter over a list of items,
// with one footer row after them. Once addAll has delivered data, the footer is the no-more row
// (setNoMore), at position getCount(). No load-more is ever registered by the app, so a load
// cannot fail here: setError and resumeMore have nothing to do.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = 1;

    private final List<T> data = new ArrayList<>();
    private boolean loaded;
    private int noMoreLayout;

    /** Rows inflate from their parent's context; the context is taken for the library's shape. */
    public RecyclerArrayAdapter(Context context) {
    }

    /** The holder for an item row. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder<Void>(parent, noMoreLayout);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < data.size()) {
            holder.setData(data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerShown() ? 1 : 0);
    }

    private boolean footerShown() {
        return loaded && noMoreLayout != 0;
    }

    /** Appends the items; this ends the load, so the no-more footer follows them. */
    public void addAll(Collection<? extends T> items) {
        data.addAll(items);
        loaded = true;
        notifyDataSetChanged();
    }

    /** Empties the list and hides the footer until the next addAll. */
    public void clear() {
        data.clear();
        loaded = false;
        notifyDataSetChanged();
    }

    /** A copy of the items. */
    public List<T> getAllData() {
        return new ArrayList<>(data);
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Index of item among the items, -1 if absent. */
    public int getPosition(T item) {
        return data.indexOf(item);
    }

    /** The footer row shown after the loaded items. */
    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
        if (loaded) {
            notifyDataSetChanged();
        }
    }

    public void setError(int layoutRes, OnErrorListener listener) {
    }

    public void resumeMore() {
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }
}
