/*
 * Lists phone contacts as a checkable list grouped under initial-letter headers, using the same
 * select-all and broadcast wiring as the calendar list. The first-visible load reuses the list
 * cached in App under type 1. Otherwise PhoneUtil reads contacts on a background thread, and the
 * list is sorted, cached and wrapped in an adapter that is attached on the UI thread. The adapter
 * keeps the list it was built with and uses it both for check-state sweeps and for each row's
 * header lookup.
 */
package com.melsaren.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.activity.TransActivity;
import com.melsaren.app.utils.DigitUtil;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsFragment extends BaseFragment {

    @BindView(R.id.rv_contacts)
    EasyRecyclerView rvContacts;
    private AtUserListAdapter atUserListAdapter;

    public static ContactsFragment getInstance() {
        return new ContactsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_page, null, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onFragmentFirstVisible() {
        Log.e("test", Thread.currentThread().getName());
        List<FileInfo> typeFile = App.getTypeFile(1);
        // A cached list keeps the check marks set earlier, so the activity's select-all state is
        // restored from it further down.
        if (typeFile != null && typeFile.size() != 0) {
            // Each load builds a new adapter, because the letter index is computed only in its
            // constructor from the list passed in.
            atUserListAdapter = new AtUserListAdapter(getActivity(),typeFile);
            atUserListAdapter.addAll(typeFile);
            rvContacts.setAdapterWithProgress(atUserListAdapter);
            atUserListAdapter.setNoMore(R.layout.view_nomore);
            atUserListAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {
                    atUserListAdapter.resumeMore();

                }

                @Override
                public void onErrorClick() {

                }
            });
            TransActivity lifecycleActivity = (TransActivity) getActivity();
            if (lifecycleActivity != null) {
                if (isAllCheccked(typeFile)) {
                    lifecycleActivity.setAllCheck();
                } else {
                    lifecycleActivity.cancelAllCheck();
                }
            }

        } else {
            // Reading and sorting contacts run off the main thread. Only attaching the adapter and
            // setting its views are posted back through runOnUi.
            App.getApp().runOnBackground(() -> {
                Log.e("test", Thread.currentThread().getName());
                List<FileInfo> phone = new PhoneUtil(getActivity()).getPhone();
                if (phone != null && phone.size() > 0) {
                    // Sorting uses FileInfo's own ordering. Headers are drawn by comparing
                    // neighbouring rows, so they group only as well as this order keeps equal
                    // initials together.
                    Collections.sort(phone);
                    App.addTypeFile(1, phone);
                    atUserListAdapter = new AtUserListAdapter(getActivity(),phone);
                    atUserListAdapter.addAll(phone);
                    App.getApp().runOnUi(() -> {
                        rvContacts.setRefreshingColorResources(R.color.main);
                        rvContacts.setAdapterWithProgress(atUserListAdapter);
                        atUserListAdapter.setNoMore(R.layout.view_nomore);
                        atUserListAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
                            @Override
                            public void onErrorShow() {
                                atUserListAdapter.resumeMore();
                            }

                            @Override
                            public void onErrorClick() {

                            }
                        });
                    });
                } else {
                    // With no contacts, an empty adapter is attached with plain setAdapter and
                    // nothing is cached, so the next load reads contacts again.
                    App.getApp().runOnUi(() -> {
                        atUserListAdapter = new AtUserListAdapter(getActivity(), new ArrayList<>());
                        atUserListAdapter.addAll(new ArrayList<>());
                        rvContacts.setAdapter(atUserListAdapter);
                    });
                }
            });

        }
    }

    private void initView() {
        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

    }

    public void allCheck() {
        // The adapter exists only after the first-visible load has built it, and a fresh read
        // builds it on a background thread. A call made before then does nothing.
        if (atUserListAdapter != null) {
            // getData returns the list given to the adapter's constructor, which is the same list
            // object read from or handed to App's type 1 cache.
            List<FileInfo> allData = atUserListAdapter.getData();
            for (FileInfo fileInfo : allData) {
                fileInfo.setChecked(true);
            }
            atUserListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cancelAllCheck() {
        if (atUserListAdapter != null) {
            List<FileInfo> allData = atUserListAdapter.getData();
            for (FileInfo fileInfo : allData) {
                fileInfo.setChecked(false);
            }
            atUserListAdapter.notifyDataSetChanged();
        }
    }

    public class AtUserListAdapter extends RecyclerArrayAdapter<FileInfo> {
        private Map<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置
        private String[] sections;//存放存在的汉语拼音首字母
        private List<FileInfo> collection;
        private Context context;

        public AtUserListAdapter(Context context,List<FileInfo> collection) {
            super(context);
            this.context = context;
            this.collection = collection;
            alphaIndexer = new HashMap<>();
            // sections has one slot per contact, and only the index where a new initial starts is
            // filled, so the rest stay null. For example, initials A, A, B give alphaIndexer {A=0,
            // B=2} and sections [A, null, B].
            sections=new String[collection.size()];
            for (int i = 0; i < collection.size(); i++) {
                //当前汉语拼音首字母
                String currentStr = DigitUtil.getPinYinFirst(collection.get(i).getName());
                //上一个汉语拼音首字母，如果不存在为“ ”
                String previousStr = (i - 1) >= 0 ? DigitUtil.getPinYinFirst(collection.get(i - 1).getName()) : " ";
                // The first row is compared against " ", so it always opens a section unless its
                // initial is a space. If an initial comes back after a different one, put
                // overwrites its index with the later start.
                if (!previousStr.equals(currentStr)) {
                    String name = DigitUtil.getPinYinFirst(collection.get(i).getName());
                    alphaIndexer.put(name, i);
                    sections[i]=name;
                }
            }
        }

        public Map<String, Integer> getAlphaIndexer() {
            return alphaIndexer;
        }
        /**
         * Returns the constructor's list, not RecyclerArrayAdapter's getAllData.
         */
        public List<FileInfo> getData() {
            return collection;
        }
        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        @Override
        public int getPosition(FileInfo item) {
            return super.getPosition(item);
        }

        @Override
        public void setNoMore(int resId) {
            super.setNoMore(resId);
            // Logs the layout id each time the no-more view is set.
            Log.e("test","nomore "+resId);
        }

        class ViewHolder extends BaseViewHolder<FileInfo> {
            TextView tvWord;
            CheckBox rbMain;
            TextView tvName;
            TextView tvNumber;

            ViewHolder(ViewGroup parent) {
                super(parent, R.layout.at_user_list_item);
                tvWord = $(R.id.tv_word);
                rbMain = ($(R.id.rb_main));
                tvName = $(R.id.tv_name);
                tvNumber = $(R.id.tv_number);
            }

            @Override
            public void setData(FileInfo data) {
                super.setData(data);
                tvName.setText(data.getName());
                tvNumber.setText(data.getNumber());

                // As in the calendar rows, this listener replaces the previous item's listener
                // before setChecked restores this item's state. It fires whenever that restore
                // changes the box.
                rbMain.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    if (isChecked) {
                        itemView.setBackgroundResource(R.drawable.trans_shape);
                        data.setChecked(true);
                        if (getActivity()!=null){
                            getActivity().sendBroadcast(new Intent().setAction("contactCheck"));
                        }

                        if (isAllCheccked(AtUserListAdapter.this.getData())) {
                            TransActivity lifecycleActivity = (TransActivity) getActivity();
                            if (lifecycleActivity != null) {
                                lifecycleActivity.setAllCheck();
                            }
                        }
                    } else {
                        data.setChecked(false);
                        itemView.setBackgroundColor(Color.TRANSPARENT);
                        // Every uncheck clears the activity's select-all state, but
                        // "contactUncheck" goes out only once no contact is checked.
                        TransActivity lifecycleActivity = (TransActivity) getActivity();
                        if (lifecycleActivity != null) {
                            lifecycleActivity.cancelAllCheck();
                        }
                        //设置取消选中所有
                        if (isNoCheccked(AtUserListAdapter.this.getData())) {
                            if (getActivity()!=null){
                                getActivity().sendBroadcast(new Intent().setAction("contactUncheck"));
                            }
                       }
                    }
                });
                rbMain.setChecked(data.isChecked());
                itemView.setOnClickListener(view -> {
                    rbMain.setChecked(!rbMain.isChecked());
                });
                //当前汉语拼音首字母
                String currentStr = DigitUtil.getPinYinFirst(data.getName());
                //上一个汉语拼音首字母，如果不存在为“ ”
                String previousStr =  getPosition() - 1 >= 0 ? DigitUtil.getPinYinFirst(collection.get(AtUserListAdapter.this.getPosition(data) - 1).getName()) : " ";
                // The header shows when this contact's initial differs from the previous entry's
                // in the constructor's list, and the first row compares with " ". For example,
                // initials A, A, B show headers on rows 0 and 2 only.
                if (!previousStr.equals(currentStr)) {
                    tvWord.setVisibility(View.VISIBLE);
                    tvWord.setText(currentStr);
                } else {
                    tvWord.setVisibility(View.GONE);
                }
            }
        }
    }
}
