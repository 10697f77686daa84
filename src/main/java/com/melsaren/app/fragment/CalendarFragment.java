/*
 * Shows the device's calendar events as a checkable list and keeps the host TransActivity's
 * select-all state in step with the rows. The first-visible load reads the list cached in App
 * under type 5. When that cache is empty, it queries CalendarUtils instead, turns each titled
 * event into a FileInfo carrying the event JSON in its extra, and caches and shows the result.
 * Each row's check box writes back into its FileInfo and broadcasts "calendarCheck" or
 * "calendarUncheck". It also tells the activity whether everything is selected, while allCheck and
 * cancelAllCheck set every row at once.
 */
package com.melsaren.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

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
import com.melsaren.app.activity.TransActivity;
import com.melsaren.app.utils.CalendarUtils;
import com.melsaren.app.utils.FileInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {

    @BindView(R.id.rv_item)
    EasyRecyclerView rvItem;
    private GalleryListAdapter galleryListAdapter;

    public static CalendarFragment getInstance() {
        return new CalendarFragment();
    }

    @Override
    public void onFragmentFirstVisible() {
        // Type 5 is the key that the query branch below writes to, so once that cache holds items,
        // later loads skip the calendar query.
        List<FileInfo> typeFile = App.getTypeFile(5);
        if (null==typeFile||typeFile.size()==0) {
            if (getActivity() != null) {

                JSONArray calendars =
                        CalendarUtils.getcalendar(getActivity());
                // Each entry is only logged in its string form here; parsing happens in the next
                // loop.
                for (int i=0;i<calendars.length();i++){
                    try {
                        Log.e("test_","====>"+calendars.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                List<FileInfo> calendarFiles=new ArrayList<>();
                if (calendars.length() > 0) {
                    for (int i=0;i<calendars.length();i++){
                        FileInfo calendarFile=new FileInfo();
                        try {
                            JSONObject jsonObject = calendars.getJSONObject(i);
                            // An entry with an empty title is skipped. One with no eventTitle key
                            // makes getString throw JSONException, is skipped through the catch,
                            // and the remaining entries still load.
                            if (!TextUtils.isEmpty(jsonObject.getString("eventTitle"))){
                                calendarFile.setExtra(jsonObject.toString());
                                calendarFiles.add(calendarFile);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    App.addTypeFile(5,calendarFiles);
                    galleryListAdapter.clear();
                    galleryListAdapter.addAll(calendarFiles);
                }else{
                    galleryListAdapter.clear();
                    galleryListAdapter.addAll(new ArrayList<>());
                }
            }
        } else {
            galleryListAdapter.clear();
            galleryListAdapter.addAll(typeFile);
            // Cached items keep their earlier check marks, so the activity's select-all control is
            // set from them. For example, three cached items with one checked lead to
            // cancelAllCheck. The host must be a TransActivity for this cast to succeed.
            TransActivity lifecycleActivity = (TransActivity) getActivity();
            if (lifecycleActivity != null) {
                if (isAllCheccked(typeFile)) {
                    lifecycleActivity.setAllCheck();
                } else {
                    lifecycleActivity.cancelAllCheck();
                }
            }
        }
    }
    /**
     * Clears the marks directly in the data and redraws. The rebinding setData then brings each
     * visible box in line, which runs its listener wherever a box actually changes.
     */
    @Override
    public void cancelAllCheck(){
        List<FileInfo> allData = galleryListAdapter.getAllData();
        for (FileInfo fileInfo:allData){
            fileInfo.setChecked(false);
        }
        galleryListAdapter.notifyDataSetChanged();
    }
    public void allCheck(){
        List<FileInfo> allData = galleryListAdapter.getAllData();
        for (FileInfo fileInfo:allData){
            fileInfo.setChecked(true);
        }
        galleryListAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout params are not applied to the
        // view.
        View view = inflater.inflate(R.layout.gallery_page, null, false);
        // Binding must happen before initView, which uses rvItem.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        rvItem.setRefreshingColorResources(R.color.main);
        rvItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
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
    }

    @Override
    public void onRefresh() {
        // Clearing and rerunning the first-visible load re-queries the calendar only when the type
        // 5 cache is empty; otherwise the cached list is shown again.
        galleryListAdapter.clear();
        onFragmentFirstVisible();
    }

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
            // The span lookup is installed only for a GridLayoutManager, so with the
            // LinearLayoutManager from initView it has no effect.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Position getCount() is the extra row just past the last item, so it
                        // spans two columns. For example, with 4 items, position 4 spans 2 and
                        // positions 0 to 3 span 1.
                        if (position == getCount()) {
                            return 2;
                        } else {
                            return 1;
                        }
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

    private class VideoHolder extends BaseViewHolder<FileInfo> {
        TextView tvName;
        CheckBox rbCheck;

        public VideoHolder(ViewGroup parent) {

            super(parent, R.layout.calendar_item);
            tvName = $(R.id.tv_title);
            rbCheck = $(R.id.cb_main);
        }

        @Override
        public void setData(FileInfo data) {

            JSONObject jsonObject = null;
            try {
                // The row's data is the event JSON stored in extra. optString gives an empty title
                // rather than throwing when the key is missing.
                jsonObject = new JSONObject(data.getExtra());
                tvName.setText(jsonObject.optString("eventTitle"));
                // This listener replaces the one from the holder's previous item before setChecked
                // runs, so restoring this row's state cannot write into an older item. It does
                // fire, with its broadcasts, when the recycled box's state differs.
                rbCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    if (isChecked) {
                        itemView.setBackgroundResource(R.drawable.trans_shape);
                        data.setChecked(true);
                        if (getActivity()!=null){
                            getActivity().sendBroadcast(new Intent().setAction("calendarCheck"));
                        }
                        // Checking the last unchecked row switches the activity to all-selected.
                        if (isAllCheccked(galleryListAdapter.getAllData())) {
                            TransActivity lifecycleActivity = (TransActivity) getActivity();
                            if (lifecycleActivity != null) {
                                lifecycleActivity.setAllCheck();
                            }
                        }
                    } else {
                        itemView.setBackgroundColor(Color.TRANSPARENT);
                        data.setChecked(false);
                        // Every uncheck clears the activity's select-all state, but
                        // "calendarUncheck" is sent only once no row is left checked.
                        TransActivity lifecycleActivity = (TransActivity) getActivity();
                        if (lifecycleActivity != null) {
                            lifecycleActivity.cancelAllCheck();
                        }
                        if (isNoCheccked(galleryListAdapter.getAllData())) {
                            if (getActivity()!=null){
                                getActivity().sendBroadcast(new Intent().setAction("calendarUncheck"));
                            }
                        }
                    }
                });
                rbCheck.setChecked(data.isChecked());
                itemView.setOnClickListener(view -> {
                    // Tapping anywhere on the row toggles the box, which goes through the listener
                    // above.
                    rbCheck.setChecked(!rbCheck.isChecked());
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }



        }

    }
}
