/*
 * Shows mp4 files in a two-column grid of thumbnails, each with a checkbox, and keeps the hosting
 * TransActivity's select-all state in step with them. When the fragment is first shown it reads
 * the list App holds for type 4. If that list is empty, GetFileInfoListTask scans storage on
 * App.MAIN_EXECUTOR and its onPostExecute caches and shows the result. The checked flags live on
 * each FileInfo: allCheck and cancelAllCheck set every flag and rebind, while a row's checkbox
 * writes its own flag, sends videoCheck or videoUncheck broadcasts and sets or cancels the
 * activity's select-all. onCreateView must run first, as it creates the adapter.
 */
package com.melsaren.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.activity.TransActivity;
import com.melsaren.app.glide.utils.ImageLoadUtils;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.FileUtils;
import com.melsaren.app.utils.ProductDecoration2;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {

    /**
     * Null until onCreateView binds the layout; onFragmentFirstVisible reads it to reach the
     * progress view.
     */
    @BindView(R.id.rv_item)
    EasyRecyclerView rvItem;
    private GalleryListAdapter galleryListAdapter;

    public static VideoFragment getInstance() {
        return new VideoFragment();
    }

    /**
     * Also rerun by onRefresh. With a cached list the rows come from App and no scan starts;
     * otherwise they arrive in onPostExecute.
     */
    @Override
    public void onFragmentFirstVisible() {
        // 4: video
        List<FileInfo> fileInfos = App.getTypeFile(4);
        if (fileInfos.size() == 0) {
            new GetFileInfoListTask(getContext(), 4).executeOnExecutor(App.MAIN_EXECUTOR);
            // While the scan runs, the progress view is hidden if the current time is still before
            // MainActivity2.show and the list has a progress view.
            if (System.currentTimeMillis() < MainActivity2.show && rvItem.getProgressView() != null)
                rvItem.getProgressView().setVisibility(View.GONE);
        } else {
            galleryListAdapter.clear();
            galleryListAdapter.addAll(fileInfos);
            // The host must be a TransActivity or the cast throws; the null check covers a
            // detached fragment.
            TransActivity lifecycleActivity = (TransActivity) getActivity();
            if (lifecycleActivity != null) {
                if (isAllCheccked(fileInfos)) {
                    lifecycleActivity.setAllCheck();
                } else {
                    lifecycleActivity.cancelAllCheck();
                }
            }
        }
    }

    /**
     * Clears the flag on every loaded item; notifyDataSetChanged rebinds the visible cells, whose
     * setData moves each checkbox to the new flag.
     */
    @Override
    public void cancelAllCheck() {
        List<FileInfo> fileInfos = galleryListAdapter.getAllData();
        for (FileInfo fileInfo : fileInfos) {
            fileInfo.setChecked(false);
        }
        galleryListAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of cancelAllCheck: sets every flag to true and rebinds the visible cells.
     */
    public void allCheck() {
        List<FileInfo> fileInfos = galleryListAdapter.getAllData();
        for (FileInfo fileInfo : fileInfos) {
            fileInfo.setChecked(true);
        }
        galleryListAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_page, null, false);
        // Must come before initView, which uses rvItem.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        rvItem.setRefreshingColorResources(R.color.main);

        // A vertical grid with 2 columns; because this is a GridLayoutManager, the adapter's span
        // lookup is installed when the adapter is attached.
        rvItem.setLayoutManager(new GridLayoutManager(getActivity(),2, LinearLayoutManager.VERTICAL, false));
        galleryListAdapter = new GalleryListAdapter(getActivity());
        // The progress view stands in for the cells until data is added.
        rvItem.setAdapterWithProgress(galleryListAdapter);
        galleryListAdapter.setNoMore(R.layout.view_nomore);
        // When the error view is shown, resumeMore is called; a click on it does nothing.
        galleryListAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                galleryListAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {

            }
        });
        rvItem.addItemDecoration(new ProductDecoration2());
    }

    /**
     * Unlike MusicFragment, this does not clear first; a cached list replaces the rows through
     * clear and addAll in onFragmentFirstVisible.
     */
    @Override
    public void onRefresh() {
        onFragmentFirstVisible();
    }

    /**
     * Left empty: the whole list comes in one load.
     */
    @Override
    public void onMoreShow() {
    }

    @Override
    public void onMoreClick() {
    }

    class GalleryListAdapter extends RecyclerArrayAdapter<FileInfo> {

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // 网格布局时让底部布局占满一行
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    // In this 2-column grid, position getCount() is the first view after the data
                    // rows; with 5 items, positions 0 to 4 take one column each and position 5
                    // takes both.
                    @Override
                    public int getSpanSize(int position) {
                        //  如果当前position是footer，那么让他占据2个位置，默认占据1
                        if (position == getCount())
                            return 2;
                        return 1;
                    }
                });
            }
        }

        public GalleryListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<FileInfo> OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(parent);
        }
    }


    /**
     * Scans storage off the main thread for the extensions of type: -1 apk, 2 jpg/jpeg/png, 3
     * mp3, 4 mp4. Any other type returns null.
     */
    class GetFileInfoListTask extends AsyncTask<String, Integer, List<FileInfo>> {

        /**
         * Passed to the scan; the task keeps it until it finishes.
         */
        Context context = null;
        /**
         * Chooses the extensions scanned for; the same number is passed to getSpecificTypeFiles.
         */
        int type = -1;
        /**
         * Stays null when type matches no branch.
         */
        List<FileInfo> fileInfoList = null;


        public GetFileInfoListTask(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on an executor thread, so the storage scan stays off the main thread; params is not
         * read.
         */
        @Override
        protected List<FileInfo> doInBackground(String... params) {
            if (type == -1) {
                // apk
                fileInfoList = FileUtils.getSpecificTypeFiles(context,
                        new String[]{".apk"}, -1);
            } else if (type == 2) {
                // picture
                fileInfoList = FileUtils.getSpecificTypeFiles(context,
                        new String[]{".jpg", ".jpeg", ".png"}, 2);
            } else if (type == 3) {
                // music
                fileInfoList = FileUtils.getSpecificTypeFiles(context,
                        new String[]{".mp3"}, 3);
            } else if (type == 4) {
                // video
                fileInfoList = FileUtils.getSpecificTypeFiles(context,
                        new String[]{".mp4"}, 4);
            }

            return fileInfoList;
        }

        /**
         * Runs on the main thread. A non-empty result is cached in App under type 4, so the next
         * onFragmentFirstVisible skips the scan.
         */
        @Override
        protected void onPostExecute(List<FileInfo> fileInfoList) {
            if (fileInfoList != null && fileInfoList.size() > 0) {
                App.addTypeFile(4, fileInfoList);
                galleryListAdapter.clear();
                galleryListAdapter.addAll(fileInfoList);
                TransActivity lifecycleActivity = (TransActivity) getActivity();
                if (lifecycleActivity != null) {
                    if (isAllCheccked(fileInfoList)) {
                        lifecycleActivity.setAllCheck();
                    } else {
                        lifecycleActivity.cancelAllCheck();
                    }
                }
            } else {
                // On a null or empty result nothing is cached and the grid is left empty, so the
                // next first-visible call scans again.
                galleryListAdapter.clear();
                galleryListAdapter.addAll(new ArrayList<>());
            }
        }
    }

    // 视频样式
    private class VideoHolder extends BaseViewHolder<FileInfo> {

        /**
         * ivMain shows the thumbnail, llBack carries the checked highlight and rbCheck holds the
         * item's checked flag.
         */
        private ImageView ivMain;
        private LinearLayout llBack;
        private CheckBox rbCheck;

        /**
         * Inflates video_item and looks up its three views once; each later setData reuses them.
         */
        public VideoHolder(ViewGroup parent) {
            super(parent, R.layout.video_item);
            ivMain = $(R.id.iv_main);
            llBack = $(R.id.ll_back);
            rbCheck = $(R.id.rb_check);
        }

        @Override
        public void setData(FileInfo data) {
            // Loads the item's URI into ivMain through ImageLoadUtils on every bind, so a recycled
            // cell gets the new item's image.
            ImageLoadUtils.loadImage(getContext(), data.getUri(), ivMain);
            // Installed anew on each bind, so the listener always writes to the FileInfo this cell
            // currently shows.
            rbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Checking highlights llBack, sets the flag and sends videoCheck on every check;
                // select-all is set only once isAllCheccked holds for the whole list.
                if (isChecked) {
                    llBack.setBackgroundResource(R.drawable.trans_shape);
                    data.setChecked(true);
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(new Intent().setAction("videoCheck"));
                    }
                    if (isAllCheccked(galleryListAdapter.getAllData())) {
                        TransActivity lifecycleActivity = (TransActivity) getActivity();
                        if (lifecycleActivity != null) {
                            lifecycleActivity.setAllCheck();
                        }
                    }
                } else {
                    llBack.setBackgroundColor(Color.TRANSPARENT);
                    data.setChecked(false);
                    // Any unchecked cell means not every cell is checked, so the activity's
                    // select-all is cancelled at once.
                    TransActivity lifecycleActivity = (TransActivity) getActivity();
                    if (lifecycleActivity != null) {
                        lifecycleActivity.cancelAllCheck();
                    }
                    // videoUncheck is sent only when isNoCheccked holds for the whole list.
                    if (isNoCheccked(galleryListAdapter.getAllData())) {
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(new Intent().setAction("videoUncheck"));
                        }
                    }
                }
            });
            // Called after the listener is set, so when a recycled checkbox's state differs from
            // data, the listener updates llBack for this item, and it also sends the broadcasts
            // during binding.
            rbCheck.setChecked(data.isChecked());
            // Tapping anywhere on the cell flips the checkbox and so runs the listener above.
            itemView.setOnClickListener(view -> rbCheck.setChecked(!rbCheck.isChecked()));
        }

    }
}
