/*
 * Drives the home screen where the user picks categories of content (images, video, music,
 * contacts, calendar) and then chooses how to send them. Each checkbox change goes through
 * onRadioCheck, which asks the host MainActivity2 for the matching permission. It then marks every
 * FileInfo of that type as checked or unchecked in the store held by App, loading the list first
 * when that store is empty. checkButton shows the send button only while some box is checked.
 * broadcastReceiver lets other code check or uncheck boxes, reset them all, or raise a Wi-Fi
 * warning. The send button opens a bottom dialog whose ViewHolder opens DeviceListActivity or
 * CaptureActivity.
 */
package com.melsaren.app.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenriro.codeutils.LogUtils;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.activity.BaseActivity;
import com.melsaren.app.activity.CodeActivity;
import com.melsaren.app.activity.DeviceListActivity;
import com.melsaren.app.activity.MainActivity;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.activity.TransActivity;
import com.melsaren.app.dialog.MemberDialog;
import com.melsaren.app.glide.utils.ToastUtils;
import com.melsaren.app.utils.CalendarUtils;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.FileUtils;
import com.melsaren.app.utils.PhoneUtil;
import com.melsaren.app.utils.ShareUtils;
import com.melsaren.app.zxing.CaptureActivity;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.server.impl.OkServerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The file lists selected here live in App under integer types, as the loaders below store them: 1
 * contacts, 2 images, 3 mp3, 4 mp4 and 5 calendar. Each checkbox's tag works as a flag: "0" means
 * a broadcast checked the box, so onRadioCheck leaves the existing per-file selection as it is and
 * does not select the whole type.
 */
public class HomePgae extends BaseFragment {
    private final static String TAG = "HomePage";

    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rb_gallery)
    CheckBox rbGallery;
    @BindView(R.id.rb_video)
    CheckBox rbVideo;
    @BindView(R.id.rb_music)
    CheckBox rbMusic;
    @BindView(R.id.rb_contacts)
    CheckBox rbContacts;
    @BindView(R.id.rb_calendar)
    CheckBox rbCalendar;
    @BindView(R.id.ll_gallery)
    LinearLayout llGallery;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_music)
    LinearLayout llMusic;
    @BindView(R.id.ll_contacts)
    LinearLayout llContacts;
    @BindView(R.id.ll_calendar)
    LinearLayout llCalendar;
    @BindView(R.id.iv_code)
    ImageView ivCode;

    //存取多选中的状态序号
    private SparseBooleanArray selects = new SparseBooleanArray();

    /**
     * Cached Wi-Fi warning. It is reused while it still belongs to the current top activity and
     * rebuilt otherwise, as showWifiErrorDialog decides.
     */
    private AlertDialog wifiDialog;
    // Set once init has registered broadcastReceiver, which it does only on first visibility.
    private boolean receiverRegistered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout gets no parent layout params. Binding has to come before
        // initView, which reads llContacts.
        View view = inflater.inflate(R.layout.home_page, null, false);
        ButterKnife.bind(this, view);
        initView();
        // Runs on every view creation, not only on the first launch.
        startPayPage();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // MainActivity2.show is compared as a millisecond timestamp: until the clock passes it,
        // the contacts row stays hidden.
        if (System.currentTimeMillis() < MainActivity2.show) {
            llContacts.setVisibility(View.GONE);
        }
    }

    private void startPayPage() {
        // The first launch only records that the app has started. Later launches check membership,
        // but only if a token is stored.
        if (ShareUtils.getFirstStartApp()) {
            ShareUtils.setFirstStartApp();
        } else {
            //先检查sp里面有没有token，有了就查询会员状态
            if (!TextUtils.isEmpty(ShareUtils.getToken())) {
                isSendBt = false;
                getVipStatus();
            }
        }
    }

    /**
     * Needs a MainActivity2 host. requireActivity throws when the fragment is detached, and the
     * cast fails for any other activity.
     */
    public void startAD() {
        LogUtils.e("test_", "homepage这个来了");
        ((MainActivity2) requireActivity()).startAD();

    }

    /**
     * Does nothing unless the host is a MainActivity2, so every click handler can call it without
     * checking first.
     */
    public void endAd() {
        if (getActivity() instanceof MainActivity2) {
            ((MainActivity2) getActivity()).endAd();
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        init();
    }

    /**
     * Called on first visibility, and again if the view is made anew. The receiver is registered
     * on the host activity, so it lives until onDestroy unregisters it.
     */
    private void init() {
        // Each category has a check and an uncheck action. "updateStatus" resets all boxes, and
        // the Wi-Fi state action drives the warning dialog.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("picCheck");
        intentFilter.addAction("picUncheck");
        intentFilter.addAction("videoCheck");
        intentFilter.addAction("videoUncheck");
        intentFilter.addAction("musicCheck");
        intentFilter.addAction("musicUncheck");
        intentFilter.addAction("contactCheck");
        intentFilter.addAction("contactUncheck");
        intentFilter.addAction("calendarCheck");
        intentFilter.addAction("calendarUncheck");
        intentFilter.addAction("updateStatus");
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        //Set if isDebug on
        OkServerOptions.setIsDebug(true);
        OkSocketOptions.setIsDebug(true);
        // Without a host activity nothing is registered and receiverRegistered stays false, so
        // onDestroy does not unregister.
        if (getActivity() != null) {
            //注册广播
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
            receiverRegistered = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag keeps unregisterReceiver from being called for a receiver that was never
        // registered, which would throw IllegalArgumentException.
        if (receiverRegistered && getActivity() != null) {
            //取消广播
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        // AutoReceive is cleared on every destroy, whether or not the receiver was registered.
        App.getPref().edit().putBoolean("AutoReceive", false).apply();
    }

    /**
     * Registered without a handler, so it runs on the main thread and may touch the checkboxes
     * directly. A setChecked call that changes a box's state fires onRadioCheck, and that is how
     * these actions update the file selection.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a null String throws, so a broadcast with no action returns here.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "picCheck":

                    // The tag is set before checking, so onRadioCheck skips selecting or loading
                    // all images and keeps the existing per-file selection.
                    rbGallery.setTag("0");
                    rbGallery.setChecked(true);

                    break;
                case "picUncheck":
                    // If the box was checked, this fires onRadioCheck(false), which unchecks every
                    // image and clears the tag.
                    rbGallery.setChecked(false);

                    break;
                // Video, music, contacts and calendar below follow the same pattern as pictures.
                case "videoCheck":
                    rbVideo.setTag("0");
                    rbVideo.setChecked(true);
                    break;
                case "videoUncheck":
                    rbVideo.setChecked(false);
                    break;
                case "musicCheck":
                    rbMusic.setTag("0");
                    rbMusic.setChecked(true);
                    break;
                case "musicUncheck":
                    rbMusic.setChecked(false);
                    break;
                case "contactCheck":
                    rbContacts.setTag("0");
                    rbContacts.setChecked(true);
                    break;
                case "contactUncheck":
                    rbContacts.setChecked(false);
                    break;
                case "calendarCheck":
                    rbCalendar.setTag("0");
                    rbCalendar.setChecked(true);
                    break;
                case "calendarUncheck":
                    rbCalendar.setChecked(false);
                    break;
                case "updateStatus":
                    // Unchecks every box and empties the global map in App.
                    updateStatus(0);
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    if (intent.getExtras() != null) {
                        // A missing extra reads as unknown rather than disabled, so it raises no
                        // dialog.
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                        // Only the disabled state raises the warning. Disabling, enabling and
                        // enabled do not.
                        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                            showWifiErrorDialog();
                        }
                    }

                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取所有联系人并全部选中
     */
    public void getAllContacts() {
        // With no host nothing loads, and llContacts stays disabled if onRadioCheck disabled it.
        if (getActivity() != null) {
            // Contacts are read off the main thread. The sorted list is stored under type 1 before
            // the UI step marks its items checked, so for a moment the stored items may still be
            // unchecked.
            App.getApp().runOnBackground(() -> {
                List<FileInfo> fileInfoList = new PhoneUtil(App.getContext()).getPhone();
                if (fileInfoList.size() > 0) {
                    // Sorting uses FileInfo's natural order.
                    Collections.sort(fileInfoList);
                    App.addTypeFile(1, fileInfoList);
                    //选中所有
                    App.getApp().runOnUi(() -> {
                        for (FileInfo fileInfo : fileInfoList) {
                            fileInfo.setChecked(true);
                        }
                    });
                } else {
                    //没有联系人时取消选中
                    App.getApp().runOnUi(() -> rbContacts.setChecked(false));
                }
            });

            // Re-enabled as soon as the load is handed off, not when it finishes.
            llContacts.setEnabled(true);
        }
    }

    /**
     * Runs on the calling thread, which is the main thread when onRadioCheck calls it. Each row
     * with a non-empty eventTitle becomes a checked FileInfo whose extra holds the whole row as
     * JSON text. A row without that key throws JSONException and is skipped. Example: of three
     * rows, one with a blank title, two items are stored under type 5.
     */
    public void getAllCalendar() {

        JSONArray jsonArray = CalendarUtils.getcalendar(App.getContext());
        List<FileInfo> fileInfoList = new ArrayList<>();
        // An empty array unchecks the box, which re-enters onRadioCheck with false. A non-empty
        // array whose rows are all skipped stores an empty list and leaves the box checked.
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                FileInfo fileInfo = new FileInfo();
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (!TextUtils.isEmpty(jsonObject.getString("eventTitle"))) {
                        fileInfo.setExtra(jsonObject.toString());
                        fileInfo.setChecked(true);
                        fileInfoList.add(fileInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            App.addTypeFile(5, fileInfoList);
        } else {
            //没有日程时取消选中
            rbCalendar.setChecked(false);
        }
        // Re-enabled in both branches once loading has finished.
        llCalendar.setEnabled(true);
    }

    private void showWifiErrorDialog() {

        //同一上下文的弹框已存在时直接展示，否则重新创建
        if (wifiDialog == null) {
            // The dialog's window belongs to the last activity in MainActivity.getQueue(). With no
            // host activity, nothing is shown.
            if (getActivity() != null) {
                // Built on the top activity of MainActivity's queue, not on this fragment's host,
                // and shown at once. Because it is not cancelable, only its single button closes
                // it.
                wifiDialog = new AlertDialog.Builder(MainActivity.getQueue().getLast())
                        .setTitle(getResources().getString(R.string.warn))
                        .setMessage(getResources().getString(R.string.wifierror))
                        .setCancelable(false).setPositiveButton(getResources().getString(R.string.know),
                                null).show();
                // The owner is recorded so the else branch can tell whether the cached dialog
                // still belongs to the top activity.
                wifiDialog.setOwnerActivity(MainActivity.getQueue().getLast());
            }
        } else {
            // Example: the dialog was built on activity A, then B becomes the last in the queue.
            // The owners differ, so a new dialog is built on B and replaces the cached one.
            if (wifiDialog.getOwnerActivity() == MainActivity.getQueue().getLast()) {
                //展示他
                if (!wifiDialog.isShowing()) {
                    wifiDialog.show();
                }
            } else {
                wifiDialog = new AlertDialog.Builder(MainActivity.getQueue().getLast())
                        .setTitle(getResources().getString(R.string.warn))
                        .setMessage(getResources().getString(R.string.wifierror))
                        .setCancelable(false).setPositiveButton(getResources().getString(R.string.know),
                                null).show();
                wifiDialog.setOwnerActivity(MainActivity.getQueue().getLast());
            }
        }
    }

    /**
     * 当点击某一个选框时，需要全选该分类下的所有文件
     *
     * @param buttonView 点击的checkbox
     * @param isChecked  是否选中
     */
    @OnCheckedChanged({R.id.rb_gallery, R.id.rb_video, R.id.rb_music, R.id.rb_contacts, R.id.rb_calendar})
    public void onRadioCheck(CompoundButton buttonView, boolean isChecked) {
        // The cast needs a MainActivity2 host. A null host only skips the permission requests
        // below.
        MainActivity2 activity = (MainActivity2) getActivity();
        // selects keeps the latest state for each checkbox id.
        selects.put(buttonView.getId(), isChecked);
        switch (buttonView.getId()) {
            case R.id.rb_gallery:
                // A permission is requested on every change, check or uncheck. The index is the
                // same one TransActivity receives as pos for that category.
                if (activity != null) {
                    activity.requiresPermission(0);
                }
                if (isChecked) {
                    // A null tag means the user checked the box. A broadcast sets "0" first, so
                    // this block is skipped. Example: checking rbGallery with no type 2 files
                    // cached disables llGallery and starts the task. If the task finds 12 images,
                    // all are stored checked and the row is enabled again. If it finds none, the
                    // box is unchecked again.
                    if (rbGallery.getTag() == null) {
                        //已有该类型的文件就直接选中，没有就去加载
                        if (App.getTypeFile(2).size() > 0) {
                            //把已加载的该类型文件都选中
                            for (FileInfo fileInfo : App.getTypeFile(2)) {
                                fileInfo.setChecked(true);
                            }
                        } else {
                            // A disabled row takes no clicks, so TransActivity cannot be opened
                            // for images while they load.
                            llGallery.setEnabled(false);
                            //创建任务加载文件
                            new GetFileInfoListTask(App.getContext(), 2)
                                    .executeOnExecutor(App.MAIN_EXECUTOR);
                        }
                    }
                } else {
                    // Unchecking clears every image's flag and the tag, so the next user check
                    // selects the whole type again.
                    for (FileInfo fileInfo : App.getTypeFile(2)) {
                        fileInfo.setChecked(false);
                    }
                    rbGallery.setTag(null);
                }
                break;

            // Video uses type 4 and permission index 1, and otherwise works like the gallery.
            case R.id.rb_video:
                if (activity != null) {
                    activity.requiresPermission(1);
                }
                if (isChecked) {
                    if (rbVideo.getTag() == null) {
                        if (App.getTypeFile(4).size() > 0) {
                            for (FileInfo fileInfo : App.getTypeFile(4)) {
                                fileInfo.setChecked(true);
                            }
                        } else {
                            llVideo.setEnabled(false);
                            //创建任务加载文件
                            new GetFileInfoListTask(App.getContext(), 4)
                                    .executeOnExecutor(App.MAIN_EXECUTOR);
                        }
                    }
                } else {
                    for (FileInfo fileInfo : App.getTypeFile(4)) {
                        fileInfo.setChecked(false);
                    }
                    rbVideo.setTag(null);
                }
                break;

            // Music uses type 3 and permission index 2, and otherwise works like the gallery.
            case R.id.rb_music:
                if (activity != null) {
                    activity.requiresPermission(2);
                }
                if (isChecked) {
                    if (rbMusic.getTag() == null) {
                        if (App.getTypeFile(3).size() > 0) {
                            for (FileInfo fileInfo : App.getTypeFile(3)) {
                                fileInfo.setChecked(true);
                            }
                        } else {
                            llMusic.setEnabled(false);
                            //创建任务加载文件
                            new GetFileInfoListTask(App.getContext(), 3)
                                    .executeOnExecutor(App.MAIN_EXECUTOR);
                        }
                    }
                } else {
                    for (FileInfo fileInfo : App.getTypeFile(3)) {
                        fileInfo.setChecked(false);
                    }
                    rbMusic.setTag(null);
                }
                break;

            // Contacts use type 1 and index 3, and load through getAllContacts instead of the
            // task.
            case R.id.rb_contacts:
                if (activity != null) {
                    activity.requiresPermission(3);
                }
                if (isChecked) {
                    if (rbContacts.getTag() == null) {
                        if (App.getTypeFile(1).size() > 0) {
                            for (FileInfo fileInfo : App.getTypeFile(1)) {
                                fileInfo.setChecked(true);
                            }
                        } else {
                            llContacts.setEnabled(false);
                            getAllContacts();
                        }
                    }
                } else {
                    for (FileInfo fileInfo : App.getTypeFile(1)) {
                        fileInfo.setChecked(false);
                    }
                    rbContacts.setTag(null);
                }

                break;
            // Calendar uses type 5 and index 4, and getAllCalendar loads it synchronously.
            case R.id.rb_calendar:
                Log.e("test", "hehehe这里也走了");
                if (activity != null) {
                    activity.requiresPermission(4);
                }
                Log.e("test", "hehehe下来了");
                if (isChecked) {
                    if (rbCalendar.getTag() == null) {
                        if (App.getTypeFile(5).size() > 0) {
                            for (FileInfo fileInfo : App.getTypeFile(5)) {
                                fileInfo.setChecked(true);
                            }
                        } else {
                            llCalendar.setEnabled(false);
                            getAllCalendar();
                        }
                    }
                } else {
                    for (FileInfo fileInfo : App.getTypeFile(5)) {
                        fileInfo.setChecked(false);
                    }
                    rbCalendar.setTag(null);
                }
                break;
        }
        // Also runs after nested onRadioCheck calls, so the send button follows the final state of
        // all five boxes.
        checkButton();
    }

    private void checkButton() {
        if (isAnyChecked()) {
            tvSend.setVisibility(View.VISIBLE);
        } else {
            tvSend.setVisibility(View.GONE);
        }
    }

    private boolean isAnyChecked() {
        return rbCalendar.isChecked() || rbContacts.isChecked() || rbGallery.isChecked()
                || rbMusic.isChecked() || rbVideo.isChecked();

    }

    //正则表达式验证ip
    public static boolean isIp(String str) {
        return str.matches("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
    }


    /**
     * pos 0–4 follows the order gallery, video, music, contacts, calendar, the same indices passed
     * to requiresPermission.
     */
    private void toTransActivity(int pos) {
        MainActivity2 activity = (MainActivity2) getActivity();
        startActivity(new Intent(App.getContext(),
                TransActivity.class).putExtra("pos", pos));
    }

    private boolean isSendBt = false;

    @OnClick({R.id.ll_gallery, R.id.ll_video, R.id.ll_music, R.id.ll_contacts, R.id.tv_send, R.id.ll_calendar
            , R.id.iv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_code:
                // CodeActivity receives BaseActivity's local IP address under the key "code".
                startActivity(new Intent(App.getContext(),
                        CodeActivity.class).putExtra("code", BaseActivity.getLocalIpAddress()));
                break;

            case R.id.ll_gallery:
                // Every category row first ends the host's ad.
                endAd();
                // The gallery row stops for permission only when neither read nor write storage
                // access is granted. Either one alone lets it through.
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity2) getActivity())
                            .requiresPermission(0);
                    return;
                }
                toTransActivity(0);
                break;

            case R.id.ll_video:
                endAd();
                // Video and music need only read access to storage.
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity2) getActivity())
                            .requiresPermission(1);
                    return;
                }
                toTransActivity(1);
                break;
            case R.id.ll_music:
                endAd();
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity2) getActivity())
                            .requiresPermission(2);
                    return;
                }
                toTransActivity(2);
                break;
            case R.id.ll_contacts:
                endAd();
                // Contacts need READ_CONTACTS, and the calendar below needs READ_CALENDAR.
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity2) getActivity())
                            .requiresPermission(3);
                    return;
                }
                toTransActivity(3);
                break;
            case R.id.ll_calendar:
                endAd();
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity2) getActivity())
                            .requiresPermission(4);
                    return;
                }
                toTransActivity(4);
                break;
            case R.id.tv_send:
                endAd();
                tvSend.setEnabled(true);
                // Sending is allowed while free sends remain or a one-time unlock is set. The
                // unlock is cleared here, so it covers a single dialog. Otherwise the membership
                // dialog is shown instead of the send options.
                if (ShareUtils.getFreeCount() > 0 || ShareUtils.is_unlock_once) {
                    ShareUtils.is_unlock_once = false;
                    tvSend.setEnabled(true);
                    showPhoneDialog();
                } else {
                    MemberDialog.newInstance(getActivity()).show(getFragmentManager(), "member");
                }
                break;
        }
    }

    private void showPhoneDialog() {
        // Inflated without a parent because setContentView makes the Dialog its parent.
        View layout = getLayoutInflater().inflate(R.layout.phone_sele_dialog, null);
        // With no host, no dialog is shown.
        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);

            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // The window is moved down by the full display height, which pins it to the bottom
            // edge. Together with the MATCH_PARENT width, it spans the screen like a bottom sheet.
            wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            // 以下这两句是为了保证按钮可以水平满屏
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // 设置显示位置
            dialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The holder is not stored. The click listeners on the dialog's views keep it
            // reachable, and it dismisses the dialog on any of its clicks.
            new ViewHolder(layout, dialog);
        }
    }

    /**
     * An inner class, so its handlers use the fragment's startActivity, requireContext and
     * getActivity.
     */
    class ViewHolder {
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.ll_android)
        LinearLayout llAndroid;
        @BindView(R.id.ll_apple)
        LinearLayout llApple;
        private Dialog dialog;


        public ViewHolder(View view, Dialog dialog) {
            this.dialog = dialog;
            ButterKnife.bind(this, view);
        }


        @OnClick({R.id.iv_close, R.id.ll_android, R.id.ll_apple})
        public void onViewClicked(View view) {
            // The dialog closes before the branch runs, so every button closes it, including the
            // camera branch that returns early.
            dialog.dismiss();
            switch (view.getId()) {
                case R.id.iv_close:
                    break;
                // Without Wi-Fi, the user is sent to the system Wi-Fi settings instead of
                // DeviceListActivity.
                case R.id.ll_android:
                    //检验wifi是否打开
                    if (isWifiOpened()) {
                        startActivity(new Intent(App.getContext(),
                                DeviceListActivity.class));
                    } else {
                        ToastUtils.toast("需要打开wifi");
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                    break;
                // Camera permission uses index 5, one past the five category indices. Request code
                // 109 marks the scan when its result returns to onActivityResult.
                case R.id.ll_apple:
                    //需要相机权限才能扫码
                    if (ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ((MainActivity2) getActivity())
                                .requiresPermission(5);
                        return;
                    }
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 109);

                    break;
            }
        }
    }

    /**
     * WifiManager comes from the application context. With no host, this reports Wi-Fi as off,
     * which leads to the settings screen.
     */
    private boolean isWifiOpened() {
        if (getActivity() != null) {
            WifiManager wifiManager = (WifiManager) getActivity()
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isWifiEnabled();
        }
        return false;
    }


    /**
     * Each setChecked(false) on a checked box runs onRadioCheck. That clears the type's file flags
     * and tag and requests its permission again. The global map is cleared last.
     */
    public void updateStatus(int pos) {
        rbGallery.setChecked(false);
        rbVideo.setChecked(false);
        rbContacts.setChecked(false);
        rbMusic.setChecked(false);
        rbCalendar.setChecked(false);
        App.getAllMap().clear();
    }

    /**
     * Scans storage for one type of file by extension and stores the results, checked, under that
     * type in App. onPostExecute runs on the main thread, so it may touch the rows and boxes.
     */
    class GetFileInfoListTask extends AsyncTask<String, Integer, List<FileInfo>> {
        Context context = null;
        int type = 2;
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
        protected List<FileInfo> doInBackground(String... params) {
            // Types are -1 for .apk, 2 for .jpg, .jpeg and .png, 3 for .mp3 and 4 for .mp4. Any
            // other type leaves the list null, which onPostExecute treats as empty.
            if (type == -1) {
                String[] fileTypes = new String[]{".apk"};
                fileInfoList = FileUtils.getSpecificTypeFiles(context, fileTypes, -1);
            } else if (type == 2) {
                String[] fileTypes = new String[]{".jpg", ".jpeg", ".png"};
                fileInfoList = FileUtils.getSpecificTypeFiles(context, fileTypes, 2);
            } else if (type == 3) {
                String[] fileTypes = new String[]{".mp3"};
                fileInfoList = FileUtils.getSpecificTypeFiles(context, fileTypes, 3);
            } else if (type == 4) {
                String[] fileTypes = new String[]{".mp4"};
                fileInfoList = FileUtils.getSpecificTypeFiles(context, fileTypes, 4);
            }
            return fileInfoList;
        }

        @Override
        protected void onPostExecute(List<FileInfo> fileInfoList) {
            // Items are marked checked before the list is stored under type.
            if (fileInfoList != null && fileInfoList.size() > 0) {
                // Only types 2–4 have a row to enable again. For -1 the list is still marked and
                // stored, with no change to the UI.
                switch (type) {

                    case 2:
                        llGallery.setEnabled(true);
                        break;
                    case 3:
                        llMusic.setEnabled(true);
                        break;
                    case 4:
                        llVideo.setEnabled(true);
                        break;
                }
                //选中所有
                for (FileInfo fileInfo : fileInfoList) {
                    fileInfo.setChecked(true);
                }
                App.addTypeFile(type, fileInfoList);
            } else {
                // Unchecking the box fires onRadioCheck(false). That clears the tag and hides the
                // send button if no other box is checked.
                switch (type) {
                    case 2:
                        llGallery.setEnabled(true);
                        rbGallery.setChecked(false);
                        break;
                    case 3:
                        llMusic.setEnabled(true);
                        rbMusic.setChecked(false);
                        break;
                    case 4:
                        llVideo.setEnabled(true);
                        rbVideo.setChecked(false);
                        break;
                }
            }
        }
    }


    private void getVipStatus() {
    }

    void login() {
    }


    boolean isEMUI() {
        return false;
    }



}
