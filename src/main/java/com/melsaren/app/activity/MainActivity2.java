package com.melsaren.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroro.ads.ADSBannerConfigBean;
import com.belroro.ads.AdsUtils;
import com.belroro.ads.InteractionAdsConfig;
import com.zenriro.codeutils.LogUtils;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.data.CalendarSendBean;
import com.melsaren.app.data.ContactSendBean;
import com.melsaren.app.data.FileSendBean;
import com.melsaren.app.data.MessageType;
import com.melsaren.app.data.RequestSendBean;
import com.melsaren.app.data.RequestTypeSendBean;
import com.melsaren.app.fragment.BaseFragment;
import com.melsaren.app.fragment.GuidePageFragment;
import com.melsaren.app.fragment.HomePgae;
import com.melsaren.app.fragment.MinePgae;
import com.melsaren.app.fragment.PrivacyProtocolFragment;
import com.melsaren.app.glide.utils.ToastUtils;
import com.melsaren.app.google.AdsInit;
import com.melsaren.app.inapp.InAppPurchase;
import com.melsaren.app.inapp.UpgradeVipActivity;
import com.melsaren.app.net.NetThreadHelper;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.MMKVUtils;
import com.melsaren.app.utils.ShareUtils;
import com.melsaren.app.widget.CostomViewPager;
import com.melsaren.app.widget.CustomCircleProgressBar;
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

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides the activity lifecycle, it receives permission results through EasyPermissions and
 * purchase events from InAppPurchase, but only the permission-denied and rationale-denied
 * callbacks do anything.
 */
public class MainActivity2 extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, InAppPurchase.PurchaseListener {


    private static final String TAG = "MainActivity";
    @BindView(R.id.root)
    View root;
    @BindView(R.id.vp_main)
    CostomViewPager vpMain;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    /**
     * Position within the current category's list of the item now being sent. It is reset to 0 for
     * each new category and incremented once per option-3 reply.
     */
    public static int currentIndex=0;
    /**
     * Size of the current category's list, which becomes the progress bar's maximum and is sent in
     * every bean.
     */
    public static int currentLength=0;
    /**
     * Only read by the touch log in dispatchTouchEvent.
     */
    public static int number;
    FragmentManager manager;
    final int PERMISSIONS_REQUEST_CODE = 101;


    /**
     * 广告相关参数
     */
    @BindView(R.id.tableplaque_1)
    FrameLayout viewgroup;
    /**
     * 广告展示多长时间后开始加载(闲时广告)
     */
    private long advertisingTime = 15000;
    /**
     * 启动倒计时
     */
    public CountDownTimer countDownTimer;

    //判断该页面是否是在最顶上的页面标志位
    public boolean isMainPage = true;


    public void startAD() {
        if (!isMainPage) {
            return;
        }
        //未同意隐私协议
        if (!MMKVUtils.isAgreePrivacyPolicy()) {
            return;
        }


        if (countDownTimer == null) {
            // Built once and reused: later calls skip construction and only call start(), which
            // runs the full advertisingTime again. With a 1000 ms interval, onTick logs about once
            // a second before onFinish shows the ad.
            countDownTimer = new CountDownTimer(advertisingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.eTag("test_", "=============================", millisUntilFinished);

                }

                @Override
                public void onFinish() {
                    LogUtils.eTag("test_", "=============================", "onFinish");
                    //展示互动广告
                    AdsUtils.showInteractionWithProbabilityNumLimit("mainactivity", 5, 100, MainActivity2.this, new InteractionAdsConfig(1, 200, 300, viewgroup), new AdsUtils.InteractionListener() {
                        @Override
                        public void onAdReady() {

                        }

                        @Override
                        public void onAdShow() {
                            Log.e("test__", "onAdShow");

                        }

                        @Override
                        public void onAdFailed(Object... args) {
                            // args is an array, so this logs the array reference rather than its
                            // elements; the banner listener below uses Arrays.toString instead.
                            Log.e("test__", "" + args.toString());

                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdClose() {

                        }
                    });

                }
            };

        }
        countDownTimer.start();


    }

    public void endAd() {
        // The null check lets endAd run before startAD has ever built a timer, as happens when the
        // first touch-down arrives while the privacy policy is unagreed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


    }


    /**
     * isShowAd is not read in this file. show receives the timestamp parsed in initTime and keeps
     * 1 when parsing fails.
     */
    public static boolean isShowAd = false;
    public static long show = 1;
    // The pending banner request, removed in onDestroy.
    private Runnable showBanner;
    /**
     * Called by PrivacyProtocolFragment. agree is the first point on that path where ads are
     * initialized, mirroring the else branch of onCreate. It also swaps the overlay to the guide
     * fragment and keeps the banner runnable in showBanner so onDestroy can cancel it.
     */
    private PrivacyProtocolFragment.ButtonClick buttonClick = new PrivacyProtocolFragment.ButtonClick() {
        @Override
        public void agree() {
            LogUtils.e("test_", "agree走了");
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            fragment = new GuidePageFragment(guideFinish);
            transaction.replace(R.id.fg_privary, fragment);
            // commitAllowingStateLoss does not throw if the button is tapped after the activity's
            // state has been saved; the overlay change would then be lost on restore.
            transaction.commitAllowingStateLoss();
            AdsInit.init(getApplicationContext());
            AdsUtils.setShowLog(false);
            // Only this path switches LogUtils output off; the already-agreed path in onCreate
            // leaves it unchanged.
            LogUtils.INSTANCE.getConfig().setLogSwitch(false);
            viewgroup.postDelayed(showBanner = new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("test_", "来到了run");
                    showBannerAd();

                }
            }, 3000);

        }

        @Override
        public void disAgree() {
            // Declining the policy closes the activity, which also runs the overridden finish and
            // its network shutdown.
            finish();
        }
    };
    /**
     * Holds whichever overlay currently sits in fg_privary: first the privacy fragment, then the
     * guide fragment. Both callbacks remove it through manager.
     */
    private Fragment fragment;
    /**
     * Removing the guide fragment leaves fg_privary empty so the pager underneath is visible.
     */
    private GuidePageFragment.GuideFinish guideFinish=new GuidePageFragment.GuideFinish() {
        @Override
        public void done() {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme and layout are set, and ButterKnife binds the views, before initView and
        // startAD, because both touch the bound fields.
        setTheme(R.style.AppBaseTheme);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        // The same flag is written false again in onDestroy.
        App.getPref().edit().putBoolean("AutoReceive", false).apply();
        // permitAll turns off StrictMode checks on the main thread, so the socket work started by
        // initNet on this thread raises no violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        initView();
        initNet();
        initTime();
        // startAD returns at once while the privacy policy is unagreed; that case first starts the
        // timer on a later touch-up.
        startAD();


        InAppPurchase.getInstance().isShowToast = false;


        //隐私协议还没有同意
        if (!MMKVUtils.isAgreePrivacyPolicy()) {
            // The fragment is added after the first layout pass, and the listener removes itself
            // so this runs only once. manager is assigned only here, and buttonClick and
            // guideFinish depend on it, which holds because their fragments are created only on
            // this path.
            root.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    manager = getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    fragment = new PrivacyProtocolFragment(buttonClick);
                                    transaction.replace(R.id.fg_privary, fragment);
                                    transaction.commit();
                                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                }
                            });
        } else {
            //已经同意了

            AdsInit.init(getApplicationContext());
            AdsUtils.setShowLog(false);
            // Stored in showBanner so onDestroy can remove it if the activity ends within the 3000
            // ms delay.
            viewgroup.postDelayed(showBanner = new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("test_", "来到了run");
                    showBannerAd();

                }
            }, 3000);


        }


        // Read-then-increment with a default of 0, so the first launch stores 1 and each later
        // creation adds one.
        App.getPref().edit().putInt("EnterAppNum", App.getPref().getInt("EnterAppNum", 0) + 1).apply();
    }


    /**
     * Loads a banner into fl_banner_content. The listener only logs, so a load error is not
     * retried here.
     */
    public void showBannerAd() {
        LogUtils.e("test__", "启动了");
        AdsUtils.showBanner(this, (FrameLayout) findViewById(R.id.fl_banner_content), new ADSBannerConfigBean("BANNERADS-4255116", 0), new AdsUtils.BannerAdsListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.e("test__", "走到onAdLoaded");
            }

            @Override
            public void onAdLoadError(Object... args) {
                LogUtils.e("test__", "error" + Arrays.toString(args));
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


    /**
     * The VIP check runs after the 1000 ms delay, not at call time. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    public void openUpdatePurchase() {
        new Handler().postDelayed(() -> {
            if (!ShareUtils.getIsVip()) {
                startActivity(new Intent(MainActivity2.this, UpgradeVipActivity.class));
            }

        }, 1000);

    }


    @Override
    protected void onResume() {
        super.onResume();


    }


    private void initTime() {
        String dateStr = "2021-02-10 18:03:00";
        // The string is parsed with the device's default time zone, so the resulting millisecond
        // value differs between zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date d = null;
        try {
            d = sdf.parse(dateStr);
            show = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("test", "时间转换出现问题");
        }


    }


    private void initView() {
        vpMain.setNoScroll(true);
        // A limit of 2 keeps both pages alive, so switching tabs never recreates HomePgae or
        // MinePgae.
        vpMain.setOffscreenPageLimit(2);
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        vpMain.setAdapter(myAdapter);
        // Page 0 is shown first, so the home tab's views start selected to match it.
        tvHome.setSelected(true);
        ivHome.setSelected(true);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.e("test___===fxr", "fxr" + number);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                endAd();
                break;

            case MotionEvent.ACTION_UP:
                startAD();
                break;
        }

        // Always passes the event on, so ad timing never blocks normal touch handling.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void processMessage(Message msg) {
        switch (msg.what) {
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The idle timer and a pending banner request stop with the screen, so no ad is shown on
        // it afterwards.
        endAd();
        viewgroup.removeCallbacks(showBanner);
        // Unregistering adapter after disconnect means no socket callback is posted into this
        // activity after it is gone.
        if (mManager != null) {
            mManager.disconnect();
            mManager.unRegisterReceiver(adapter);
        }
        App.getPref().edit().putBoolean("AutoReceive", false).apply();
    }

    @Override
    public void finish() {
        super.finish();
        netThreadHelper.noticeOffline();
        netThreadHelper.disconnectSocket();
    }

    /**
     * Opens the helper's socket and then announces the device online. finish undoes both in the
     * reverse order.
     */
    private void initNet() {
        netThreadHelper = NetThreadHelper.newInstance();
        netThreadHelper.connectSocket();
        netThreadHelper.noticeOnline();
    }

    /**
     * The last category passed to requiresPermission, kept so onPermissionsDenied and
     * onActivityResult can ask for the same set again.
     */
    private int pos;

    public static int currentType = -1;

    /**
     * 获取读取 联系人 。日历，视频，图片 权限
     */
    public void requiresPermission(int pos) {
        // Starts with all seven permissions and narrows them by pos: 5 is camera, 4 calendar, 3
        // contacts, and 0 to 2 storage. For example, pos 3 checks only the two contact
        // permissions. Any other pos keeps all seven. The loop stops at the first permission that
        // is not granted, and only then are all of perm requested with request code 0.
        this.pos = pos;
        String[] perm = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA};
        boolean ok = true;
        switch (pos) {
            case 5:
                perm = new String[]{Manifest.permission.CAMERA};
                break;
            case 4:
                perm = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                break;
            case 3:
                perm = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
                break;
            case 2:
            case 1:
            case 0:
                perm = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
        }

        for (String s : perm) {
            if (ActivityCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                ok = false;
                break;
            } else {
                ok = true;
            }
        }


        if (!ok) {
            ActivityCompat.requestPermissions(this, perm, 0);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }


    private boolean again;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e("test_", "perms==" + perms.toString());

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            again = true;
            new AppSettingsDialog.Builder(this)
                    .setThemeResId(R.style.Alerts)
                    .setTitle(getResources().getString(R.string.warn))
                    .setRequestCode(106)
                    .setRationale(getResources().getString(R.string.message)).build().show();
        } else {
            switch (pos) {
                case 0:
                    requiresPermission(0);
                    break;
                case 1:
                    requiresPermission(1);
                    break;
                case 2:
                    requiresPermission(2);
                    break;
                case 3:
                    requiresPermission(3);
                    break;
                case 4:
                    requiresPermission(4);
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {

            switch (pos) {
                case 0:
                    requiresPermission(0);
                    break;
                case 1:
                    requiresPermission(1);
                    break;
                case 2:
                    requiresPermission(2);
                    break;
                case 3:
                    requiresPermission(3);
                    break;
                case 4:
                    requiresPermission(4);
                    break;
            }
        } else if (requestCode == 170) {
            checkAllFilePermission();
        } else if (resultCode == 107) {
            String result = data.getStringExtra("value");
            String[] split = result.split("://");
            if (split.length == 2) {
                String ip = split[1];
                if (isIp(ip)) {
                    if (split[0].equals("ios")) {


                        //免费用户，扣除一次免费次数。会员用户不扣除。
                        if (TextUtils.isEmpty(ShareUtils.getToken()) || !ShareUtils.getIsVip()) {
                            ShareUtils.useFreeCount();
                        }
                        sendData(ip);
                    } else {
                        ToastUtils.toast(getResources().getString(R.string.noIos));
                    }
                } else {
                    ToastUtils.toast(getResources().getString(R.string.ipError));
                }
            } else {
                ToastUtils.toast(getResources().getString(R.string.ipError));
            }
        }
    }


    public interface PermissionCheck {
        void accept();

        void reject();
    }


    /**
     * String.matches must match the whole string: exactly four dotted parts with no leading zeros.
     * The first part must be 1 to 255 and the other three 0 to 255, so a first part of 0 is
     * rejected.
     */
    public static boolean isIp(String str) {
        String ipStr = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\." +
                "(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

        if (str.matches(ipStr)) {
            return true;
        }

        return false;
    }


    private void sendData(String ip) {
        // Only opens the connection; nothing is sent until adapter's onSocketConnectionSuccess
        // runs.
        initManager(ip);
    }

    /**
     * mManager is the connection for the latest scan and is replaced on each call to initManager.
     * mInfo and mOkOptions are the address and options it was opened with.
     */
    private IConnectionManager mManager;
    private ConnectionInfo mInfo;
    private OkSocketOptions mOkOptions;
    /**
     * Its callbacks run through the handler built in initManager, so on the thread that called
     * initManager. The transfer is a request-reply loop: the connection sends the first category
     * type, option 1 in a reply starts sendFile, and each option 3 advances to the next item.
     */
    private SocketActionAdapter adapter = new SocketActionAdapter() {

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            // getFirstType also rebuilds App's selection map as a side effect. Its key is then
            // mapped for the wire by getType; for example, an image selection (key 2) sends 0.
            mManager.send(new RequestTypeSendBean(0, getType(getFirstType()), App.getDeviceName()));
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            // The error dialog is shown only if the progress dialog is up, that is, only for a
            // disconnect in the middle of a transfer.
            if (progressDialog != null && progressDialog.isShowing()) {
                disDialog();
                showErrorDialog();
            }
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {

            // The body is decoded as UTF-8 and only the text before the first MessageType.blank
            // separator is parsed as JSON. optInt returns 0 when "option" is missing, and 0 or any
            // value other than 1 and 3 is ignored.
            String head = new String(data.getBodyBytes(), Charset.forName("utf-8"));
            String[] split = head.split(MessageType.blank);
            if (split.length > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(split[0]);
                    int option = jsonObject.optInt("option");
                    switch (option) {
                        case 1://支持当前这种类型
                            sendFile();
                            break;
                        case 3: //这一部分想完成
                            // Incrementing before sendNext is what lets sendNext see currentIndex
                            // equal to the list size once the last item has been acknowledged.
                            currentIndex++;
                            sendNext();
                            break;
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, so the transfer waits and no
                    // further item is sent.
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
    private TextView tvInfo;
    private Dialog progressDialog;
    private CustomCircleProgressBar customCircleProgressBar;

    private void initManager(String ip) {

        // The handler belongs to the thread running this method, which is the main thread when
        // called from onActivityResult. The ThreadModeToken posts every socket callback to it, so
        // adapter can touch the dialog and views directly.
        final Handler handler = new Handler();
        mInfo = new ConnectionInfo(ip, CodeActivity.mPort);


        // With NoneReconnect a dropped connection is not retried, so the transfer ends and only
        // the disconnect callback runs. Connecting gives up after 10 seconds.
        mOkOptions = new OkSocketOptions.Builder().setReconnectionManager(new NoneReconnect()).setConnectTimeoutSecond(10).setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {
            @Override
            public void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable) {
                handler.post(runnable);
            }
        }).setReaderProtocol(new DefaultNormalReaderProtocol()).build();

        // A connection from an earlier scan is closed first, as in onDestroy.
        if (mManager != null) {
            mManager.disconnect();
            mManager.unRegisterReceiver(adapter);
        }
        mManager = OkSocket.open(mInfo).option(mOkOptions);
        mManager.registerReceiver(adapter);
        // Checked on the new manager so connect is not called on one that is already connected.
        if (!mManager.isConnect()) {
            mManager.connect();
        }


    }


    private void showErrorDialog() {
        // Not cancelable, so the dialog stays until its single button is pressed.
        runOnUiThread(() -> {
            new AlertDialog.Builder(MainActivity2.this).setTitle(getResources().getString(R.string.warn)).setMessage(getResources().getString(R.string.connecterror)).setCancelable(false).setPositiveButton(getResources().getString(R.string.know), null).show();
        });
    }

    private void disDialog() {
        runOnUiThread(() -> {

            // Only dismissed, not cleared, so showDialog reuses the same instance on the next
            // transfer.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }

    public void sendNext() {
        // Shown first with the current values so the bar reflects the item about to be sent.
        showDialog();
        Map<Integer, List<FileInfo>> select = App.getSelect();
        // Visits App's selection in the map's iteration order and acts only on the first non-empty
        // category. Example: with currentType 2 and three images, after the third option-3 reply
        // currentIndex is 3, which equals the size, so image is removed, currentType becomes -1,
        // and the recursive call picks the next non-empty category, resets currentIndex to 0 and
        // sends its first item.
        for (Map.Entry<Integer, List<FileInfo>> listEntry : select.entrySet()) {
            List<FileInfo> value = listEntry.getValue();
            if (value.size() > 0) {
                if (currentType == listEntry.getKey()) {
                    if (currentIndex == value.size()) {
                        //这种类型的全部文件都已经发送完成，去掉这种类型
                        App.getSelect().remove(currentType);
                        currentType = -1;
                        sendNext();
                    } else {
                        // Category 1 sends a name and number, category 5 sends the item's extra
                        // data, and every other category sends a file path.
                        if (currentType==1){
                            mManager.send(new ContactSendBean(currentType,value.get(currentIndex).getName(),value.get(currentIndex).getNumber(), currentIndex, currentLength));
                        }else if (currentType==5){
                            mManager.send(new CalendarSendBean(currentType,value.get(currentIndex).getExtra(), currentIndex, currentLength));
                        }else {
                            mManager.send(new FileSendBean(currentType, value.get(currentIndex).getFilePath(), currentIndex, currentLength));
                        }
                    }
                } else {
                    //新类型的文件
                    currentType = listEntry.getKey();
                    currentLength = value.size();
                    currentIndex = 0;
                    // The dialog shown above still had the finished type; it moves to this one.
                    showDialog();
                    if (currentType==1){
                        mManager.send(new ContactSendBean(currentType,value.get(currentIndex).getName(),value.get(currentIndex).getNumber(), currentIndex, currentLength));
                    }else if (currentType==5){
                        mManager.send(new CalendarSendBean(currentType,value.get(currentIndex).getExtra(), currentIndex, currentLength));
                    }else {
                        mManager.send(new FileSendBean(currentType, value.get(currentIndex).getFilePath(), currentIndex, currentLength));
                    }
                }
                // Returning right after the first non-empty category means one item is sent per
                // server reply. It also keeps the loop from stepping its iterator again after the
                // entry was removed during the recursive call.
                return;
            }

        }
        //已经全部发送完成
        mManager.send(new RequestSendBean(4));
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds App's selection from the checked items of each of the five categories, then returns
     * the first key whose list is non-empty. It returns 0 when nothing is checked, which getType
     * turns into -1.
     */
    int getFirstType() {
        List<FileInfo> image =App.getTypeFile(2);
        List<FileInfo> video = App.getTypeFile(4);
        List<FileInfo> contact = App.getTypeFile(1);
        List<FileInfo> audio = App.getTypeFile(3);
        List<FileInfo> calendar = App.getTypeFile(5);

        List<FileInfo> imagechild = new ArrayList<>();
        List<FileInfo> videoChild = new ArrayList<>();
        List<FileInfo> contactchild = new ArrayList<>();
        List<FileInfo> audiochild = new ArrayList<>();
        List<FileInfo> calendarchild = new ArrayList<>();
        for (FileInfo f : image) {
            if (f.isChecked()) {
                imagechild.add(f);
            }
        }
        App.addSelectTypeFile(2, imagechild);

        for (FileInfo f : video) {
            if (f.isChecked()) {
                videoChild.add(f);
            }
        }
        App.addSelectTypeFile(4, videoChild);

        for (FileInfo f : contact) {
            if (f.isChecked()) {
                contactchild.add(f);
            }
        }
        App.addSelectTypeFile(1, contactchild);

        for (FileInfo f : audio) {
            if (f.isChecked()) {
                audiochild.add(f);
            }
        }
        App.addSelectTypeFile(3, audiochild);

        for (FileInfo f : calendar) {
            if (f.isChecked()) {
                calendarchild.add(f);
            }
        }
        App.addSelectTypeFile(5, calendarchild);
        Map<Integer, List<FileInfo>> select = App.getSelect();
        for (Map.Entry<Integer, List<FileInfo>> listEntry : select.entrySet()) {

            List<FileInfo> value = listEntry.getValue();
            if (value.size() > 0) {
                return listEntry.getKey();
            }

        }

        return 0;
    }

    /**
     * Repeats getFirstType's rebuild so the selection is current when the server accepts the
     * request, then sends item 0 of the first non-empty category. If nothing is checked, no dialog
     * appears and nothing is sent.
     */
    private void sendFile() {
        //全部已选中的文件,key是组类别，1 contact，2 image，3 audio，4 video，5 calendar
        //以类别组发送所有文件，一种类别发送完成再发下一种类别的文件
        List<FileInfo> image = App.getTypeFile(2);
        List<FileInfo> video = App.getTypeFile(4);
        List<FileInfo> contact = App.getTypeFile(1);
        List<FileInfo> audio = App.getTypeFile(3);
        List<FileInfo> calendar = App.getTypeFile(5);

        List<FileInfo> imagechild = new ArrayList<>();
        List<FileInfo> videoChild = new ArrayList<>();
        List<FileInfo> contactchild = new ArrayList<>();
        List<FileInfo> audiochild = new ArrayList<>();
        List<FileInfo> calendarchild = new ArrayList<>();
        for (FileInfo f : image) {
            if (f.isChecked()) {
                imagechild.add(f);
            }
        }
        App.addSelectTypeFile(2, imagechild);

        for (FileInfo f : video) {
            if (f.isChecked()) {
                videoChild.add(f);
            }
        }
        App.addSelectTypeFile(4, videoChild);

        for (FileInfo f : contact) {
            if (f.isChecked()) {
                contactchild.add(f);
            }
        }
        App.addSelectTypeFile(1, contactchild);

        for (FileInfo f : audio) {
            if (f.isChecked()) {
                audiochild.add(f);
            }
        }
        App.addSelectTypeFile(3, audiochild);

        for (FileInfo f : calendar) {
            if (f.isChecked()) {
                calendarchild.add(f);
            }
        }
        App.addSelectTypeFile(5, calendarchild);
        Map<Integer, List<FileInfo>> select = App.getSelect();
        for (Map.Entry<Integer, List<FileInfo>> listEntry : select.entrySet()) {
            List<FileInfo> value = listEntry.getValue();
            if (value.size() > 0) {
                currentLength = value.size();
                currentType = listEntry.getKey();
                currentIndex = 0;
                //先找到第一个发送类型，在发送
                showDialog();
                if (currentType==1){
                    mManager.send(new ContactSendBean(currentType,value.get(currentIndex).getName(),value.get(currentIndex).getNumber(), currentIndex, currentLength));
                }else if (currentType==5){
                    mManager.send(new CalendarSendBean(currentType,value.get(currentIndex).getExtra(), currentIndex, currentLength));
                }else {
                    mManager.send(new FileSendBean(currentType, value.get(currentIndex).getFilePath(), currentIndex, currentLength));
                }
                break;
            }
        }

    }

    private void showDialog() {

        runOnUiThread(() -> {
            if (progressDialog == null) {
                progressDialog = new Dialog(MainActivity2.this);

                progressDialog.setContentView(R.layout.progress_view);
                customCircleProgressBar = progressDialog.findViewById(R.id.am_progressbar_three);
                tvInfo = progressDialog.findViewById(R.id.tv_info);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_progress);

            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // The maximum is the category size and the progress is the index of the item being
            // sent; for example, a third item out of five shows 2 of 5.
            customCircleProgressBar.setMaxProgress(currentLength);
            customCircleProgressBar.setProgress(currentIndex);
            // A currentType outside 1 to 5, such as -1, matches no case and leaves the previous
            // label in place.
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

    private void checkAllFilePermission() {

    }


    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // The rationale prompt was declined, so only a toast is shown and nothing is requested.
        ToastUtils.toast(getResources().getString(R.string.info));
    }

    @Override
    public void initSuccess() {

    }

    @Override
    public void onPurchaseSuccess() {

    }

    @Override
    public void initError() {

    }

    @Override
    public void onPurchaseError() {

    }

    @Override
    public void onRestorePurchase() {

    }

    @OnClick({R.id.ll_to, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_to:
                startAD();
                vpMain.setCurrentItem(0, false);
                tvHome.setSelected(true);
                ivHome.setSelected(true);
                tvMine.setSelected(false);
                ivMine.setSelected(false);
                break;
            case R.id.ll_mine:
                endAd();
                vpMain.setCurrentItem(1, false);
                tvHome.setSelected(false);
                ivHome.setSelected(false);
                tvMine.setSelected(true);
                ivMine.setSelected(true);
                break;
        }
    }

    @Override
    public void updateStatus(int status) {
        // Relies on item 0 being HomePgae. MyAdapter returns its stored instances, so the status
        // reaches the same fragment that is shown.
        androidx.fragment.app.FragmentPagerAdapter adapter = (androidx.fragment.app.FragmentPagerAdapter) vpMain.getAdapter();//获取适配器
        if (adapter != null) {
            ((HomePgae) adapter.getItem(0)).updateStatus(status);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Maps the local category keys (1 contact, 2 image, 3 audio, 4 video, 5 calendar) to the codes
     * sent to the server: image 0, video 1, contact 2, audio 3, calendar 4. Any other key,
     * including the 0 that getFirstType returns when nothing is checked, becomes -1.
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


    /**
     * Both pages are created once in the constructor, and getItem returns those same objects for
     * positions 0 and 1, which lets updateStatus cast item 0 to HomePgae.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragments = new ArrayList<>();

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new HomePgae());
            fragments.add(new MinePgae());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
