package com.melsaren.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.data.CalendarSendBean;
import com.melsaren.app.data.ContactSendBean;
import com.melsaren.app.data.FileSendBean;
import com.melsaren.app.data.MessageType;
import com.melsaren.app.data.RequestSendBean;
import com.melsaren.app.data.RequestTypeSendBean;
import com.melsaren.app.glide.utils.ToastUtils;
import com.melsaren.app.net.NetThreadHelper;
import com.melsaren.app.utils.CalendarUtils;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.FileUtils;
import com.melsaren.app.utils.PhoneUtil;
import com.melsaren.app.widget.CustomCircleProgressBar;
import com.melsaren.app.zxing.CaptureActivity;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;
import com.xuhao.didi.socket.common.interfaces.default_protocol.DefaultNormalReaderProtocol;
import com.xuhao.didi.socket.server.impl.OkServerOptions;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity  implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {


    @BindView(R.id.iv_code)
    ImageView ivCode;
    final int PERMISSIONS_REQUEST_CODE = 101;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_send)
    TextView tvSend;


    @BindView(R.id.ll_gallery)
    LinearLayout llGallery;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_contacts)
    LinearLayout llContacts;
    @BindView(R.id.ll_music)
    LinearLayout llMusic;
    @BindView(R.id.ll_calendar)
    LinearLayout llCalendar;
    @BindView(R.id.ll_to)
    LinearLayout llTo;
    /**
     * Set in onCreate from getLocalIpAddress; it is static, so it can be read without an instance.
     */
    public static String hostIp;

    @BindView(R.id.rb_gallery)
    CheckBox rbGallery;
    @BindView(R.id.rb_video)
    CheckBox rbVideo;
    @BindView(R.id.rb_contacts)
    CheckBox rbContacts;
    @BindView(R.id.rb_music)
    CheckBox rbMusic;
    @BindView(R.id.rb_calendar)
    CheckBox rbCalendar;
    /**
     * Checked state per checkbox id, written by onRadioCheck. Unticked boxes stay in the array as
     * false rather than being removed, which is why checkButton searches for a true value instead
     * of using the size.
     */
    private SparseBooleanArray selects = new SparseBooleanArray();
    /**
     * Set only in onPermissionsDenied after a permanent denial; once it is true,
     * requiresPermission finishes the activity instead of asking again.
     */
    private boolean again;//拒绝后不再提示
    /**
     * Transfer cursor. currentType is the kind being sent (1 contacts, 2 pictures, 3 music, 4
     * video, 5 calendar, -1 none), currentIndex is the number of items of that kind already
     * confirmed, and currentLength is that kind's item count. sendFile and sendNext write these
     * fields, and showDialog reads them for the progress bar.
     */
    public static int currentType = -1;
    public static int currentIndex;
    public static int currentLength;

    /**
     * Created by initManager for each scanned address and stays null until then, which onDestroy
     * checks.
     */
    private IConnectionManager mManager;
    private OkSocketOptions mOkOptions;
    private ConnectionInfo mInfo;
    /**
     * Built lazily by showDialog and reused. onSocketDisconnection treats a showing dialog as a
     * transfer in progress.
     */
    private Dialog progressDialog;
    private CustomCircleProgressBar customCircleProgressBar;
    private TextView tvInfo;
    /**
     * Kept across broadcasts so showWifiErrorDialog can reuse it instead of stacking new dialogs.
     */
    private AlertDialog wifiDialog;

    /**
     * Exposes the inherited queue statically; showWifiErrorDialog builds its dialog on that
     * queue's last entry.
     */
    public static LinkedList<BaseActivity> getQueue() {
        return queue;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // AutoReceive is forced to false here and again in onDestroy, so each main screen starts
        // and ends with it off.
        App.getPref().edit().putBoolean("AutoReceive", false).apply();
        requiresPermission();
        hostIp=getLocalIpAddress();
        // permitAll lifts StrictMode's thread checks for this thread, so network calls made on it
        // afterwards are not rejected. It has to run before initNet.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        initNet();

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
        // Registered after ButterKnife.bind, because the receiver's cases write to bound
        // checkboxes; onDestroy unregisters it.
        registerReceiver(broadcastReceiver, intentFilter);

        OkServerOptions.setIsDebug(true);
        OkSocketOptions.setIsDebug(true);
    }

    /**
     * A "xCheck" action tags the box with "0" before ticking it. A non-null tag makes onRadioCheck
     * skip re-flagging or loading items, so a per-item choice made on another screen survives.
     * Example: picCheck on an unticked rbGallery only updates selects and tvSend. If the box is
     * already ticked, setChecked fires no change and only the tag is set. A "xUncheck" action
     * unticks the box, and onRadioCheck then clears every item's flag and the tag.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "picCheck":
                        rbGallery.setTag("0");
                        rbGallery.setChecked(true);
                        break;
                    case "picUncheck":
                        rbGallery.setChecked(false);
                        break;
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
                        updateStatus(0);
                        break;
                    // Media-scan broadcasts are received but take no action here.
                    case Intent.ACTION_MEDIA_SCANNER_SCAN_FILE:
                        break;
                    case WifiManager.WIFI_STATE_CHANGED_ACTION:
                        // Only WIFI_STATE_DISABLED raises the warning. Other states and a missing
                        // extra, which defaults to WIFI_STATE_UNKNOWN, do nothing.
                        if (intent.getExtras() != null) {
                            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {//关闭wifi
                                showWifiErrorDialog();
                            }
                        }
                        break;
                }
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // The manager exists only after a scanned address reached initManager. It is disconnected
        // and then loses adapter, so later socket events no longer reach this activity.
        if (mManager != null) {
            mManager.disconnect();
            mManager.unRegisterReceiver(adapter);
        }
        App.getPref().edit().putBoolean("AutoReceive", false).apply();
    }

    @Override
    public void finish() {
        // Each finish, including the ones from a failed permission check, issues the helper's
        // offline notice before its socket is disconnected.
        super.finish();
        netThreadHelper.noticeOffline();
        netThreadHelper.disconnectSocket();
    }

    private void initNet() {
        // Creates the helper, connects its socket and then announces online; finish reverses these
        // steps.
        netThreadHelper = NetThreadHelper.newInstance();
        netThreadHelper.connectSocket();
        netThreadHelper.noticeOnline();
    }

    /**
     * EasyPermissions calls this again once every permission under PERMISSIONS_REQUEST_CODE is
     * granted. While any is missing it asks, or, after a permanent denial, shows R.string.info and
     * finishes.
     */
    @AfterPermissionGranted(PERMISSIONS_REQUEST_CODE)
    public void requiresPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.CAMERA};
        // When all seven permissions are held, nothing happens. Otherwise R.string.message is
        // shown as the rationale before the system prompt, unless a permanent denial has already
        // been seen.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            if (again)
            {
                ToastUtils.toast(getResources().getString(R.string.info));
                finish();
            }
            else
            {
                EasyPermissions.requestPermissions(this, getResources().getString(R.string.message), PERMISSIONS_REQUEST_CODE, perms);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, on a full grant, the annotated requiresPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial sets again and opens app settings with request code 106.
        // onActivityResult checks again on return, and a permission that is still missing then
        // finishes the activity. A plain denial asks again at once.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            again = true;
            new AppSettingsDialog.Builder(this).setTitle(getResources().getString(R.string.warn)).setRequestCode(106).setRationale(getResources().getString(R.string.message)).build().show();
        }else
        {
            requiresPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==106)
        {
            requiresPermission();
        }else if (resultCode==107)
        {
            String value=data.getStringExtra("value");
            String[] parts = value.split("://");
            if (parts.length==2)
            {
                String ip = parts[1];
                if (isIp(ip)){
                    if(parts[0].equals("ios")){
                        sendData(ip);
                    }else {
                       ToastUtils.toast(getResources().getString(R.string.noIos));
                    }
                }else {
                    ToastUtils.toast(getResources().getString(R.string.ipError));
                }
            }else {
                ToastUtils.toast(getResources().getString(R.string.ipError));
            }
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        ToastUtils.toast(getResources().getString(R.string.info));
        finish();
    }

    private void sendData(String ip)
    {
         initManager(ip);
    }
    private void initManager(String ip) {
        // The Handler belongs to the calling thread's looper. Every socket callback is posted to
        // it, so adapter runs on that thread, which is the main thread when the call comes from
        // onActivityResult.
        final Handler handler = new Handler();
        mInfo = new ConnectionInfo(ip, CodeActivity.mPort);
        // Connects to ip on CodeActivity.mPort with a 10-second connect timeout and NoneReconnect,
        // so a dropped link is not retried.
        mOkOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(new NoneReconnect())
                .setConnectTimeoutSecond(10)
                .setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {
                    @Override
                    public void handleCallbackEvent(ActionDispatcher.ActionRunnable actionRunnable) {
                        handler.post(actionRunnable);
                    }
                })
                .setReaderProtocol(new DefaultNormalReaderProtocol())
                .build();
        mManager = OkSocket.open(mInfo).option(mOkOptions);
        mManager.registerReceiver(adapter);
        // connect is skipped when the manager already reports a connection.
        if (!mManager.isConnect())
            mManager.connect();
    }

    /**
     * These callbacks drive the transfer: replies from the peer decide when the first item goes
     * out and when the cursor moves on.
     */
    private SocketActionAdapter adapter = new SocketActionAdapter() {

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            // First message after connecting: a request type carrying getType of the first
            // selected kind and this device's name. getFirstType also rebuilds App's selection.
            // With nothing selected, getFirstType returns 0 and getType maps that to -1.
            mManager.send(new RequestTypeSendBean(0, getType(getFirstType()), App.getDeviceName()));
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            // A disconnect counts as an error only while the progress dialog is showing, that is
            // during a transfer. After sendNext has dismissed the dialog, a disconnect shows
            // nothing.
            if (progressDialog != null&&progressDialog.isShowing()) {
                disDialog();
                showErrorDialog();
            }
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {

        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            // The body is decoded as UTF-8 and split on the MessageType.blank pattern, and only
            // the first piece is parsed. The length check skips a body made only of separators,
            // which split turns into an empty array. Any option other than 1 or 3, a missing
            // option (optInt gives 0) or unparsable JSON is ignored, and no further item is sent.
            String body = new String(data.getBodyBytes(), Charset.forName("utf-8"));
            String[] split = body.split(MessageType.blank);
            if (split.length > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(split[0]);
                    int option = jsonObject.optInt("option");
                    switch (option) {
                        case 1:
                            sendFile();
                            break;
                        case 3://单个文件传输完毕
                            // currentIndex is advanced before sendNext runs, so the size
                            // comparison there sees the number of finished items.
                            currentIndex += 1;
                            sendNext();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {

        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {

        }
    };

    private void showErrorDialog() {
        // Built on the UI thread as a non-cancelable dialog that only its button closes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.warn)).setMessage(getResources().getString(R.string.connecterror)).setCancelable(false).setPositiveButton(getResources().getString(R.string.know), null).show();
            }
        });
    }

    private void disDialog() {
        // Dismissed on the UI thread; the dialog object is kept so showDialog can show it again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    //继续执行下一个进度
    public void sendNext() {
        // Refreshes the bar with the advanced index before anything else happens.
        showDialog();
        for (Map.Entry<Integer, List<FileInfo>> entry : App.getSelect().entrySet()) {
            List<FileInfo> list = entry.getValue();
            if (list.size() > 0) {
                if (currentType == entry.getKey()) {
                    if (currentIndex == list.size()) {
                        // Example: selection {2: [a, b], 1: [c]}, visited in that order. sendFile
                        // sends a. Reply 3 moves the index to 1 and b is sent. The next reply 3
                        // makes the index 2, equal to the size, so 2 is removed and the recursion
                        // finds 1: type 1, length 1, index 0, and c goes out as a contact. A last
                        // reply 3 removes 1 and the recursion finds nothing left.
                        App.getSelect().remove(currentType);
                        currentType = -1;
                        sendNext();
                    } else {
                        if (currentType == 1) {
                            mManager.send(new ContactSendBean(currentType, list.get(currentIndex).getName(), list.get(currentIndex).getNumber(), currentIndex, currentLength));
                        } else if (currentType == 5) {
                            mManager.send(new CalendarSendBean(currentType, list.get(currentIndex).getExtra(), currentIndex, currentLength));
                        } else {
                            mManager.send(new FileSendBean(currentType, list.get(currentIndex).getFilePath(), currentIndex, currentLength));
                        }

                    }
                }else {
                    currentType = entry.getKey();
                    currentLength =   list.size();
                    currentIndex = 0;
                    // The dialog shown above still had the finished type; it moves to this one.
                    showDialog();
                    if (currentType == 1) {
                        mManager.send(new ContactSendBean(currentType, list.get(currentIndex).getName(), list.get(currentIndex).getNumber(), currentIndex, currentLength));
                    } else if (currentType == 5) {
                        mManager.send(new CalendarSendBean(currentType, list.get(currentIndex).getExtra(), currentIndex, currentLength));
                    } else {
                        mManager.send(new FileSendBean(currentType, list.get(currentIndex).getFilePath(), currentIndex, currentLength));
                    }
                }
                return;
            }
        }
        // Reached only when no kind has items left. A RequestSendBean with 4 is sent as the
        // closing message and the progress dialog is dismissed.
        mManager.send(new RequestSendBean(4));
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //收集选中的文件，返回第一个有选中项的类型
    int getFirstType() {
        List<FileInfo> picFiles = App.getTypeFile(2);
        List<FileInfo> videoFiles = App.getTypeFile(4);
        List<FileInfo> contactFiles = App.getTypeFile(1);
        List<FileInfo> musicFiles = App.getTypeFile(3);
        List<FileInfo> calendarFiles = App.getTypeFile(5);
        List<FileInfo> list = new ArrayList<>();
        for (FileInfo fileInfo : picFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(2, list);
        list = new ArrayList<>();
        for (FileInfo fileInfo : videoFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(4, list);
        list = new ArrayList<>();
        for (FileInfo fileInfo : contactFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(1, list);
        list = new ArrayList<>();
        for (FileInfo fileInfo : musicFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(3, list);
        list = new ArrayList<>();
        for (FileInfo fileInfo : calendarFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(5, list);
        for (Map.Entry<Integer, List<FileInfo>> entry : App.getSelect().entrySet()) {
            if (entry.getValue().size() > 0) {
                return entry.getKey();
            }
        }
        return 0;
    }

    //开始发送第一个有选中项的类型
    private void sendFile() {
        List<FileInfo> picFiles = App.getTypeFile(2);
        List<FileInfo> videoFiles = App.getTypeFile(4);
        List<FileInfo> contactFiles = App.getTypeFile(1);
        List<FileInfo> musicFiles = App.getTypeFile(3);
        List<FileInfo> calendarFiles = App.getTypeFile(5);
        List<FileInfo> list = new ArrayList<>();
        for (FileInfo fileInfo : picFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(2, list);
        list = new ArrayList<>();
        for (FileInfo fileInfo : videoFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(4, list);
        list = new ArrayList<>();
        for (FileInfo fileInfo : contactFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(1, list);
        list = new ArrayList<>();
        for (FileInfo fileInfo : musicFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(3, list);
        list = new ArrayList<>();
        for (FileInfo fileInfo : calendarFiles) {
            if (fileInfo.isChecked()) {
                list.add(fileInfo);
            }
        }
        App.addSelectTypeFile(5, list);
        for (Map.Entry<Integer, List<FileInfo>> entry : App.getSelect().entrySet()) {
            List<FileInfo> files = entry.getValue();
            if (files.size() > 0) {
                currentLength = files.size();
                currentType = entry.getKey();
                currentIndex = 0;
                showDialog();
                if (currentType == 1) {
                    mManager.send(new ContactSendBean(currentType, files.get(currentIndex).getName(), files.get(currentIndex).getNumber(), currentIndex, currentLength));
                } else if (currentType == 5) {
                    mManager.send(new CalendarSendBean(currentType, files.get(currentIndex).getExtra(), currentIndex, currentLength));
                } else {
                    mManager.send(new FileSendBean(currentType, files.get(currentIndex).getFilePath(), currentIndex, currentLength));
                }
                break;
            }
        }
    }

    //展示传输进度
    private void showDialog() {
        // Runs on the UI thread because it can be called from socket callbacks. The max is
        // currentLength and the progress is currentIndex, so three pictures with currentIndex 1
        // show 1 of 3. A currentType outside 1–5, such as -1 during the switch between kinds,
        // leaves the previous label.
        runOnUiThread(() -> {
            if (progressDialog == null) {
                progressDialog = new Dialog(MainActivity.this);
                progressDialog.setContentView(R.layout.progress_view);
                customCircleProgressBar = progressDialog.findViewById(R.id.am_progressbar_three);
                tvInfo = progressDialog.findViewById(R.id.tv_info);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_progress);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            customCircleProgressBar.setMaxProgress(currentLength);
            customCircleProgressBar.setProgress(currentIndex);
            switch (currentType) {
                case 1:
                    tvInfo.setText(getResources().getString(R.string.sending) + " " + getResources().getString(R.string.contacts));
                    break;
                case 2:
                    tvInfo.setText(getResources().getString(R.string.sending) + " " + getResources().getString(R.string.gallery));
                    break;
                case 3:
                    tvInfo.setText(getResources().getString(R.string.sending) + " " + getResources().getString(R.string.music));
                    break;
                case 4:
                    tvInfo.setText(getResources().getString(R.string.sending) + " " + getResources().getString(R.string.video));
                    break;
                case 5:
                    tvInfo.setText(getResources().getString(R.string.sending) + " " + getResources().getString(R.string.calendar));
                    break;
            }
        });
    }


    @Override
    public void processMessage(Message msg) {

    }

    public void getAllContacts() {
        // Loads contacts synchronously through PhoneUtil, sorts them by FileInfo's natural order,
        // flags each one and stores them as kind 1. With no contacts, rbContacts is unticked,
        // which runs onRadioCheck with isChecked false. In both cases the row that onRadioCheck
        // disabled is enabled again.
        PhoneUtil phoneUtil = new PhoneUtil(this);
        List<FileInfo> phone = phoneUtil.getPhone();
        if (phone.size() > 0) {
            Collections.sort(phone);
            for (FileInfo fileInfo : phone) {
                fileInfo.setChecked(true);
            }
            App.addTypeFile(1, phone);
        } else {
            rbContacts.setChecked(false);
        }
        llContacts.setEnabled(true);
    }

    public void getAllCalendar() {
        // Each calendar JSON object becomes a FileInfo whose extra is the object's text, which
        // CalendarSendBean later sends. An element rejected by getJSONObject is skipped and the
        // rest are still stored as kind 5. An empty array unticks rbCalendar.
        JSONArray arrays = CalendarUtils.getcalendar(this);
        List<FileInfo> list = new ArrayList<>();
        if (arrays.length() > 0) {
            for (int i = 0; i < arrays.length(); i++) {
                FileInfo fileInfo = new FileInfo();
                try {
                    fileInfo.setExtra(arrays.getJSONObject(i).toString());
                    fileInfo.setChecked(true);
                    list.add(fileInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            App.addTypeFile(5, list);
        } else {
            rbCalendar.setChecked(false);
        }
        llCalendar.setEnabled(true);
    }

    /**
     * Maps this activity's kind codes to the index sent in RequestTypeSendBean: pictures 2→0,
     * video 4→1, contacts 1→2, music 3→3, calendar 5→4. These match the "pos" extras that
     * onViewClicked passes to TransActivity. Any other value, including getFirstType's 0 for an
     * empty selection, gives -1.
     */
    public int getType(int type) {
        switch (type) {
            case 1:
                return 2;
            case 2:
                return 0;
            case 3:
                return 3;
            case 4:
                return 1;
            case 5:
                return 4;
            default:
                return -1;
        }
    }

    private void showWifiErrorDialog() {
       if (wifiDialog==null)
       {
           // The dialog is built on the last activity in queue. It is reused only while its
           // owner activity equals queue.getLast(); otherwise a new one is built for the current
           // last entry.
           wifiDialog=new AlertDialog.Builder(queue.getLast()).setTitle(getResources().getString(R.string.warn)).setMessage(getResources().getString(R.string.wifierror)).setCancelable(false).setPositiveButton(getResources().getString(R.string.know), null).show();
           wifiDialog.setOwnerActivity(queue.getLast());
       }else if (wifiDialog.getOwnerActivity()==queue.getLast())
       {
           // Same owner: the dialog is shown again only if it is hidden, so repeated Wi-Fi-off
           // broadcasts do not stack dialogs.
           if (!wifiDialog.isShowing())
           {
               wifiDialog.show();
           }
       }else {
           wifiDialog=new AlertDialog.Builder(queue.getLast()).setTitle(getResources().getString(R.string.warn)).setMessage(getResources().getString(R.string.wifierror)).setCancelable(false).setPositiveButton(getResources().getString(R.string.know), null).show();
           wifiDialog.setOwnerActivity(queue.getLast());
       }
    }

    /**
     * Scans storage for one kind off the main thread through FileUtils.getSpecificTypeFiles, then,
     * on the main thread, flags every item found and stores the list under its kind. Type -1 looks
     * for .apk files, 2 for .jpg/.jpeg/.png, 3 for .mp3 and 4 for .mp4. Any other type returns
     * null.
     */
    class GetFileInfoListTask extends AsyncTask<String, Integer, List<FileInfo>> {
        Context context = null;
        int type = 2;
        List<FileInfo> fileInfoList = null;

        public GetFileInfoListTask(Context context, int type) {
            super();
            this.context = context;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<FileInfo> doInBackground(String... params) {
            if (type == -1) {
                String[] apkFormatArrays = {".apk"};
                fileInfoList = FileUtils.getSpecificTypeFiles(context, apkFormatArrays, -1);
            } else if (type == 2) {
                String[] pictureFormatArrays = {".jpg", ".jpeg", ".png"};
                fileInfoList = FileUtils.getSpecificTypeFiles(context, pictureFormatArrays, 2);

            } else if (type == 3) {
                String[] MusicFormatArrays = {".mp3"};
                fileInfoList = FileUtils.getSpecificTypeFiles(context, MusicFormatArrays, 3);
            } else if (type == 4) {
                String[] VideoFormatArrays = {".mp4"};
                fileInfoList = FileUtils.getSpecificTypeFiles(context, VideoFormatArrays, 4);
            }

            return fileInfoList;
        }

        @Override
        protected void onPostExecute(List<FileInfo> result) {
            if (result != null && result.size() > 0) {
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
                for (FileInfo fileInfo : result) {
                    fileInfo.setChecked(true);
                }
                App.addTypeFile(type, result);
            } else {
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

    @OnCheckedChanged({R.id.rb_video, R.id.rb_calendar, R.id.rb_contacts, R.id.rb_music, R.id.rb_gallery})
    public void onRadioCheck(CompoundButton compoundButton, boolean isChecked) {
        selects.put(compoundButton.getId(), isChecked);
        checkButton();
        switch (compoundButton.getId()) {
            case R.id.rb_gallery:
                if (isChecked && rbGallery.getTag() == null) {
                    if (App.getTypeFile(2).size() > 0) {
                        for (FileInfo fileInfo : App.getTypeFile(2)) {
                            fileInfo.setChecked(true);
                        }
                    } else {
                        // The row stays disabled until the task's onPostExecute enables it again.
                        llGallery.setEnabled(false);
                        GetFileInfoListTask getFileInfoListTask = new GetFileInfoListTask(MainActivity.this, 2);
                        getFileInfoListTask.executeOnExecutor(App.MAIN_EXECUTOR);
                    }
                } else if (!isChecked) {
                    for (FileInfo fileInfo : App.getTypeFile(2)) {
                        fileInfo.setChecked(false);
                    }
                    rbGallery.setTag(null);
                }
                break;
            case R.id.rb_video:
                if (isChecked && rbVideo.getTag() == null) {
                    if (App.getTypeFile(4).size() > 0) {
                        for (FileInfo fileInfo : App.getTypeFile(4)) {
                            fileInfo.setChecked(true);
                        }
                    } else {
                        llVideo.setEnabled(false);
                        GetFileInfoListTask getFileInfoListTask = new GetFileInfoListTask(MainActivity.this, 4);
                        getFileInfoListTask.executeOnExecutor(App.MAIN_EXECUTOR);
                    }
                } else if (!isChecked) {
                    for (FileInfo fileInfo : App.getTypeFile(4)) {
                        fileInfo.setChecked(false);
                    }
                    rbVideo.setTag(null);
                }
                break;
            case R.id.rb_contacts:
                if (isChecked && rbContacts.getTag() == null) {
                    if (App.getTypeFile(1).size() > 0) {
                        for (FileInfo fileInfo : App.getTypeFile(1)) {
                            fileInfo.setChecked(true);
                        }
                    } else {
                        llContacts.setEnabled(false);
                        getAllContacts();
                    }
                } else if (!isChecked) {
                    for (FileInfo fileInfo : App.getTypeFile(1)) {
                        fileInfo.setChecked(false);
                    }
                    rbContacts.setTag(null);
                }
                break;
            case R.id.rb_music:
                if (isChecked && rbMusic.getTag() == null) {
                    if (App.getTypeFile(3).size() > 0) {
                        for (FileInfo fileInfo : App.getTypeFile(3)) {
                            fileInfo.setChecked(true);
                        }
                    } else {
                        llMusic.setEnabled(false);
                        GetFileInfoListTask getFileInfoListTask = new GetFileInfoListTask(MainActivity.this, 3);
                        getFileInfoListTask.executeOnExecutor(App.MAIN_EXECUTOR);
                    }
                } else if (!isChecked) {
                    for (FileInfo fileInfo : App.getTypeFile(3)) {
                        fileInfo.setChecked(false);
                    }
                    rbMusic.setTag(null);
                }
                break;
            case R.id.rb_calendar:
                if (isChecked && rbCalendar.getTag() == null) {
                    if (App.getTypeFile(5).size() > 0) {
                        for (FileInfo fileInfo : App.getTypeFile(5)) {
                            fileInfo.setChecked(true);
                        }
                    } else {
                        llCalendar.setEnabled(false);
                        getAllCalendar();
                    }
                } else if (!isChecked) {
                    for (FileInfo fileInfo : App.getTypeFile(5)) {
                        fileInfo.setChecked(false);
                    }
                    rbCalendar.setTag(null);
                }
                break;
        }
    }

    private void checkButton() {
        // indexOfValue returns -1 when no box has been recorded or every recorded state is false.
        if (selects.indexOfValue(true) < 0) {
            tvSend.setVisibility(View.GONE);
        } else {
            tvSend.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isIp(String ip) {
        // String.matches requires the whole string to match: exactly four dot-separated decimal
        // octets, the first 1–255 and the rest 0–255, none with a leading zero. A first octet of
        // 0, an octet of 256 or "01", or an appended port all fail.
        String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        return ip.matches(regex);
    }

    @OnClick({R.id.ll_contacts, R.id.iv_code, R.id.ll_gallery, R.id.ll_calendar, R.id.ll_music, R.id.ll_video, R.id.tv_send, R.id.tv_home, R.id.ll_to})
    public void onViewClicked(View view) {
        // Kind rows open TransActivity at the tab given by "pos", iv_code opens CodeActivity with
        // the local IP as "code", and tv_send opens the device-choice sheet. tv_home and ll_to are
        // bound but have no case here.
        switch (view.getId()) {
            case R.id.ll_gallery:
                startActivity(new Intent(this, TransActivity.class).putExtra("pos", 0));
                break;
            case R.id.ll_video:
                startActivity(new Intent(this, TransActivity.class).putExtra("pos", 1));
               break;
            case R.id.ll_contacts:
                startActivity(new Intent(this, TransActivity.class).putExtra("pos", 2));
                break;
            case R.id.ll_music:
                startActivity(new Intent(this, TransActivity.class).putExtra("pos", 3));
                break;
            case R.id.ll_calendar:
                startActivity(new Intent(this, TransActivity.class).putExtra("pos", 4));
                break;
            case R.id.iv_code:
                startActivity(new Intent(this, CodeActivity.class).putExtra("code",getLocalIpAddress()));
                break;
            case R.id.tv_send:
                showPhoneDialog();
                break;
        }
    }

    /**
     * Holds the device-choice sheet's views. It is created per sheet, and the sheet dialog is kept
     * so that each click can dismiss it.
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
            // ButterKnife.bind wires the fields and clicks through
            // MainActivity$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_close, R.id.ll_android, R.id.ll_apple})
        public void onViewClicked(View view) {
            // The sheet is dismissed before the switch, so every choice, including close, removes
            // it.
            dialog.dismiss();
            switch (view.getId()) {
                case R.id.ll_android:
                    // Android needs Wi-Fi on to reach DeviceListActivity; otherwise the user gets
                    // a toast and is sent to the Wi-Fi settings screen.
                    if (isWifiOpened()) {
                        startActivity(new Intent(MainActivity.this, DeviceListActivity.class));
                    } else {
                        ToastUtils.toast("需要打开wifi");
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                    break;
                case R.id.ll_apple:
                    // Starts CaptureActivity with request code 109.
                    startActivityForResult(new Intent(MainActivity.this, CaptureActivity.class), 109);
                    break;
            }
        }
    }

    private boolean isWifiOpened() {
        // Asks the application context for the WifiManager rather than the activity.
        Context context = getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Shows phone_sele_dialog as a full-width sheet. Setting y to the display height places the
     * window at the bottom edge, and the animation style plays as it appears. Touching outside
     * cancels the sheet.
     */
    private void showPhoneDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.phone_sele_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        //将布局设置给Dialog
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //获取Dialog的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;//设置x坐标
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        //设置窗口宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置窗口高度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置生效
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The ViewHolder is not stored; the click listeners on the sheet's views hold on to it.
        new ViewHolder(dialogView, dialog);
    }

    @Override
    public void updateStatus(int type) {
        rbGallery.setChecked(false);
        rbVideo.setChecked(false);
        rbContacts.setChecked(false);
        rbMusic.setChecked(false);
        rbCalendar.setChecked(false);
        App.getAllMap().clear();
    }
}
