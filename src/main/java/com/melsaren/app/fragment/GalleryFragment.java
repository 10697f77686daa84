/*
 * Shows image files in a three-column grid of tickable cells and keeps the host TransActivity's
 * select-all state in step with the ticks. When the fragment first becomes visible it uses the
 * list cached in App under key 2. If that list is null or empty it runs GetFileInfoListTask, whose
 * onPostExecute caches any non-empty result under the same key and fills the adapter. Ticking a
 * cell sets the checked flag on its FileInfo, sends a picCheck or picUncheck broadcast, and calls
 * setAllCheck or cancelAllCheck on the activity. allCheck and cancelAllCheck work the other way:
 * they set the flag on every loaded item and redraw the grid.
 */
package com.melsaren.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.activity.TransActivity;
import com.melsaren.app.glide.utils.ImageLoadUtils;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.FileUtils;
import com.melsaren.app.utils.ProductDecoration;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static GalleryFragment getInstance() {
        return new GalleryFragment();
    }

    @BindView(R.id.rv_item)
    EasyRecyclerView rvItem;

    /**
     * Created in initView during onCreateView, so the methods below expect the view to exist
     * before they are called.
     */
    private GalleryListAdapter galleryListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_page, null, false);
        // Binding has to come before initView, because initView uses rvItem straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onFragmentFirstVisible() {

        // Key 2 is the slot that onPostExecute writes with App.addTypeFile, so a non-empty list
        // here skips the storage scan.
        List<FileInfo> typeFile = App.getTypeFile(2);
        if(typeFile!=null&&typeFile.size()!=0){
            galleryListAdapter.clear();
            galleryListAdapter.addAll(typeFile);
            // The host is cast to TransActivity, and the null check covers a fragment that is no
            // longer attached.
            TransActivity transActivity = (TransActivity)this.getActivity();
            if (transActivity != null) {
                // The activity's select-all control follows isAllCheccked over the whole list: it
                // is set when that returns true and cleared otherwise.
                if (isAllCheccked(typeFile)) {
                    transActivity.setAllCheck();
                } else {
                    transActivity.cancelAllCheck();
                }
            }
        }else{
            // The empty String array is enough because doInBackground ignores its parameters, and
            // type 2 selects the image extensions.
            new GalleryFragment.GetFileInfoListTask(getContext(), 2).executeOnExecutor(App.MAIN_EXECUTOR, new String[0]);
        }



    }

    @Override
    public void cancelAllCheck() {
        List<FileInfo> allData = galleryListAdapter.getAllData();
        for(FileInfo fileInfo:allData){
            fileInfo.setChecked(false);
        }
        // Rebinding runs setData on each visible cell, and its setChecked call applies the new
        // flag; a changed box also fires the cell's listener, with its broadcasts and activity
        // calls.
        galleryListAdapter.notifyDataSetChanged();
    }

    public void allCheck() {
        List<FileInfo> allData = galleryListAdapter.getAllData();
        for(FileInfo fileInfo:allData){
            fileInfo.setChecked(true);
        }
        galleryListAdapter.notifyDataSetChanged();
    }

    private void initView() {
        rvItem.setRefreshingColorResources(R.color.main);
        // The 3 columns here must match the 3 returned in getSpanSize for the full-width row.
        rvItem.setLayoutManager(new GridLayoutManager(getActivity(),3, GridLayoutManager.VERTICAL,false));
        galleryListAdapter = new GalleryListAdapter(getActivity());
        rvItem.setAdapterWithProgress(galleryListAdapter);
        galleryListAdapter.setNoMore(R.layout.view_nomore);
        galleryListAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                galleryListAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {

            }
        });

        rvItem.addItemDecoration(new ProductDecoration());
    }

    /**
     * Has a single view type, so every data cell is built as a VideoHolder.
     */
    class GalleryListAdapter extends RecyclerArrayAdapter<FileInfo> {



        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The position just after the last data item spans all 3 columns, and the
                        // rest take one cell each. For example, with 7 items, positions 0 to 6
                        // fill cells and position 7 takes a whole row.
                        if (position == getCount()) {
                            return 3;
                        }
                        else  return 1; //每一个Item占几列，返回 spanCount 就是独占一行
                    }
                });
            }
        }

        public GalleryListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(parent);
        }
    }

    /**
     * The checked state is kept on the FileInfo rather than in the holder, so it survives when a
     * holder is recycled for another item.
     */
    private class VideoHolder extends BaseViewHolder<FileInfo> {

        private ImageView ivMain;
        private LinearLayout llBack;
        private CheckBox rbCheck;


        public VideoHolder(ViewGroup parent) {
            super(parent, R.layout.gallery_item);
            llBack = $(R.id.ll_back);
            ivMain = $(R.id.iv_main);
            rbCheck = $(R.id.rb_check);
        }

        @Override
        public void setData(FileInfo data) {

            ImageLoadUtils.loadImage(getContext(), data.getUri(), ivMain);

            // The listener is installed before the setChecked call below, so the state change it
            // causes runs this item's listener and not one left over from the holder's previous
            // item.
            rbCheck.setOnCheckedChangeListener((c, checked) -> {
                //绑定选中事件
                if (checked) {
                    llBack.setBackgroundResource(R.drawable.trans_shape);
                    data.setChecked(true);
                    if (getActivity() != null) {
                        // A picCheck broadcast goes out on every tick, not just the first.
                        getActivity().sendBroadcast(new Intent().setAction("picCheck"));
                    }
                    // The check runs over the adapter's full data, not just visible cells, before
                    // the activity's select-all is set.
                    if (isAllCheccked(galleryListAdapter.getAllData())) {
                        TransActivity transActivity = (TransActivity)getActivity();
                        if (transActivity != null) {
                            transActivity.setAllCheck();
                        }
                    }
                } else {
                    // Colour 0 is fully transparent, which removes the highlight that trans_shape
                    // gave.
                    llBack.setBackgroundColor(0);
                    data.setChecked(false);
                    // Any untick clears the activity's select-all, whatever else stays ticked.
                    TransActivity transActivity = (TransActivity)getActivity();
                    if (transActivity != null) {
                        transActivity.cancelAllCheck();
                    }
                    // picUncheck is sent only when isNoCheccked returns true for the whole list.
                    if (isNoCheccked(galleryListAdapter.getAllData())) {
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(new Intent().setAction("picUncheck"));
                        }
                    }
                }
            });
            rbCheck.setChecked(data.isChecked());
            // Tapping anywhere on the cell flips the box, which runs the same listener as a direct
            // tick.
            itemView.setOnClickListener((c) -> {
                rbCheck.setChecked(!rbCheck.isChecked());
            });
        }
    }

    @Override
    public void onRefresh() {
        // onFragmentFirstVisible prefers the App cache, so a refresh rescans storage only when
        // that cache is null or empty.
        galleryListAdapter.clear();
        onFragmentFirstVisible();
    }

    /**
     * Scans storage in doInBackground, which AsyncTask runs off the main thread, and applies the
     * result in onPostExecute on the main thread.
     */
    class GetFileInfoListTask extends AsyncTask<String, Integer, List<FileInfo>> {
        Context context = null;
        int type = -1;
        List<FileInfo> fileInfoList = null;

        public GetFileInfoListTask(Context context, int type) {
            this.context = context;
            this.type = type;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected List doInBackground(String... param) {
            // Types -1, 2, 3 and 4 map to apk, image, mp3 and mp4 extensions. Any other value
            // leaves fileInfoList null, which onPostExecute treats as no data.
            if(type==-1){
                fileInfoList = FileUtils.getSpecificTypeFiles(context, new String[] {".apk"},-1);
            }else if (type==2){
                fileInfoList = FileUtils.getSpecificTypeFiles(context, new String[] {".jpg",".jpeg",".png"},2);
            }else if (type==3){
                fileInfoList = FileUtils.getSpecificTypeFiles(context, new String[] {".mp3"},3);
            }else if (type==4){
                fileInfoList = FileUtils.getSpecificTypeFiles(context, new String[] {".mp4"},4);
            }
            return fileInfoList;
        }

        @Override
        protected void onPostExecute(List<FileInfo> result) {
            // An empty result only clears the adapter: nothing is cached and the activity is not
            // told, so the next first-visible call scans again.
            if(result==null||result.size()<=0){
                //无数据
                galleryListAdapter.clear();
                galleryListAdapter.addAll(new ArrayList<>());
                return;
            }

            // Stored under key 2 whatever type is. This fragment only creates tasks of type 2.
            App.addTypeFile(2,result);
            galleryListAdapter.clear();
            galleryListAdapter.addAll(result);
            TransActivity transActivity = (TransActivity)getActivity();
            if (transActivity != null) {
                if (isAllCheccked(result)) {
                    transActivity.setAllCheck();
                } else {
                    transActivity.cancelAllCheck();
                }
            }



        }

    }
}
