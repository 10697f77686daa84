package com.belroro.ads

/**
 * 各渠道使用的广告类型 (AdsRemoteConfigUtil)
 */
data class AdsTypeConfig(
    var xiaomi: String? = null,
    var oppo: String? = null,
    var hw: String? = null,
    var vivo: String? = null,
    var flyme: String? = null,
    var umeng: String? = null,
    var interstitialAdsConfig: InterstitialAdsConfig? = null,
    var interstitialAdsConfigJsonStr: String? = null,
)
