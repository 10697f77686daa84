/*
 * Acts as a process-wide front for ad providers that can be swapped. init registers each BaseAds
 * implementation in adsShowUtilMap under its adsType, calls its initSdk, and reads the channel
 * from manifest meta-data. A remote configuration parsed by loadRemoteConfig goes into
 * adsRemoteConfig; updateAdsShowUtil uses its adsType to pick the active provider, and isAdOpen
 * uses its master and per-kind switches. Every show method asks isAdOpen first, then forwards the
 * request. Overloads without a type go to adsShowUtil; overloads with a type go to the map entry
 * for that type. A closed switch, a missing provider or a thrown exception is reported through the
 * caller's listener. No show call can succeed until both init and a remote config load have
 * happened.
 */
package com.belroro.ads

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.widget.FrameLayout
import androidx.annotation.IntDef
import androidx.annotation.StringDef
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.bean.PullAdsRemoteConfigUtil
import com.belroro.ads.bean.PullAdsTypeConfig
import com.tencent.mmkv.MMKV
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Describe：广告管理类
 *
 *
 * ************************说明*******************************************
 * 必须现在Application中初始化 init方法
 * 直接使用 showXXXXAds()方法展示广告
 * setChannel()设置渠道 在umeng中获取渠道并转换为自己渠道号  如果有其他渠道 需要自定义具体怎么获取
 * loadRemoteConfig()刷新配置如果不刷新配置则初始化时图初始化设置为全局广告  渠道广告时需要必须刷新配置
 */
object AdsUtils {
    /**
     * Tag for loge and for the direct Log.e calls in the show methods.
     */
    val TAG = "AdsUtils"

    /**
     * 测试 获取当前展示广告的类的对象
     */
    //默认全局使用
    @JvmStatic
    var adsShowUtil: BaseAds? = null

    //当前广告配置
    var currentAdsType: String = ""

    //同时初始化了多种广告 ，将多种广告加入集合
    var adsShowUtilMap: HashMap<String, BaseAds> = HashMap()

    //当前的渠道
    var currentChannel: String = "umeng"

    /**
     * 远程配置信息类
     */
    var adsRemoteConfig: PullAdsTypeConfig? = null


    /**
     * 设置全局广告
     */
    @JvmStatic
    fun setAdsShowUtil(adsType: String) {
        // currentAdsType changes even when no provider is registered under adsType. In that case
        // adsShowUtil keeps its previous value, whereas updateAdsShowUtil clears it.
        currentAdsType = adsType
        // The empty string, the same value as ADSType.NONE, turns ads off by clearing the active
        // provider.
        if ("" == adsType) {
            adsShowUtil = null
        } else {
            if (adsShowUtilMap.containsKey(currentAdsType)) {
                adsShowUtil = adsShowUtilMap[currentAdsType]
            }
        }
    }

    /**
     * 更新广告配置  并设置当前使用的广告
     */
    fun updateAdsShowUtil() {
        // Copied to a local because a mutable object property cannot be smart-cast to non-null.
        val config = adsRemoteConfig
        // With no remote config loaded nothing changes, so the provider chosen by init or
        // setAdsShowUtil stays active.
        if (config != null) {
            // A null adsType in the config disables ads but leaves currentAdsType as it was.
            if (config.adsType == null) {
                adsShowUtil = null
                return
            }
            currentAdsType = config.adsType
            if ("" == currentAdsType) {
                adsShowUtil = null
            } else {
                // An unregistered type clears adsShowUtil. For example, a config naming "TT_ADS"
                // before that provider reaches init makes the methods without a type report "not
                // configured"; init runs this selection again after registering.
                if (adsShowUtilMap.containsKey(currentAdsType)) {
                    adsShowUtil = adsShowUtilMap[currentAdsType]
                } else {
                    adsShowUtil = null
                }
            }
        }

    }

    /**
     * 日志开关
     */
    @JvmStatic
    var isShowLog = false

    /**
     * These are the keys isAdOpen accepts, each selecting one per-kind switch of the remote
     * config. Each show method passes the key for its own kind of ad.
     */
    val KEY_SHOW_OS = "showOs"

    val KEY_SHOW_BANNER = "showBanner"

    val KEY_SHOW_INTERSTITIAL = "showInterstitial"

    val KEY_SHOW_REWATD = "showReward"

    val KEY_SHOW_INFOFLOW = "showInfoFlow"

    /**
     * Gates both showFullScreenAd overloads.
     */
    val KEY_SHOW_ALLSCREEN = "showAllScreen"

    /**
     * KEY_SHOW_CONTENT gates showNativeNotificationAd, while KEY_SHOW_INFOFLOW gates
     * showNativeExpressAd.
     */
    val KEY_SHOW_CONTENT = "showContent"


    /**
     * Created with MMKV.defaultMMKV() on first access. It holds the per-placement interstitial
     * close counters, which persist across app restarts.
     */
    val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    /**
     * init overwrites this on every call, with null when no delegate is passed, so a delegate set
     * earlier through setAdBannerDelegate is lost.
     */
    private var adBannerDelegate: AdBannerView.AdBannerViewDelegate? = null
    fun getAdBannerDelegate(): AdBannerView.AdBannerViewDelegate? {
        return adBannerDelegate
    }

    /**
     * 设置横幅广告的Delegate
     */
    fun setAdBannerDelegate(delegate: AdBannerView.AdBannerViewDelegate?) {
        // Any later init call replaces the value set here.
        adBannerDelegate = delegate
    }


    /**
     * Writes each message as its own error-level line, prefixed with the active provider's adsType
     * ("null" when none is active), then a separator line. It does nothing unless isShowLog is
     * true.
     */
    @JvmStatic
    fun loge(vararg msgs: String) {
        if (!isShowLog) return
        for (s in msgs) {
            Log.e(TAG, "===========广告商类型${adsShowUtil?.adsType}========>> $s")
        }
        Log.e(TAG, "===========")
    }


    /**
     * 刷新远程配置
     */
    internal fun loadRemoteConfig(json: String) {
        // The parsed result replaces any earlier config outright, including with whatever
        // PullRemoteJson returns for bad input.
        adsRemoteConfig = PullAdsRemoteConfigUtil.PullRemoteJson(json)
        loge("loadRemoteConfig:bean返回值+==> $adsRemoteConfig")
        // Must come after the assignment, because updateAdsShowUtil reads adsRemoteConfig to
        // choose the active provider.
        updateAdsShowUtil()
    }

    /**
     * 拉取远程配置
     */
    @JvmStatic
    fun pullRemoteConfig(context: Context, privacyName: String) {
        if (AdsUtils.currentChannel == null) {
            AdsUtils.setChannel(context)
        }
        loge("当前渠道: $currentChannel")
        // Launched in GlobalScope, so it is tied to no lifecycle. The single-argument
        // pullRemoteConfig runs on the IO dispatcher, and this method returns before that work
        // ends, so adsRemoteConfig may still be unset when callers continue.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                pullRemoteConfig(privacyName)
            }
        }

    }

    fun isAdOpen(type: String): Boolean {
        // Without a remote config every ad kind counts as closed, so all show methods fail until
        // one is loaded.
        if (adsRemoteConfig == null) return false
        var isTypeOpen: Boolean = false
        // Only the switch matching type is read here; the master showAds flag is combined with it
        // afterwards.
        when (type) {
            KEY_SHOW_OS -> {
                isTypeOpen = adsRemoteConfig!!.showOs
            }
            KEY_SHOW_BANNER -> {
                isTypeOpen = adsRemoteConfig!!.showBanner
            }
            KEY_SHOW_INTERSTITIAL -> {
                isTypeOpen = adsRemoteConfig!!.showInterstitial
            }
            KEY_SHOW_REWATD -> {
                isTypeOpen = adsRemoteConfig!!.showReward
            }
            KEY_SHOW_INFOFLOW -> {
                isTypeOpen = adsRemoteConfig!!.showInfoFlow
            }
            KEY_SHOW_ALLSCREEN -> {
                isTypeOpen = adsRemoteConfig!!.showAllScreen
            }
            KEY_SHOW_CONTENT -> {
                isTypeOpen = adsRemoteConfig!!.showContent
            }
        }
        loge("is show ads: " + (adsRemoteConfig!!.showAds) + "  + $type  " + isTypeOpen)
        // Both the master showAds flag and the flag for this ad kind must be true. A key outside
        // the seven KEY_SHOW_* constants leaves isTypeOpen false and always closes.
        if (adsRemoteConfig!!.showAds && isTypeOpen)
            return true
        else
            loge("showAds为false或者adstype为false")
        return false
    }


    /**
     * 获取配置信息
     */
    fun getMetaDataInApp(context: Context, key: String): String? {
        // Reads the manifest's application meta-data bundle. toString() also turns numeric values
        // into text, so a channel declared as the number 4 comes back as "4".
        val packageManager = context.packageManager
        try {
            val applicationInfo = packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            return applicationInfo.metaData?.get(key)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package only prints the trace, and the method then returns null, the same
            // as an absent key.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 设置当前渠道
     */
    @JvmStatic
    fun setChannel(context: Context) {
        // Looks the key up through the application context. With no such meta-data the result is
        // null and the literal fallback below applies.
        var metaDataInApp = getMetaDataInApp(context.applicationContext, "UMENG_CHANNEL")
        if (metaDataInApp == null) {
            //容错处理，获取umeng渠道id失败时使用默认渠道
            loge("从META_DATA中获取UMENG_CHANNEL失败")
            metaDataInApp = "umeng"
        }
        currentChannel = metaDataInApp
        loge("当前渠道为 $currentChannel")
        // Numeric codes map to channel names; for example "8" becomes "huawei" and "13" becomes
        // "vivo". The fallback "umeng" becomes "qq", and any value not listed, such as "7", is
        // kept as read.
        currentChannel = when (currentChannel) {
            "1" -> "360"
            "2" -> "qq"
            "3" -> "pp"
            "4" -> "xiaomi"
            "5" -> "flyme"
            "6" -> "oppo"
            "8" -> "huawei"
            "9" -> "baidu"
            "10" -> "91"
            "11" -> "android"
            "12" -> "google"
            "13" -> "vivo"
            "14" -> "samsung"
            "umeng" -> "qq"
            else -> {
                currentChannel
            }
        }
        // The active provider is re-derived only when a remote config exists. Its choice depends
        // on the config's adsType, not on the channel just computed.
        if (adsRemoteConfig != null) {
            updateAdsShowUtil()
        }
        loge("setChannel(context: Context)  当前渠道为 $currentChannel")
    }

    /**
     * 设置渠道
     * @param key
     */
    @JvmStatic
    fun setChannel(key: String) {
        // This overload uses a different table from setChannel(context). For example, "1" yields
        // "umeng" here but "360" there, and "3", "9", "10" and "11" all become "umeng".
        currentChannel = key
        loge("当前渠道为 $key")
        currentChannel = when (currentChannel) {
            "1" -> "umeng"
            "2" -> "qq"
            "3" -> "umeng"
            "4" -> "xiaomi"
            "5" -> "flyme"
            "6" -> "oppo"
            "8" -> "huawei"
            "9" -> "umeng"
            "10" -> "umeng"
            "11" -> "umeng"
            "12" -> "google"
            "13" -> "vivo"
            else -> {
                currentChannel
            }
        }
        if (adsRemoteConfig != null) {
            updateAdsShowUtil()
        }
        loge("setChannel(key :String)  当前渠道为 $currentChannel")
    }

    /**
     * 初始化广告sdk， 必须
     *
     * @param context
     * @param adsConfig sdk配置文件
     * @param adsShowUtil 广告输出类  BaseAds 的实现类（封装sdk）
     */
    @JvmStatic
    fun init(
        context: Context,
        adsConfig: ADSConfig,
        adsShowUtil: BaseAds,
        delegate: AdBannerView.AdBannerViewDelegate? = null
    ) {
        // The first provider passed becomes the active one. Later providers with a different
        // adsType are only added to the map.
        if (AdsUtils.adsShowUtil == null) {
            AdsUtils.adsShowUtil = adsShowUtil
            //设置全局广告列表中的元素
            currentAdsType = adsShowUtil.adsType
        }
        // On the very first call this is also true, because currentAdsType was just set to this
        // provider's adsType.
        if (currentAdsType == adsShowUtil.adsType) {
            //同种广告类型取迟到的那个
            AdsUtils.adsShowUtil = adsShowUtil
        }
        // Reads the channel from meta-data on every init, overwriting any value set earlier
        // through setChannel(key).
        setChannel(context)
        // initSdk stores adsConfig before calling the provider's init, so an override can read
        // adsConfig there.
        adsShowUtil.initSdk(context, adsConfig)
        // The map is keyed by adsType, so a second provider with the same adsType replaces the
        // first.
        adsShowUtilMap[adsShowUtil.adsType] = adsShowUtil
        this.adBannerDelegate = delegate
        // If a remote config arrived before this provider was registered, running the selection
        // again lets a config that names this adsType activate it.
        if (adsRemoteConfig != null) {
            updateAdsShowUtil()
        }
    }

    /**
     * 展示开屏广告
     *
     * @param activity 当前的activity
     * @param fragmentContainerId 广告容器
     * @param listener
     */
    @JvmStatic
    fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        // Checks run in order: the remote switch, then provider presence, then delegation. Each
        // failure calls onAdFailedToLoad with a message and returns false.
        if (!isAdOpen(KEY_SHOW_OS)) {
            Log.e(TAG, "showOSAd: 在线开关配置关闭")
            listener?.onAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        // These direct Log.e calls do not check isShowLog, so they print even when loge is silent.
        Log.e(TAG, "showOSAd: 在线开关配置打开")
        try {
            return if (adsShowUtil == null) {
                listener?.onAdFailedToLoad("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                // The provider's own Boolean is returned as is.
                adsShowUtil!!.showOSAd(activity, fragmentContainerId, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onAdFailedToLoad("error : " + e.message.orEmpty())
            loge("showOSAd  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        // Reached only when the provider call threw; the exception has already been reported to
        // the listener.
        return false
    }

    /**
     * 展示开屏广告
     *
     * @param activity 当前的activity
     * @param fragmentContainerId 广告容器
     * @param listener
     */
    @JvmStatic
    fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        // Same flow as the overload above. codeId is passed unchanged to the provider's variant
        // that takes a codeId.
        if (!isAdOpen(KEY_SHOW_OS)) {
            Log.e(TAG, "showOSAd: 在线开关配置关闭")
            listener?.onAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        Log.e(TAG, "showOSAd: 在线开关配置打开")
        try {
            return if (adsShowUtil == null) {
                listener?.onAdFailedToLoad("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                adsShowUtil!!.showOSAd(activity, fragmentContainerId, codeId, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onAdFailedToLoad("error : " + e.message.orEmpty())
            loge("showOSAd  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }

    /**
     * 展示开屏广告
     *
     * @param type 指定广告商
     * @param activity 当前的activity
     * @param fragmentContainerId 广告容器
     * @param listener
     */
    @JvmStatic
    fun showOSAd(
        type: String,
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        // Overloads that take a type ignore adsShowUtil and use the provider registered under that
        // key, so they can reach any registered provider. They are still gated by the same global
        // KEY_SHOW_OS switch.
        if (!isAdOpen(KEY_SHOW_OS)) {
            Log.e(TAG, "showOSAd: 在线开关配置关闭")
            listener?.onAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        Log.e(TAG, "showOSAd: 在线开关配置打开")
        try {
            // A type never passed to init, or spelled differently from a provider's adsType, is
            // reported as not configured.
            return if (adsShowUtilMap[type] == null) {
                listener?.onAdFailedToLoad("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                adsShowUtilMap[type]!!.showOSAd(activity, fragmentContainerId, codeId, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onAdFailedToLoad("error : " + e.message.orEmpty())
            loge("showOSAd  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }

    /**
     * 展示开屏广告
     *
     * @param type 指定广告商
     * @param activity 当前的activity
     * @param fragmentContainerId 广告容器
     * @param listener
     */
    @JvmStatic
    fun showOSAd(
        type: String,
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        // Same as the type overload above, except that the provider chooses its own code id.
        if (!isAdOpen(KEY_SHOW_OS)) {
            Log.e(TAG, "showOSAd: 在线开关配置关闭")
            listener?.onAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        Log.e(TAG, "showOSAd: 在线开关配置打开")
        try {
            return if (adsShowUtilMap[type] == null) {
                listener?.onAdFailedToLoad("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                adsShowUtilMap[type]!!.showOSAd(activity, fragmentContainerId, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onAdFailedToLoad("error : " + e.message.orEmpty())
            loge("showOSAd  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }

    /**
     * 展示横幅广告
     *
     * @param activity 当前的activity
     * @param mExpressContainer 广告容器
     * @param bannerAdsListener
     */
    @JvmStatic
    fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: BannerAdsListener? = null
    ) {
        // The result is Unit, so a closed switch, a missing provider or an exception is visible
        // only through the optional listener. With a null listener these cases pass silently.
        if (!isAdOpen(KEY_SHOW_BANNER)) {
            Log.e(TAG, "showBanner: 在线开关配置关闭")
            bannerAdsListener?.onAdLoadError("----------在线开关配置关闭-----------")
            return
        }
        try {
            if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                bannerAdsListener?.onAdLoadError("----------广告未配置,请检查adsShowUtil是否设置------------")

            } else {
                // Uses the provider's showBanner variant that takes no ADSBannerConfigBean.
                adsShowUtil!!.showBanner(activity, mExpressContainer, bannerAdsListener)
            }
        } catch (e: Exception) {
            bannerAdsListener?.onAdLoadError("error : " + e.message.orEmpty())
            loge("showBanner  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
    }

    /**
     * 展示横幅广告
     *
     * @param type 指定广告类型
     * @param activity 当前的activity
     * @param mExpressContainer 广告容器
     * @param bannerAdsListener
     */
    @JvmStatic
    fun showBanner(
        type: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: BannerAdsListener? = null
    ) {
        if (!isAdOpen(KEY_SHOW_BANNER)) {
            Log.e(TAG, "showBanner: 在线开关配置关闭")
            bannerAdsListener?.onAdLoadError("----------在线开关配置关闭-----------")
            return
        }
        try {
            // The lookup is by exact key, for example "GOOGLE_ADS".
            if (adsShowUtilMap[type] == null) {
                bannerAdsListener?.onAdLoadError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
            } else {
                adsShowUtilMap[type]!!.showBanner(activity, mExpressContainer, bannerAdsListener)
            }
        } catch (e: Exception) {
            bannerAdsListener?.onAdLoadError("error : " + e.message.orEmpty())
            loge("showBanner  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
    }

    /**
     * 展示横幅广告
     *
     * @param activity 当前的activity
     * @param mExpressContainer 广告容器
     * @param config ADSBannerConfigBean
     * @param bannerAdsListener
     */
    @JvmStatic
    fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        config: ADSBannerConfigBean,
        bannerAdsListener: BannerAdsListener? = null
    ) {
        // Same flow as the first showBanner, except that config is forwarded to the provider's
        // ADSBannerConfigBean variant.
        if (!isAdOpen(KEY_SHOW_BANNER)) {
            Log.e(TAG, "showBanner: 在线开关配置关闭")
            bannerAdsListener?.onAdLoadError("----------在线开关配置关闭-----------")
            return
        }
        try {
            if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                bannerAdsListener?.onAdLoadError("----------广告未配置,请检查adsShowUtil是否设置-----------")

            } else {
                adsShowUtil!!.showBanner(activity, mExpressContainer, config, bannerAdsListener)
            }
        } catch (e: Exception) {
            bannerAdsListener?.onAdLoadError("error : " + e.message.orEmpty())
            loge("showBanner  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
    }

    /**
     * 展示横幅广告
     *
     * @param type 指定广告类型
     * @param activity 当前的activity
     * @param mExpressContainer 广告容器
     * @param config ADSBannerConfigBean
     * @param bannerAdsListener
     */
    @JvmStatic
    fun showBanner(
        type: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        config: ADSBannerConfigBean,
        bannerAdsListener: BannerAdsListener? = null
    ) {
        // The type and config forms combined: the map lookup by type, then the config variant of
        // the provider's showBanner.
        if (!isAdOpen(KEY_SHOW_BANNER)) {
            Log.e(TAG, "showBanner: 在线开关配置关闭")
            bannerAdsListener?.onAdLoadError("----------在线开关配置关闭-----------")
            return
        }
        try {
            if (adsShowUtilMap[type] == null) {
                bannerAdsListener?.onAdLoadError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
            } else {
                adsShowUtilMap[type]!!.showBanner(activity, mExpressContainer, config, bannerAdsListener)
            }
        } catch (e: Exception) {
            bannerAdsListener?.onAdLoadError("error : " + e.message.orEmpty())
            loge("showBanner  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
    }

    /**
     * 展示激励视频广告
     *
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showRewardedAds(
        activity: FragmentActivity,
        listener: RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        // Failures go to onRewardAdFailedToLoad. True comes only from the provider's own result.
        if (!isAdOpen(KEY_SHOW_REWATD)) {
            Log.e(TAG, "showRewardedAds: 在线开关配置关闭")
            listener?.onRewardAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        try {
            return if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onRewardAdFailedToLoad("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                adsShowUtil!!.showRewardedAds(activity, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onRewardAdFailedToLoad("error : " + e.message.orEmpty())
            loge("showRewardedAds  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        // Reached only after an exception from the provider.
        return false
    }

    /**
     * 展示激励视频广告
     *
     * @param type 指定广告类型
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showRewardedAds(
        type: String,
        activity: FragmentActivity,
        listener: RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        // Same as the first rewarded overload, but the provider is looked up in adsShowUtilMap by
        // type.
        if (!isAdOpen(KEY_SHOW_REWATD)) {
            Log.e(TAG, "showRewardedAds: 在线开关配置关闭")
            listener?.onRewardAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        try {
            return if (adsShowUtilMap[type] == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onRewardAdFailedToLoad("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                adsShowUtilMap[type]!!.showRewardedAds(activity, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onRewardAdFailedToLoad("error : " + e.message.orEmpty())
            loge("showRewardedAds  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }

    /**
     * 展示激励视频广告
     *
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showRewardedAds(
        activity: FragmentActivity,
        codeId: String,
        listener: RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        // codeId is passed unchanged to the provider's variant that takes a codeId.
        if (!isAdOpen(KEY_SHOW_REWATD)) {
            Log.e(TAG, "showRewardedAds: 在线开关配置关闭")
            listener?.onRewardAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        try {
            return if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onRewardAdFailedToLoad("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                adsShowUtil!!.showRewardedAds(activity, codeId, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onRewardAdFailedToLoad("error : " + e.message.orEmpty())
            loge("showRewardedAds  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }

    /**
     * 展示激励视频广告
     *
     * @param type 指定广告类型
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showRewardedAds(
        type: String,
        activity: FragmentActivity,
        codeId: String,
        listener: RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        // Combines the type lookup with the codeId variant; any exception ends in false.
        if (!isAdOpen(KEY_SHOW_REWATD)) {
            Log.e(TAG, "showRewardedAds: 在线开关配置关闭")
            listener?.onRewardAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        try {
            return if (adsShowUtilMap[type] == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onRewardAdFailedToLoad("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                adsShowUtilMap[type]!!.showRewardedAds(activity, codeId, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onRewardAdFailedToLoad("error : " + e.message.orEmpty())
            loge("showRewardedAds  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }


    /**
     * 展示插屏广告
     *
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showInteractionWithProbabilityNumLimit(
        cid: String,
        defaultNum: Int = 5,
        defaultProgram: Int = 100,
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // num is the cap on closes and probability the percent chance of showing. Both start from
        // the caller's defaults and are replaced by this placement's remote values when present.
        var num = defaultNum
        var probability = defaultProgram
        // The counter key is built from cid; for example cid "home" gives
        // "home_interstitial_ads_close_num", so each placement counts its closes separately.
        val closeNumKey = cid + "_interstitial_ads_close_num"
        // The switch is checked first, so a closed switch returns before the config or the counter
        // is read.
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            Log.e(TAG, "showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        // The remote value is a JSON object keyed by cid. For example
        // {"home":{"notLoadAfterSeveralTimesClose":3,"loadProgram":50}} sets num to 3 and
        // probability to 50 for "home".
        val interstitialAdsConfigJsonStr = adsRemoteConfig?.interstitialAdsConfigJsonStr
        // A null string skips parsing without logging; a blank one only logs that the defaults
        // apply.
        if (interstitialAdsConfigJsonStr != null) {
            if (interstitialAdsConfigJsonStr.isBlank()) {
                loge("插屏广告配置json为空 将直接使用默认配置 次数：$num  概率：$probability")
            } else {
                loge("插屏广告配置点 $cid 存在 配置 次数：$interstitialAdsConfigJsonStr")
                try {
                    val configJSONObject = JSONObject(interstitialAdsConfigJsonStr)
                    if (!configJSONObject.has(cid)) {
                        loge("插屏广告配置点 $cid 不存在 将直接使用默认配置 次数：$num  概率：$probability")
                    } else {
                        val cidConfig = configJSONObject.getJSONObject(cid)
                        // Each field is read in its own try, so a missing or non-integer
                        // loadProgram does not discard a valid notLoadAfterSeveralTimesClose, and
                        // the other way round.
                        try {
                            num = cidConfig.getInt("notLoadAfterSeveralTimesClose")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            probability = cidConfig.getInt("loadProgram")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        loge("插屏广告配置点 $cid 存在 配置 次数：$defaultNum  概率：$defaultProgram")
                    }
                } catch (e: Exception) {
                    // Malformed JSON or a non-object entry for cid leaves any value not yet read
                    // at its default.
                    e.printStackTrace()
                }
            }
        }


        // decodeInt returns 0 for a key never written, so a new placement starts with no closes.
        val interstitialCloseNum = mmkv.decodeInt(closeNumKey)
        // A num of -1 turns the cap off. Otherwise, with num 5, the ad is refused once the stored
        // count reaches 5, and a num of 0 refuses it every time.
        if (num != -1 && interstitialCloseNum >= num) {
            loge("插屏广告关闭次数已达标将不显示广告  当前$interstitialCloseNum  配置：$num")
            listener?.onAdFailed(
                "插屏广告关闭次数已达标将不显示广告  当前$interstitialCloseNum  配置：$num"
            )
            return false
        } else {
            loge("插屏广告关闭次数未达标将显示广告  当前$interstitialCloseNum  配置：$num")
        }
        // Random.nextInt(100) yields 0..99 and the ad passes when the draw is < probability.
        // With probability 30, 30 of 100 draws pass. 100 always passes, and 0 or a negative
        // value never passes.
        val randomDraw = Random.nextInt(100)
        if (randomDraw >= probability) {
            loge("本次插屏广告出现概率不满足配置将不显示广告  当前$randomDraw  配置：$probability")
            listener?.onAdFailed(
                "本次插屏广告出现概率不满足配置将不显示广告  当前$randomDraw  配置：$probability"
            )
            return false
        } else {
            loge("本次插屏广告出现概率满足配置将显示广告 当前$randomDraw  配置：$probability")

        }
        try {
            // This variant has no type parameter; it always uses the active provider.
            return if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置")
                false
            } else {
                // The caller's listener is wrapped so that closes can be counted. Every callback
                // is still forwarded to the caller's listener when one was given.
                adsShowUtil!!.showInteraction(activity, interactionAdsConfig, object :
                    InteractionListener {
                    override fun onAdShow() {
                        listener?.onAdShow()
                    }

                    override fun onAdClose() {
                        // Writes the count read before showing plus one. For example, 2 stored
                        // closes becomes 3, which the cap check sees on the next call.
                        mmkv.encode(closeNumKey, interstitialCloseNum + 1)
                        listener?.onAdClose()
                    }

                    override fun onAdClick() {
                        listener?.onAdClick()
                    }

                    override fun onAdFailed(vararg error: Any?) {
                        listener?.onAdFailed(*error)
                    }

                    override fun onAdReady() {
                        listener?.onAdReady()
                    }

                }, *params)
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : " + e.message.orEmpty())
            loge("showInteraction  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        // Reached only when the provider call threw.
        return false
    }

    /**
     * A plain interstitial with no close cap and no random draw. Only the KEY_SHOW_INTERSTITIAL
     * switch and the provider's presence are checked.
     */
    @JvmStatic
    fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            Log.e(TAG, "showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        try {
            return if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置-")
                false
            } else {
                adsShowUtil!!.showInteraction(activity, interactionAdsConfig, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : " + e.message.orEmpty())
            loge("showInteraction  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }

    /**
     * 展示插屏广告
     *@param type 指定广告商
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showInteraction(
        type: String,
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Uses the provider registered under type instead of the active one. It has the same
        // switch check and the same failure reporting through onAdFailed.
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            Log.e(TAG, "showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        try {
            return if (adsShowUtilMap[type] == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置")
                false
            } else {
                adsShowUtilMap[type]!!.showInteraction(activity, interactionAdsConfig, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : " + e.message.orEmpty())
            loge("showInteraction  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }

    /**
     * 展示插屏广告
     *
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // codeId goes to the provider's codeId variant of showInteraction.
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            Log.e(TAG, "showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        try {
            return if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置")
                false
            } else {
                adsShowUtil!!.showInteraction(activity, interactionAdsConfig, codeId, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : " + e.message.orEmpty())
            loge("showInteraction  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }

    /**
     * 展示插屏广告
     *
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showInteraction(
        type: String,
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Combines the lookup by type with the codeId variant.
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            Log.e(TAG, "showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        try {
            return if (adsShowUtilMap[type] == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置")
                false
            } else {
                adsShowUtilMap[type]!!.showInteraction(activity, interactionAdsConfig, codeId, listener, *params)
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : " + e.message.orEmpty())
            loge("showInteraction  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return false
    }

    /**
     * 展示信息流广告
     *
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showNativeNotificationAd(
        activity: FragmentActivity,
        listener: NativeNotificationAdListener
    ): Any? {
        // A closed switch is only logged; no listener callback fires on this path or when the
        // provider is missing.
        if (!isAdOpen(KEY_SHOW_CONTENT)) {
            loge("showNativeNotificationAd: ")
            // The result is typed Any?: false for a closed switch or missing provider, the
            // provider's value on success, and null after an exception.
            return false
        }

        try {
            return if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                adsShowUtil!!.showNativeNotificationAd(activity, listener)
            }
        } catch (e: Exception) {
            loge("showNativeNotificationAd  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return null
    }

    /**
     * 展示信息流广告
     *
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showNativeNotificationAd(
        type: String,
        activity: FragmentActivity,
        listener: NativeNotificationAdListener
    ): Any? {
        // Same contract as the overload above, but the provider is looked up by type.
        if (!isAdOpen(KEY_SHOW_CONTENT)) {
            loge("KEY_SHOW_CONTENT: 内容广告等于空")
            return false
        }

        try {
            return if (adsShowUtilMap[type] == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            } else {
                adsShowUtilMap[type]!!.showNativeNotificationAd(activity, listener)
            }
        } catch (e: Exception) {
            loge("showNativeNotificationAd  error: " + e.message.orEmpty())
            e.printStackTrace()
        }
        return null
    }

    /**
     * 展示全屏视频广告
     *
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showFullScreenAd(
        activity: FragmentActivity,
        listener: FullScreenListener,
        vararg params: Any?
    ): Any? {
        // Every failure path, including exceptions, calls onLoadFail, which carries no detail.
        if (!isAdOpen(KEY_SHOW_ALLSCREEN)) {
            loge("showAllScreen: 在线开关配置关闭")
            listener?.onLoadFail()
            return false
        }

        try {
            return if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onLoadFail()
                false
            } else {
                // IAds.showFullScreenAds declares no result, so success yields Unit. Callers can
                // tell outcomes apart only by comparing with false or null.
                adsShowUtil!!.showFullScreenAds(activity, listener, *params)
            }
        } catch (e: Exception) {
            loge("showNativeNotificationAd  error: " + e.message.orEmpty())
            listener?.onLoadFail()
            e.printStackTrace()
        }
        // Null here means the provider threw; a closed switch or missing provider returns false
        // instead.
        return null
    }

    /**
     * 展示全屏视频广告
     *
     * @param activity 当前的activity
     * @param listener
     */
    @JvmStatic
    fun showFullScreenAd(
        type: String,
        activity: FragmentActivity,
        listener: FullScreenListener,
        vararg params: Any?
    ): Any? {
        // Same as the overload above, with the provider taken from adsShowUtilMap by type.
        if (!isAdOpen(KEY_SHOW_ALLSCREEN)) {
            loge("showAllScreen: 在线开关配置关闭")
            listener?.onLoadFail()
            return false
        }

        try {
            return if (adsShowUtilMap[type] == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onLoadFail()
                false
            } else {
                adsShowUtilMap[type]!!.showFullScreenAds(activity, listener, *params)
            }
        } catch (e: Exception) {
            loge("showNativeNotificationAd  error: " + e.message.orEmpty())
            listener?.onLoadFail()
            e.printStackTrace()
        }
        return null
    }


    /**
     * 展示Express广告
     *
     * @param activity 当前的activity
     * @param mExpressContainer
     * @param listener
     */
    @JvmStatic
    fun showNativeExpressAd(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: ExpressListener?,
        vararg params: Any?
    ): Any? {
        // Gated by KEY_SHOW_INFOFLOW, not KEY_SHOW_CONTENT. onAdFailed is called with no arguments
        // on every failure path.
        if (!isAdOpen(KEY_SHOW_INFOFLOW)) {
            loge("KEY_SHOW_INFOFLOW: 信息广告等于空")
            listener?.onAdFailed()
            return false
        }
        try {
            return if (adsShowUtil == null) {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed()
                false
            } else {
                // A provider that does not override showNativeExpressAd inherits the IAds default
                // of false, which the caller cannot tell apart from a refused request.
                adsShowUtil!!.showNativeExpressAd(activity, mExpressContainer, listener, *params)
            }
        } catch (e: Exception) {
            loge("showNativeExpressAd  error: " + e.message.orEmpty())
            listener?.onAdFailed()
            e.printStackTrace()
        }
        return null
    }

    /**
     * 广告对象输出类的接口
     */
    interface IAds {
        /**
         * 广告商sdk初始化
         * @param context
         */
        fun init(context: Context)

        /**
         * 展示开屏广告
         * @param activity 当前的activity
         * @param fragmentContainerId 广告容器
         * @param listener
         */
        fun showOSAd(
            activity: FragmentActivity,
            fragmentContainerId: Int,
            listener: SplashAdsListener,
            vararg params: Any?
        ): Boolean

        /**
         * 展示开屏广告
         * @param activity 当前的activity
         * @param fragmentContainerId 广告容器
         * @param listener
         */
        fun showOSAd(
            activity: FragmentActivity,
            fragmentContainerId: Int,
            codeId: String,
            listener: SplashAdsListener,
            vararg params: Any?
        ): Boolean

        /**
         * 展示横幅广告
         *
         * @param activity 当前的activity
         * @param mExpressContainer 广告容器
         * @param bannerConfig  ADSBannerConfigBean
         * @param bannerAdsListener
         */
        fun showBanner(
            activity: FragmentActivity,
            mExpressContainer: FrameLayout,
            bannerConfig: ADSBannerConfigBean,
            bannerAdsListener: BannerAdsListener? = null
        )

        /**
         * 展示横幅广告
         *
         * @param activity 当前的activity
         * @param mExpressContainer 广告容器
         * @param bannerAdsListener
         */
        fun showBanner(
            activity: FragmentActivity,
            mExpressContainer: FrameLayout,
            bannerAdsListener: BannerAdsListener? = null
        )

        /**
         * 展示插屏广告
         *
         * @param activity 当前的activity
         * @param listener
         */
        fun showInteraction(
            activity: FragmentActivity,
            interactionAdsConfig: InteractionAdsConfig?,
            listener: InteractionListener? = null,
            vararg params: Any?
        ): Boolean

        /**
         * 展示插屏广告
         *
         * @param activity 当前的activity
         * @param listener
         */
        fun showInteraction(
            activity: FragmentActivity,
            interactionAdsConfig: InteractionAdsConfig?,
            codeId: String,
            listener: InteractionListener? = null,
            vararg params: Any?
        ): Boolean

        /**
         * 展示激励视频广告
         *
         * @param activity 当前的activity
         * @param listener
         */
        fun showRewardedAds(
            activity: FragmentActivity,
            listener: RewardedAdsListener,
            vararg params: Any?
        ): Boolean

        /**
         * 展示激励视频广告
         *
         * @param activity 当前的activity
         * @param listener
         */
        fun showRewardedAds(
            activity: FragmentActivity,
            codeId: String,
            listener: RewardedAdsListener,
            vararg params: Any?
        ): Boolean

        /**
         * 展示信息流广告(视频)
         *
         * @param activity 当前的activity
         * @param  listener
         */
        fun showNativeNotificationAd(
            activity: FragmentActivity,
            listener: NativeNotificationAdListener
        ): Any?

        /**
         * 展示全屏视频广告
         *
         * @param activity 当前的activity
         * @param  listener
         */
        fun showFullScreenAds(
            activity: FragmentActivity,
            listener: FullScreenListener,
            vararg params: Any?
        ) {
        }

        /**
         * 展示信息流广告
         *
         * @param activity 当前的activity
         * @param mExpressContainer
         * @param listener
         */
        fun showNativeExpressAd(
            activity: FragmentActivity,
            mExpressContainer: FrameLayout,
            listener: ExpressListener? = null,
            vararg params: Any?
        ): Boolean = false
    }

    /**
     * 广告对象输出基类
     */
    abstract class BaseAds : IAds {
        /**
         * Each provider instance has its own tag, separate from AdsUtils.TAG.
         */
        val TAG: String = "BaseAds"
        /**
         * Set by initSdk. Reading it earlier throws UninitializedPropertyAccessException, so the
         * base init checks isInitialized before anything else.
         */
        lateinit var adsConfig: ADSConfig

        /**
         * 广告对象是否有开屏
         * @return Boolean
         */
        abstract fun isHaveOSAds(): Boolean

        /**
         * 广告对象是否有横幅广告
         * @return Boolean
         */
        abstract fun isHaveBannerAds(): Boolean

        /**
         * 广告对象是否有插屏广告
         * @return Boolean
         */
        abstract fun isHaveInteractionAds(): Boolean

        /**
         * 广告对象是否有信息流视频广告
         * @return Boolean  T:有；F:无
         */
        abstract fun isHaveNativeNotificationAd(): Boolean
        /**
         * 广告对象是否有激励视频广告
         * @return Boolean  T:有；F:无
         */
        abstract fun isHaveRewardedAds(): Boolean

        /**
         * 获取当前对象类型
         * @return String
         */
        abstract val adsType: String

        /**
         * 检测字符串是否为null或空白
         * @param msg 检测物体
         * @return Boolean   T:null或空白,F:非空
         */
        fun checkNull(msg: String?): Boolean {
            // True for null, empty or whitespace-only text, for example "  ".
            return msg.isNullOrBlank()
        }

        /**
         * Called by AdsUtils.init. It stores the config, logs it, then calls init, which a
         * provider overrides to start its SDK.
         */
        fun initSdk(context: Context, adsConfig: ADSConfig) {
            this.adsConfig = adsConfig
            loge("-------------adsConfig:" + adsConfig.toString())
            init(context)
        }

        /**
         * Only logs when adsConfig is missing, which happens if init is called directly instead of
         * through initSdk. Overrides keep this check only when they call super.
         */
        override fun init(context: Context) {
            if (!::adsConfig.isInitialized) {
                loge("-------------请先设置AdsConfig")
            }
        }

        /**
         * 激励广告加载成功
         *
         * @return True：加载成功,false:未成功
         */
        open fun rewardedAdsLoadSuccess(): Boolean = false

        @Retention(AnnotationRetention.SOURCE)
        @StringDef(
            ADSType.NONE, ADSType.XY_ADS,
            ADSType.TT_ADS, ADSType.GOOGLE_ADS,
            ADSType.VUNGLE_ADS, ADSType.AB_ADS,
            ADSType.HW_ADS, ADSType.OPPO_ADS,
            ADSType.VIVO_ADS, ADSType.ADHUB_ADS
        )
        annotation class ADSType  {
            companion object{
                /**
                 * NONE is the empty string, the value setAdsShowUtil and updateAdsShowUtil treat
                 * as "ads off".
                 */
                const val NONE = ""
                const val XY_ADS = "XY_ADS"
                const val TT_ADS = "TT_ADS"
                const val GOOGLE_ADS = "GOOGLE_ADS"
                const val VUNGLE_ADS = "VUNGLE_ADS"
                const val AB_ADS = "AB_ADS"
                const val HW_ADS = "HW_ADS"
                const val OPPO_ADS = "OPPO_ADS"
                const val VIVO_ADS = "VIVO_ADS"
                const val ADHUB_ADS = "ADHUB_ADS"
                const val XIAOMI_ADS = "XIAOMI_ADS"
            }
        }

        /**
         * A compile-time constraint limiting marked Int parameters to 1, 2 or 3.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
            ADSIdType.APP_ID, ADSIdType.OS_ID, ADSIdType.REWARDER_ID
        )
        annotation class ADSIdType {
            companion object {
                const val APP_ID = 1
                const val OS_ID = 2
                const val REWARDER_ID = 3
            }
        }

    }

    /**
     * A handle for a loaded ad. RewardedAdsListener.onRewardedLoaded(process) and
     * LoadAdsListener.onLoaded each receive one that can show or cancel it.
     */
    interface AdProcess {
        fun cancel()

        /**
         *  展示广告
         */
        fun showAds()
    }

    /**
     * 开屏监听
     */
    interface SplashAdsListener {
        /**开屏广告加载失败*/
        fun onAdFailedToLoad(vararg error: Any?) {}

        /**开屏广告成功加载到广告后的*/
        fun onAdLoaded() {}

        /**开屏广告关闭后的*/
        fun onAdDismissed() {}

        /**开屏广告展示后的*/
        fun onAdShow() {}

        /**开屏广告加载超时*/
        fun onTimeout() {}
    }

    /**
     * 横幅监听
     */
    interface BannerAdsListener {
        /**横幅广告加载失败*/
        fun onAdLoadError(vararg error: Any?) {}

        /**横幅广告关闭后的*/
        fun onAdClosed() {}

        /**横幅广告点击后的*/
        fun onAdClick() {}

        /**横幅广告展示后的*/
        fun onAdShow() {}

        /**横幅广告加载成功后的*/
        fun onAdLoaded() {}

    }

    /**
     * 激励视频监听
     */
    interface RewardedAdsListener {
        /**激励视频展示后的*/
        fun onAdShow() {}

        /**激励视频广告失败*/
        fun onRewardAdFailedToLoad(vararg error: Any?) {}

        /**激励视频广告奖励验证*/
        fun onRewardVerify(vararg parameters: Any?) {}

        /**激励视频加载成功*/
        fun onRewardedLoaded(process: AdProcess): Boolean {
            // Both onRewardedLoaded overloads default to doing nothing; this one returns false
            // unless overridden.
            return false
        }
        fun onRewardedLoaded() {}

        /**激励广告播放错误*/
        fun onVideoError(vararg error: Any?) {}

        /**激励视频可以播放完了*/
        fun onVideoComplete() {}

        /**激励视频跳过视频*/
        fun onSkippedVideo() {}

        /**激励视频关闭视频*/
        fun onAdClose() {}


    }

    /**
     * 激励视频监听
     */
    interface LoadAdsListener {
        /**激励广告失败*/
        fun onAdFailedToLoad(vararg error: Any?)

        /**激励广告成功*/
        fun onLoaded(process: AdProcess)

    }

    /**
     * 视频监听
     */
    interface NativeNotificationAdListener {
        /**信息流广告展示后的*/
        fun onAdShown()

        /**信息流广告失败*/
        fun onAdFailed(code: Int)

        /**信息流广告关闭后的*/
        fun onAdClosed()

        /**信息流广告点击后的*/
        fun onAdClick()
    }

    /**
     * 全屏视频基础监听
     */
    interface FullScreenListener {
        /**全屏广告加载成功*/
        fun onLoadSuccess()

        /**全屏广告加载失败*/
        fun onLoadFail()

        /**全屏广告出错*/
        fun onAdError(code: Int, msg: String)

        /**全屏广告展示后的*/
        fun onAdShow()

        /**全屏广告关闭后的*/
        fun onAdClose()
    }

    /**
     * 插屏监听
     */
    interface InteractionListener {
        /**插屏广告关闭后的*/
        fun onAdClose() {}

        /**插屏广告点击后的*/
        fun onAdClick() {}

        /**插屏广告展示后的*/
        fun onAdShow() {}

        /**插屏广告展示失败*/
        fun onAdFailed(vararg error: Any?) {}

        /**插屏广告载入成功*/
        fun onAdReady() {}
    }

    /**
     * express监听
     */
    interface ExpressListener {
        /**
         * Express广告成功加载到广告后的
         */
        fun onAdLoad() {}


        /**Express广告展示后的*/
        fun onAdShow() {}

        /**Express广告失败时*/
        fun onAdFailed(vararg error: Any?) {}

        /**Express广告关闭*/
        fun onAdClose() {}

        /**Express广告点击*/
        fun onAdClick() {}

    }

}
