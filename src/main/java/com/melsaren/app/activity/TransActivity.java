/*
 * Hosts a single-category file picker. The "pos" intent extra picks gallery (0), video (1), music
 * (2), contacts (3) or calendar (4), and the pager adapter holds only that category's fragment, or
 * none when the read permission is missing. The subtitle toggles between select-all and
 * cancel-all, and its current label is read back to choose which direction to apply. Per-category
 * file lists come from App.getTypeFile with type codes 2 gallery, 4 video, 3 music, 5 calendar and
 * 1 contacts. A banner ad is posted 4000 ms after creation and removed in onDestroy, and
 * updateStatus clears shared selection state and reloads the fragments a second later.
 */
package com.melsaren.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroro.ads.ADSBannerConfigBean;
import com.belroro.ads.AdsUtils;
import com.belroro.ads.InteractionAdsConfig;
import com.zenriro.codeutils.LogUtils;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.fragment.BaseFragment;
import com.melsaren.app.fragment.CalendarFragment;
import com.melsaren.app.fragment.ContactsFragment;
import com.melsaren.app.fragment.GalleryFragment;
import com.melsaren.app.fragment.MusicFragment;
import com.melsaren.app.fragment.VideoFragment;
import com.melsaren.app.google.AdsInit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransActivity extends BaseToolBarActivity {

    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tableplaque_2)
    FrameLayout viewgroup;

    /**
     * These strings are resolved when the activity object is constructed, through the App
     * singleton, so App must be set up by then. Their order (gallery, video, music, calendar,
     * contacts) matches onPageSelected's cases, where contacts and calendar sit the other way
     * round from pos.
     */
    private String[] titles = {
            App.getApp().getResources().getString(R.string.gallery),
            App.getApp().getResources().getString(R.string.video),
            App.getApp().getResources().getString(R.string.music),
            App.getApp().getResources().getString(R.string.calendar),
            App.getApp().getResources().getString(R.string.contacts)
    };
    /**
     * The category chosen by the launching intent. MyAdapter and requiresPermission read it
     * directly, and onViewClicked first remaps it to its own order.
     */
    private int pos;
    private boolean again;
    final int PERMISSIONS_REQUEST_CODE = 101;
    /**
     * Kept so onDestroy can remove the same Runnable that onCreate posted.
     */
    private Runnable showBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_layout);
        ButterKnife.bind(this);
        // If the extra is missing, pos defaults to 0, which is the gallery.
        pos = getIntent().getIntExtra("pos", 0);
        setTitle(R.string.blank, R.string.allCheck);//全选
        initView();
        AdsInit.init(getApplicationContext());
        AdsUtils.setShowLog(false);
        // The banner request runs 4000 ms after onCreate, on the UI thread via the view's queue,
        // unless onDestroy removes it first.
        viewgroup.postDelayed(showBanner = new Runnable() {
            @Override
            public void run() {
                LogUtils.e("test_","来到了run");
                showBannerAd();
            }
        }, 4000);

    }




    @Override
    public void onResume() {
        super.onResume();

    }
    //全选
    public void setAllCheck() {
        // Sets the subtitle to the cancel-all label, which signals that everything on the page is
        // selected. Only the label changes here; fragment selection is left alone.
        tvSubTitle.setText(getResources().getString(R.string.cancelAllCheck));
    }
    //取消全选
    public void cancelAllCheck() {
        // Sets the subtitle back to the select-all label, and only the label changes.
        tvSubTitle.setText(getResources().getString(R.string.allCheck));
    }


    /**
     * Called from the delayed Runnable. It loads the banner into fl_banner_content1, and its
     * callbacks only log.
     */
    public void showBannerAd() {
        LogUtils.e("test__","启动了");
        AdsUtils.showBanner(this, (FrameLayout) findViewById(R.id.fl_banner_content1), new ADSBannerConfigBean("BANNERADS2-0936260", 0), new AdsUtils.BannerAdsListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.e("test__","走到onAdLoaded");
            }

            @Override
            public void onAdLoadError(Object... objs) {
                LogUtils.e("test__", "error" + Arrays.toString(objs));
            }

            @Override
            public void onAdShow() {
                LogUtils.e("test__", "onAdShow");
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClosed() {
            }
        });

    }



    private void initView() {
        // Keeps up to five pages alive beside the current one, although MyAdapter supplies at most
        // one page.
        vpMain.setOffscreenPageLimit(5);
        vpMain.setAdapter(new MyAdapter(getSupportFragmentManager()));
        vpMain.setCurrentItem(pos);

        // Requests an interstitial keyed by "transactivity" and placed in viewgroup. Every
        // listener callback is empty, so this screen does not react to the ad's outcome.
        AdsUtils.showInteractionWithProbabilityNumLimit("transactivity", 5, 50, this, new InteractionAdsConfig(1, 300.0F, 450.0F, viewgroup), new AdsUtils.InteractionListener() {


            @Override
            public void onAdFailed(Object... objs) {

            }

            @Override
            public void onAdReady() {


            }

            @Override
            public void onAdShow() {


            }

            @Override
            public void onAdClick() {


            }

            @Override
            public void onAdClose() {

            }
        }, 300.0F, 450.0F);
        //ViewPager的滑动监听
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the titles order. Each case reads that category's file list and
                // sets the label: an empty list, or a list that is not fully checked, shows
                // select-all, and a fully checked list shows cancel-all. An empty list returns
                // early, so isAllCheccked never receives one.
                switch (position) {
                    case 0:
                        if (App.getTypeFile(2).size() == 0) {
                            cancelAllCheck();
                            return;
                        }
                        if (!isAllCheccked(App.getTypeFile(2))) {
                            cancelAllCheck();
                        } else {
                            setAllCheck();
                        }
                        break;
                    case 1:
                        if (App.getTypeFile(4).size() == 0) {
                            cancelAllCheck();
                            return;
                        }
                        if (!isAllCheccked(App.getTypeFile(4))) {
                            cancelAllCheck();
                        } else {
                            setAllCheck();
                        }

                        break;
                    case 2:
                        if (App.getTypeFile(3).size() == 0) {
                            cancelAllCheck();
                            return;
                        }
                        if (!isAllCheccked(App.getTypeFile(3))) {
                            cancelAllCheck();
                        } else {
                            setAllCheck();
                        }
                        break;
                    case 3:
                        if (App.getTypeFile(5).size() == 0) {
                            cancelAllCheck();
                            return;
                        }
                        if (!isAllCheccked(App.getTypeFile(5))) {
                            cancelAllCheck();
                        } else {
                            setAllCheck();
                        }
                        break;
                    case 4:
                        if (App.getTypeFile(1).size() == 0) {
                            cancelAllCheck();
                            return;
                        }
                        if (!isAllCheccked(App.getTypeFile(1))) {
                            cancelAllCheck();
                        } else {
                            setAllCheck();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the banner Runnable if the 4000 ms have not yet passed, so showBannerAd does not
        // run after destruction.
        viewgroup.removeCallbacks(showBanner);
    }

    /**
     * Picks the permission set for pos: storage for 0 to 2, contacts for 3 and calendar for 4. Any
     * other pos keeps the full six-entry list.
     */
    public void requiresPermission() {
        String[] permissionNeeded = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR,

        };

        Log.e("fxrbb", String.valueOf(pos));
        switch (pos) {
            case 0:
            case 1:
                permissionNeeded = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                break;
            case 2:
                permissionNeeded = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                break;
            case 3:
                permissionNeeded = new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                };
                break;
            case 4:
                permissionNeeded = new String[]{
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR,

                };
        }
    }

    @OnClick({R.id.tv_subtitle, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // When the pager has no adapter, the subtitle branch does no work.
        FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) vpMain.getAdapter();
        // The pager's only page holds pos's fragment; pos 3 (contacts) and 4 (calendar) swap into
        // this switch's order.
        int categoryIndex = pos == 3 ? 4 : pos == 4 ? 3 : pos;
        String subTitle;
        switch (view.getId()) {
            case R.id.tv_subtitle:
                subTitle = tvSubTitle.getText().toString();
                if (fragmentPagerAdapter != null) {
                    // The current label decides the direction. Select-all changes the label only
                    // when the page's category list is non-empty, and an empty list leaves the
                    // label unchanged. The category's fragment is the pager's page 0.
                    if (subTitle.equals(getResources().getString(R.string.allCheck))) {
                        //全选
                        switch (categoryIndex) {
                            case 0:
                                // Example: with pos 0 and three gallery files, the label becomes
                                // cancel-all and GalleryFragment.allCheck runs. With no gallery
                                // files, neither the label nor the selection changes.
                                if (App.getTypeFile(2).size() > 0) {
                                    tvSubTitle.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((GalleryFragment) fragmentPagerAdapter.getItem(0)).allCheck();
                                }
                                break;
                            case 1:
                                if (App.getTypeFile(4).size() > 0) {
                                    tvSubTitle.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((VideoFragment) fragmentPagerAdapter.getItem(0)).allCheck();
                                }
                                break;
                            case 2:
                                if (App.getTypeFile(3).size() > 0) {
                                    tvSubTitle.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((MusicFragment) fragmentPagerAdapter.getItem(0)).allCheck();
                                }
                                break;
                            case 3:
                                if (App.getTypeFile(5).size() > 0) {
                                    // Calendar is categoryIndex 3 (pos 4), and its file list is
                                    // type 5.
                                    tvSubTitle.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((CalendarFragment) fragmentPagerAdapter.getItem(0)).allCheck();

                                }
                                break;
                            case 4:
                                if (App.getTypeFile(1).size() > 0) {
                                    tvSubTitle.setText(getResources().getString(R.string.cancelAllCheck));
                                    ((ContactsFragment) fragmentPagerAdapter.getItem(0)).allCheck();
                                }
                                break;
                        }
                    } else {//取消全选
                        // Cancel-all always resets the label, even for an empty category, unlike
                        // the select-all branch above.
                        tvSubTitle.setText(getResources().getString(R.string.allCheck));
                        switch (categoryIndex) {
                            case 0:
                                ((GalleryFragment) fragmentPagerAdapter.getItem(0)).cancelAllCheck();
                                break;
                            case 1:
                                ((VideoFragment) fragmentPagerAdapter.getItem(0)).cancelAllCheck();
                                break;
                            case 2:
                                ((MusicFragment) fragmentPagerAdapter.getItem(0)).cancelAllCheck();
                                break;
                            case 3:
                                ((CalendarFragment) fragmentPagerAdapter.getItem(0)).cancelAllCheck();
                                break;
                            case 4:
                                ((ContactsFragment) fragmentPagerAdapter.getItem(0)).cancelAllCheck();
                                break;
                        }
                    }
                }
                break;
            // Confirm just closes the screen, and no result is set here.
            case R.id.tv_confirm:
                finish();
                break;
        }
    }


    @Override
    public void updateStatus(int status) {
        App.getAllMap().clear();

        sendBroadcast(new Intent().setAction("picUncheck"));
        sendBroadcast(new Intent().setAction("videoUncheck"));
        sendBroadcast(new Intent().setAction("musicUncheck"));
        sendBroadcast(new Intent().setAction("calendarUncheck"));
        // System.currentTimeMillis is epoch milliseconds, so MainActivity2.show is compared as a
        // millisecond timestamp, and the contacts action is sent only once that time has passed.
        if(System.currentTimeMillis()>MainActivity2.show){
            sendBroadcast(new Intent().setAction("contactUncheck"));
        }
        // new Handler() binds to the calling thread's looper, so this body runs on that thread one
        // second later. It walks every fragment the adapter holds and calls onFragmentFirstVisible
        // on each again.
        new Handler().postDelayed(() -> {
            FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) vpMain.getAdapter();
            if (fragmentPagerAdapter != null) {
                for (int i = 0; i < fragmentPagerAdapter.getCount(); i++) {
                    BaseFragment fragment = (BaseFragment) fragmentPagerAdapter.getItem(i);
                    if (fragment != null) {
                        fragment.onFragmentFirstVisible();
                    }
                }
            }
        }, 1000);


    }

    /**
     * Holds at most one fragment, chosen by pos, and adds it only if that category's read
     * permission is already granted. Otherwise the list stays empty, requiresPermission runs and
     * the pager has no page.
     */
    class MyAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragments;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.clear();
            switch (pos) {
                case 0:
                    // Only READ_EXTERNAL_STORAGE is checked here, and the same check guards
                    // gallery, video and music.
                    if (ContextCompat.checkSelfPermission(TransActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        requiresPermission();
                    } else {
                        fragments.add(GalleryFragment.getInstance());
                    }
                    break;
                case 1:
                    if (ContextCompat.checkSelfPermission(TransActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requiresPermission();
                    } else {
                        fragments.add(VideoFragment.getInstance());
                    }
                    break;
                case 2:
                    if (ContextCompat.checkSelfPermission(TransActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requiresPermission();
                    } else {
                        fragments.add(MusicFragment.getInstance());
                    }
                    break;
                case 3:
                    if (ContextCompat.checkSelfPermission(TransActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        requiresPermission();
                    } else {
                        fragments.add(ContactsFragment.getInstance());
                    }
                    break;
                case 4:
                    if (ContextCompat.checkSelfPermission(TransActivity.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                        requiresPermission();
                    } else {
                        fragments.add(CalendarFragment.getInstance());
                    }
                    break;

            }

        }

        /**
         * position indexes this list directly, so it is valid only from 0 to getCount()-1.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
