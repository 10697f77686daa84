/*
 * Holds the parsed ad settings; every property is mutable and defaulted so the parser fills only
 * the keys it finds, leaving channelNo at 8, strings empty, flags false and both interstitial
 * fields null.
 */
package com.belroro.ads.bean

data class PullAdsTypeConfig (
    // 频道
    var channelNo : Int = 8,
    var channelName: String = "",
    // adsType
    var adsType: String = "",
    var showAds: Boolean = false,
    var showOs: Boolean = false,
    var showBanner: Boolean = false,
    var showInterstitial: Boolean = false,
    var showReward: Boolean = false,
    var showInfoFlow: Boolean = false,
    var showAllScreen: Boolean = false,
    var showContent: Boolean = false,

    // config
    var interstitialAdsConfig: InterstitialAdsConfig? = null,
    var interstitialAdsConfigJsonStr: String? = null,
)
