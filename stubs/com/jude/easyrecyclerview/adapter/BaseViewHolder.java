// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview): a row holder inflating its layout.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** The view with this id inside the row. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V $(int id) {
        return (V) itemView.findViewById(id);
    }

    /** Fills the row from one item; does nothing here. */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
