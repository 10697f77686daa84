package com.belroro.ads

/**
 * 插屏广告的远程配置 (AdsRemoteConfigUtil)
 */
data class InterstitialAdsConfig(
    var loadProgram: Int = 100,
    var notLoadAfterSeveralTimesClose: Int = 5,
)
