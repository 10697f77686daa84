/*
 * Abstract list screen built on EasyRecyclerView. Its setContentView binds views and then runs
 * init, which sets the layout manager and adapter, the no-more and error footers, and the refresh
 * listener. A subclass supplies a view holder and getData. Pull-to-refresh, showing the load-more
 * footer and clicking the error footer all call getData.
 */
package com.melsaren.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.melsaren.app.R;
import com.melsaren.app.utils.ProductDecoration;

public abstract class BaseToolBarListActivity<T> extends BaseToolBarActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_main)
    EasyRecyclerView easyRecyclerView;
    public RecyclerArrayAdapter<T> recyclerArrayAdapter;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.loading)
    ImageView loading;
    @BindView(R.id.noData)
    TextView prompt;

    /**
     * Starts at 1 and is never changed in this class. Any paging advance or reset belongs to
     * subclasses.
     */
    public int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super.setContentView has already inflated and bound the views, so init can use
        // easyRecyclerView.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Returns a new instance on every call. Subclasses override it to use a grid.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }


    private void init() {


        easyRecyclerView.setRefreshingColorResources(R.color.main);
        easyRecyclerView.setLayoutManager(getLayoutManager());
        // This local shadows the field, but getAdapter stores the adapter it creates in the field,
        // so both name one object.
        RecyclerArrayAdapter<T> recyclerArrayAdapter = getAdapter();
        easyRecyclerView.setAdapterWithProgress(recyclerArrayAdapter);
        // The check uses another fresh instance, so it follows the type a subclass's override
        // returns. ProductDecoration is added only for grids.
        if (getLayoutManager() instanceof GridLayoutManager) {
            easyRecyclerView.addItemDecoration(new ProductDecoration());
        }
        recyclerArrayAdapter.setNoMore(R.layout.view_nomore);
        // When the error footer appears, resumeMore is called on the adapter. A click retries
        // through onMoreShow, which calls getData.
        recyclerArrayAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                recyclerArrayAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                onMoreShow();
            }
        });

        easyRecyclerView.setRefreshListener(this);
    }

    /**
     * Created lazily once per activity, so init and later callers share one adapter.
     */
    RecyclerArrayAdapter<T> getAdapter() {
        if (recyclerArrayAdapter == null) {
            recyclerArrayAdapter = new RecyclerArrayAdapter<T>(this) {
                @NonNull
                @Override
                public BaseViewHolder<T> OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return getViewHolder(parent);
                }

                @Override
                public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                    super.onAttachedToRecyclerView(recyclerView);
                    // Installed only for grid managers. position == getCount() is the first slot
                    // after the data items; with 6 items, position 6 gets 3 spans and positions 0
                    // to 5 get 1 each.
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // the footer after the last item spans the whole row
                                return position == getCount() ? 3 : 1;
                            }
                        });
                    }
                }
            };
        }
        return recyclerArrayAdapter;
    }

    abstract BaseViewHolder<T> getViewHolder(ViewGroup parent);

    /**
     * Takes no argument saying whether a refresh, a load-more or an error retry triggered it.
     */
    abstract void getData();

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onMoreShow() {
        getData();
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void processMessage(Message msg) {

    }
}
