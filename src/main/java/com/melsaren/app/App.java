/*
 * Sets up process-wide services when the app process starts and then serves as a static holder for
 * state that screens share. attachBaseContext stores the base context first, and onCreate later
 * replaces it with the application context. onCreate initializes MMKV, pulls the ads remote
 * config, resolves the app name, sets the Chinese flag and design width, and creates the
 * preferences, handler and executor. It starts ads only when the privacy policy has been agreed.
 * Two static maps hold file lists by integer type: one for all files found and one for the files
 * selected.
 */
package com.melsaren.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import cn.leo.magic.screen.MagicScreenAdapter;

import com.belroro.ads.AdsUtils;
import com.zenriro.codeutils.LogUtils;
import com.melsaren.app.data.User;
import com.melsaren.app.google.AdsInit;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class App  extends Application {

    public static final String IS_AGREE_PRIVACY_POLICY = "isAgreePrivacyPolicy";

    public static String APP_NAME = "MelsaRen";
    private static boolean showChinese = false;
    private static SharedPreferences pref;
    public static User user;
    public static String CONTACTS = "contacts";
    public static String CALENDAR = "calendar";
    public static String PIC = "pic";
    public static String VIDEO = "video";
    public static String MUSIC = "music";
    /**
     * Keyed by a type number. addTypeFile replaces the whole list for that key instead of merging,
     * and putting a null list behaves like a missing key on read.
     */
    private static Map<Integer, List<FileInfo>> allFile = new HashMap<>();
    private static Map<Integer, List<FileInfo>> selectFile = new HashMap<>();

    private Handler mHandler;
    private Executor mExecutor;

    /**
     * Five threads created at class load. It is separate from the AsyncTask pool that
     * runOnBackground uses.
     */
    public static Executor MAIN_EXECUTOR = Executors.newFixedThreadPool(5);

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    
    private static App instance;
    private App app;

    private static SharedPreferences.Editor editor;
    private static SharedPreferences mSharedPreferences;

    public static String WXID = "WECHAT_APP_ID_PLACEHOLDER";

    public static String time = "";

    public static User getUser_2() {
        return user;
    }

    public static void setUser(User user) {
        App.user = user;
    }

    public static Context getContext() {
        return context;
    }

    public static App getApplication() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static String mzClientId = "MZ_CLIENT_ID_PLACEHOLDER";

    @Override
    public void onCreate() {
        super.onCreate();

        // MMKV must be initialized before any MMKV instance is used in the process, so it runs
        // ahead of the rest of onCreate.
        MMKV.initialize(this);

        AdsUtils.setChannel("Google");
        AdsUtils.pullRemoteConfig(this, "MelsaRenGoogle");

        // If the label lookup throws, getAppName returns the current APP_NAME, so the default name
        // stays.
        APP_NAME = getAppName(this);

        // 如果是中文
        if (Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            // Only the language code "zh" is compared, so a zh-TW default locale also sets the
            // flag. Nothing here sets it back to false.
            showChinese = true;
        }

        //适配
        MagicScreenAdapter.initDesignWidthInDp(360);

        time = System.currentTimeMillis() + "";
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // A Handler built with no Looper binds to the calling thread's looper, which is the main
        // thread in onCreate.
        mHandler = new Handler();
        mExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
        // This overwrites the base context saved in attachBaseContext with the application
        // context.
        context = getApplicationContext();
        app = getApplication();
        // getApp and getApplication return null until this assignment runs.
        instance = this;

        LogUtils.e("test_",MMKVUtils.isAgreePrivacyPolicy());
        // When the policy has not been agreed, ads are not initialized in this method at all.
        if (MMKVUtils.isAgreePrivacyPolicy()) {
            AdsInit.init(getApplicationContext());
            AdsUtils.setShowLog(false);
        }

        LogUtils.INSTANCE.getConfig()
                .setLogSwitch(false);
    }

    public static boolean isShowChinese() {
        return showChinese;
    }

    public static void addTypeFile(int i, List<FileInfo> l) {
        allFile.put(i, l);
    }

    public static Map<Integer, List<FileInfo>> getAllMap() {
        return allFile;
    }

    public static void addSelectTypeFile(int i, List<FileInfo> l) {
        selectFile.put(i, l);
    }

    public static Map<Integer, List<FileInfo>> getSelect() {
        return selectFile;
    }

    /**
     * For a missing type this returns a new empty list that is not stored in allFile, so adding to
     * it registers nothing. Use addTypeFile to save a list.
     */
    public static List<FileInfo> getTypeFile(int i) {
        List<FileInfo> l = allFile.get(i);
        if (l == null) return new ArrayList<>();
        return l;
    }

    public static List<FileInfo> getSelectTypeFile(int i) {
        List<FileInfo> l = selectFile.get(i);
        if (l == null) return new ArrayList<>();
        return l;
    }

    public static SharedPreferences getPref() {
        return pref;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }


    /**
     * pref is assigned in onCreate, so calling this earlier throws NullPointerException. Without a
     * saved "GroupName", it returns "WORKGROUP".
     */
    public static String getGroupName() {
        return pref.getString("GroupName", "WORKGROUP");
    }

    /**
     * The Runnable is always posted, never run inline, so it runs later even when called on the
     * main thread. The fallback handler is used only if this runs before onCreate.
     */
    public void runOnUi(Runnable r){
        if (mHandler != null) {
            mHandler.post(r);
        } else {
            mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(r);
        }

    }

    public void runOnBackground(Runnable r){
        if (mExecutor != null) {
            mExecutor.execute(r);
        } else {
            mExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
            mExecutor.execute(r);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This makes getContext usable before onCreate runs.
        context = base;
    }

    /**
     * Returns the current APP_NAME if anything throws. For example, labelRes is 0 when the label
     * is a literal string, and getString(0) then throws.
     */
    public static synchronized String getAppName(Context context) {
        String appName = APP_NAME;
        try {
            PackageManager packageManager = context.getPackageManager();
            int labelRes = packageManager.getPackageInfo(
                    context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(
                    labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
}
