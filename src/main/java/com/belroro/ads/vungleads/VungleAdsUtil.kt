/*
 * Connects the Vungle SDK to the AdsUtils.BaseAds provider contract, which covers init, capability
 * flags and the show methods for each ad kind. init must run first: it fills the companion
 * adsConfig and starts the SDK, and every show path later checks Vungle.isInitialized(). Each
 * default-id overload reads a placement id from adsConfig and passes it to its codeId overload.
 * That overload loads the placement and, once it is loaded and playable, plays it. Along the way
 * it turns Vungle LoadAdCallback and PlayAdCallback events into calls on the app's listener.
 * Results reach the caller through those listeners, not through the Boolean return values.
 */
package com.belroro.ads.vungleads

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.belroro.ads.ADSBannerConfigBean
import com.belroro.ads.ADSConfig
import com.belroro.ads.AdsUtils
import com.belroro.ads.AdsUtils.loge
import com.belroro.ads.InteractionAdsConfig
import com.vungle.warren.AdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException

/**
 * Vungle广告
 * @注意：
 * 1、无开屏广告
 */
class VungleAdsUtil : AdsUtils.BaseAds() {
    /**
     * Holds the config that init assigns, and every instance shares it. The three-argument
     * showBanner reads it as VungleAdsUtil.adsConfig, so calling that before any init throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var adsConfig: ADSConfig
    }

    /**
     * Calls super.init first, then copies adsConfig into the companion field. A missing app id
     * stops the method with a RuntimeException before the SDK is touched. The callbacks passed to
     * Vungle.init only log, so callers learn whether startup worked only through
     * Vungle.isInitialized() in the show methods.
     */
    override fun init(context: Context) {
        super.init(context)
        VungleAdsUtil.adsConfig = adsConfig
        if (checkNull(adsConfig.ADS_APP_ID)) {
            throw RuntimeException("请先设置ADS_APP_ID")
        }
        // ADS_APP_ID is force-unwrapped with !!, so a null reaching this point throws
        // NullPointerException.
        Vungle.init(
            adsConfig.ADS_APP_ID!!,
            context,
            object : InitCallback {
                override fun onSuccess() {
                    loge("Vungle广告 初始化成功================")
                }

                override fun onError(exception: VungleException) {
                    loge("Vungle广告 初始化失败================", exception.message ?: "null")
                }

                // Only logs; no ad is played from an auto-cached placement here.
                override fun onAutoCacheAdAvailable(placementId: String) {
                    loge("Vungle广告 Ad has become available to play for a cache optimized placement .placementId:$placementId")
                }
            },
        )
        // Runs as soon as Vungle.init returns, so it logs whether or not initialization later
        // succeeds.
        loge("项目将使用Vungle广告================",
            "文档地址：https://support.vungle.com/hc/zh-cn/articles/360002922871-%E9%9B%86%E6%88%90Vungle-SDK-Android-Amazon#gradle-0-5",)
    }

    override val adsType: String get() {
        return "VUNGLE_ADS"
    }

    /**
     * Together with the four flags below, this reports banner and rewarded ads as supported and
     * splash, interaction and native-notification ads as unsupported.
     */
    override fun isHaveOSAds(): Boolean {
        return false
    }

    override fun isHaveBannerAds(): Boolean {
        return true
    }

    override fun isHaveRewardedAds(): Boolean {
        return true
    }

    override fun isHaveInteractionAds(): Boolean {
        return false
    }

    override fun isHaveNativeNotificationAd(): Boolean {
        return false
    }

    /**
     * Both splash overloads return false at once and never call the listener, which matches
     * isHaveOSAds.
     */
    override fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: AdsUtils.SplashAdsListener,
        vararg params: Any?,
    ): Boolean {
        return false
    }

    override fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: AdsUtils.SplashAdsListener,
        vararg params: Any?,
    ): Boolean {
        return false
    }

    /**
     * Returns false only when ADS_REWARDED_ID is null. Otherwise the result comes from the codeId
     * overload, which returns true on every path; the spread *params passes the same varargs
     * along.
     */
    override fun showRewardedAds(
        activity: FragmentActivity,
        listener: AdsUtils.RewardedAdsListener,
        vararg params: Any?,
    ): Boolean {
        //激励广告id
        val adsRewardedId = adsConfig.ADS_REWARDED_ID
        if (adsRewardedId == null) {
            loge("警告： 未设置默认的ADS_REWARDED_ID")
            return false
        }
        return showRewardedAds(activity, adsRewardedId, listener, *params)
    }

    /**
     * Returns true whether or not an ad ever plays, so the outcome is known only from the
     * listener. For example, if the SDK is not initialized, the listener gets
     * onRewardAdFailedToLoad(codeId, IllegalStateException) and the method still returns true.
     */
    override fun showRewardedAds(
        activity: FragmentActivity,
        codeId: String,
        listener: AdsUtils.RewardedAdsListener,
        vararg params: Any?,
    ): Boolean {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(
                codeId,
                object : LoadAdCallback {
                    override fun onAdLoad(id: String) {
                        loge("广告位：" + codeId, "激励广告加载成功")
                        // If the loaded placement cannot be played, the listener gets no call and
                        // the request ends with only the load log.
                        if (Vungle.canPlayAd(codeId)) {
                            // Plays with a default AdConfig. The SDK events map as follows:
                            // onAdStart to onRewardedLoaded, onAdViewed to onAdShow, onAdRewarded
                            // to onRewardVerify, onError to onRewardAdFailedToLoad, and the one-
                            // and three-argument onAdEnd to onVideoComplete and onAdClose.
                            Vungle.playAd(codeId, AdConfig(), object : PlayAdCallback {
                                override fun onAdStart(id: String) {
                                    loge("广告位：" + codeId, "激励广告开始")
                                    listener.onRewardedLoaded()
                                }

                                override fun onAdViewed(id: String) {
                                    loge("广告位：" + codeId, "激励广告渲染成功")
                                    listener.onAdShow()
                                }

                                // onRewardVerify is the only listener call tied to the reward
                                // itself, so code that grants rewards belongs in that handler.
                                override fun onAdRewarded(id: String) {
                                    loge("广告位：" + codeId, "激励广告可发放奖励")
                                    listener.onRewardVerify()
                                }

                                override fun onError(id: String, cause: VungleException) {
                                    loge("广告位：" + codeId,
                                        "激励广告失败 " + id + "   " + cause.localizedMessage)
                                    listener.onRewardAdFailedToLoad(id, cause)
                                }

                                override fun onAdEnd(id: String) {
                                    loge("广告位：" + codeId, "激励广告结束")
                                    listener.onVideoComplete()
                                }

                                // This overload alone calls onAdClose, while the one-argument
                                // overload calls onVideoComplete. If the SDK fires both, the
                                // listener receives both.
                                override fun onAdEnd(id: String, completed: Boolean, ctaClicked: Boolean) {
                                    loge("广告位：" + codeId, "激励广告结束")
                                    listener.onAdClose()
                                }

                                override fun onAdClick(id: String) {
                                    loge("广告位：" + codeId, "激励广告被点击")
                                }

                                override fun onAdLeftApplication(id: String) {
                                    loge("广告位：" + codeId, "激励广告用户在广告体验期间离开了应用")
                                }

                                // Creative id reports are ignored.
                                override fun creativeId(id: String) {

                                }
                            })
                        }
                    }

                    // A load failure goes to onVideoError with the id and exception the SDK
                    // passed, not to onRewardAdFailedToLoad.
                    override fun onError(id: String, cause: VungleException) {
                        loge("广告位：" + codeId, "激励广告加载失败  " + id + "   " + cause.localizedMessage)
                        listener.onVideoError(id, cause)
                    }
                },
            )
        } else {
            // Reached when the SDK is not ready. The listener is told at once and nothing is
            // loaded.
            loge("广告位：" + codeId, "广告没有初始化成功")
            listener.onRewardAdFailedToLoad(codeId, IllegalStateException("广告没有初始化成功！"))
            return true
        }
        return true
    }

    /**
     * Takes the banner config from the companion adsConfig. When it is null, the method only logs
     * and bannerAdsListener gets no callback.
     */
    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: AdsUtils.BannerAdsListener?,
    ) {
        val adsBannerConfigBean = VungleAdsUtil.adsConfig.adsBannerConfigBean
        adsBannerConfigBean?.let {
            showBanner(activity, mExpressContainer, it, bannerAdsListener)
        } ?: run {
            loge("警告： 未设置默认的AdsBannerConfigBean")
        }
    }

    /**
     * Loads a BANNER-size ad for bannerConfig.codeId and, once it is playable, puts its view into
     * mExpressContainer. If Vungle is not initialized, nothing happens and bannerAdsListener is
     * not called. Unlike the other show methods, this one returns nothing.
     */
    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: ADSBannerConfigBean,
        bannerAdsListener: AdsUtils.BannerAdsListener?,
    ) {
        if (Vungle.isInitialized()) {
            Banners.loadBanner(bannerConfig.codeId, AdConfig.AdSize.BANNER, object : LoadAdCallback {
                override fun onAdLoad(id: String) {
                    loge("广告位：" + bannerConfig.codeId, "Banner广告加载成功")
                    // onAdLoaded fires before getBanner builds the view, so listener code run from
                    // it cannot yet find the banner in the container.
                    if (Banners.canPlayAd(bannerConfig.codeId, AdConfig.AdSize.BANNER)) {
                        bannerAdsListener?.onAdLoaded()
                        // The result is treated as nullable. When it is null, the container is
                        // left as it was and nothing follows onAdLoaded.
                        val banner = Banners.getBanner(
                            bannerConfig.codeId,
                            AdConfig.AdSize.BANNER,
                            object : PlayAdCallback {
                                override fun onAdStart(id: String) {
                                    loge("广告位：" + bannerConfig.codeId, "Banner广告开始")
                                }

                                override fun onAdViewed(id: String) {
                                    loge("广告位：" + bannerConfig.codeId, "Banner广告渲染成功")
                                }

                                override fun onAdRewarded(id: String) {
                                    loge("广告位：" + bannerConfig.codeId, "Banner广告可发放奖励")
                                }

                                override fun onError(id: String, cause: VungleException) {
                                    loge("广告位：" + bannerConfig.codeId,
                                        "Banner广告失败 " + id + "   " + cause.localizedMessage)
                                    // Playback errors call the no-argument onAdLoadError, while
                                    // load errors below call the overload that takes the id and
                                    // exception.
                                    bannerAdsListener?.onAdLoadError()
                                }

                                override fun onAdEnd(id: String) {
                                    loge("广告位：" + bannerConfig.codeId, "Banner广告结束")
                                    // The one-argument end event closes the banner for the
                                    // listener; the three-argument one only logs.
                                    bannerAdsListener?.onAdClosed()
                                }

                                override fun onAdEnd(id: String, completed: Boolean, ctaClicked: Boolean) {
                                    loge("广告位：" + bannerConfig.codeId, "Banner广告结束")
                                }

                                override fun onAdClick(id: String) {
                                    loge("广告位：" + bannerConfig.codeId, "Banner广告被点击")
                                    bannerAdsListener?.onAdClick()
                                }

                                override fun onAdLeftApplication(id: String) {
                                    loge("广告位：" + bannerConfig.codeId, "Banner广告用户在广告体验期间离开了应用")
                                }

                                override fun creativeId(id: String) {

                                }
                            })
                        banner?.apply {
                            // Centers the banner view inside the FrameLayout it is added to.
                            setGravity(Gravity.CENTER)
                            // An earlier banner in the container gives way to this one.
                            mExpressContainer.removeAllViews()
                            mExpressContainer.addView(this)
                        }
                    }
                }

                override fun onError(id: String, e: VungleException) {
                    bannerAdsListener?.onAdLoadError(id, e)
                    loge("广告位：" + bannerConfig.codeId, "Banner广告加载失败  " + id + "   " + e.localizedMessage)
                }
            })
        }
    }

    /**
     * Returns false only when ADS_INTERACTION_ID is null. Otherwise it hands the same config,
     * listener and varargs to the codeId overload.
     */
    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any?,
    ): Boolean {
        val adsInteractionId = adsConfig.ADS_INTERACTION_ID
        if (adsInteractionId == null) {
            loge("警告： 未设置默认的ADS_INTERACTION_ID")
            return false
        }
        return showInteraction(activity, interactionAdsConfig, adsInteractionId, listener, *params)
    }

    /**
     * Follows the same load-then-play path as rewarded ads, using Vungle.loadAd and playAd for
     * codeId. Every listener call goes through ?., so a null listener just leaves the ad to play
     * unobserved.
     */
    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any?,
    ): Boolean {
        // When the SDK is not initialized, the listener gets onAdFailed; true is still returned.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(
                codeId,
                object : LoadAdCallback {
                    override fun onAdLoad(id: String) {
                        // As with rewarded ads, a loaded but unplayable placement ends silently,
                        // with no listener call.
                        if (Vungle.canPlayAd(codeId)) {
                            Vungle.playAd(codeId, AdConfig(), object : PlayAdCallback {
                                override fun onAdStart(id: String) {
                                    loge("广告位：" + codeId, "插屏广告开始")
                                    listener?.onAdShow()
                                }

                                override fun onAdViewed(id: String) {
                                    loge("广告位：" + codeId, "插屏广告显示成功")
                                    listener?.onAdShow()
                                }
                                override fun onAdRewarded(id: String) {
                                    loge("广告位：" + codeId, "插屏广告-可以发放奖励")
                                }
                                // Playback errors and load errors both reach onAdFailed, so the
                                // listener tells them apart only by the exception it gets.
                                override fun onError(id: String, cause: VungleException) {
                                    loge("广告位：" + codeId,
                                        "插屏广告播放失败: " + id + "   " + cause.localizedMessage + "\")")
                                    listener?.onAdFailed(id, cause)
                                }
                                override fun onAdEnd(id: String) {
                                    loge("广告位：" + codeId, "插屏广告结束")
                                    // The SDK reports the end through both overloads; only this
                                    // one calls onAdClose, so the listener gets it once.
                                    listener?.onAdClose()
                                }

                                override fun onAdEnd(id: String, completed: Boolean, ctaClicked: Boolean) {
                                    loge("广告位：" + codeId, "插屏广告结束")
                                }

                                // onAdClick is the only listener call for clicks; leaving the app
                                // during the ad is only logged.
                                override fun onAdClick(id: String) {
                                    loge("广告位：" + codeId, "插屏广告被点击")
                                    listener?.onAdClick()
                                }
                                override fun onAdLeftApplication(id: String) {
                                    loge("广告位：" + codeId, "插屏广告用户在广告体验期间离开了应用")
                                }

                                override fun creativeId(id: String) {

                                }
                            })
                        }
                    }

                    override fun onError(id: String, cause: VungleException) {
                        loge("广告位：" + codeId, "插屏广告加载失败：" + id + "   " + cause.localizedMessage)
                        listener?.onAdFailed(id, cause)
                    }
                },
            )
        } else {
            // As for rewarded ads, the failure is reported through the listener.
            loge("广告位：" + codeId, "广告没有初始化成功")
            listener?.onAdFailed(codeId, IllegalStateException("广告没有初始化成功！"))
        }
        return true
    }

    /**
     * Returns false as an Any? without using the listener, in line with
     * isHaveNativeNotificationAd.
     */
    override fun showNativeNotificationAd(
        activity: FragmentActivity,
        listener: AdsUtils.NativeNotificationAdListener,
    ): Any? {
        return false
    }
}
