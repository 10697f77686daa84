/*
 * Sets up the ad library and acts as its banner delegate. init hands AdsUtils the prebuilt config,
 * a Vungle helper and this object as the delegate. showBannerAd then maps a numeric tag to a
 * banner placement and asks AdsUtils.showBanner to fill the caller's container, while the other
 * delegate methods return fixed answers.
 */
package com.melsaren.app.google

import android.content.Context
import android.util.Size
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.belroro.ads.ADSBannerConfigBean
import com.belroro.ads.ADSConfig
import com.belroro.ads.AdBannerView
import com.belroro.ads.AdsUtils
import com.belroro.ads.vungleads.VungleAdsUtil
import com.zenriro.codeutils.LogUtils
import com.melsaren.app.R

object AdsInit:AdBannerView.AdBannerViewDelegate {

    @JvmStatic
    fun init(context: Context) {
        LogUtils.e("test__", "init")
        // vungleADSConfig is declared below but is built when the object is first loaded, so it is
        // ready before this call runs.
        AdsUtils.init(context, vungleADSConfig, VungleAdsUtil(), this)
    }

    /**
     * The banner placement strings registered here are the same ones showBannerAd passes for tags
     * 1 and 2.
     */
    val vungleADSConfig: ADSConfig =
        ADSConfig.Builder()
            .setAppInfo(
                "MelsaRen",
                R.string.app_name,
                R.string.app_name,
                R.drawable.logo
            )
            .setAdsAppID("YOUR_VUNGLE_APP_ID")
            .setAdsInteractionID("YOUR_INTERSTITIAL_PLACEMENT_ID")
            .setAdsBannerID("YOUR_BANNER_PLACEMENT_ID")
            .setAdsBannerID("YOUR_BANNER2_PLACEMENT_ID")
            .setAdsBannerID("YOUR_BANNER_PLACEMENT_ID", 19)
            .setAdsRewardedID("YOUR_REWARDED_PLACEMENT_ID")
            .build()


    override fun showBannerAd(
        tag: Int,
        activity: AppCompatActivity,
        container: FrameLayout,
        listener: AdsUtils.BannerAdsListener
    ): Size? {
        // Tag 1 selects the first placement and tag 2 the second, each with a second argument of
        // 0. Any other tag calls showBanner without a config and leaves the choice to AdsUtils.
        when (tag) {
            1 -> {
                AdsUtils.showBanner(
                    activity = activity,
                    mExpressContainer = container,
                    config = ADSBannerConfigBean("YOUR_BANNER_PLACEMENT_ID", 0),
                    bannerAdsListener = listener
                )
            }
            2 -> {
                AdsUtils.showBanner(
                    activity = activity,
                    mExpressContainer = container,
                    config = ADSBannerConfigBean("YOUR_BANNER2_PLACEMENT_ID", 0),
                    bannerAdsListener = listener
                )
            }
            else -> {
                AdsUtils.showBanner(
                    activity = activity,
                    mExpressContainer = container,
                    bannerAdsListener = listener
                )
            }
        }
        // The banner is shown through the listener, and no size is reported back to the caller.
        return null
    }

    override fun getCodeSize(tag: Int): Size? {
        return null
    }

    /**
     * A constant answer that does not depend on purchase state or any config.
     */
    override fun isSwitchAd(): Boolean {
        return true
    }

}
