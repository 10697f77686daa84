package com.belroro.ads.bean

/**
 * 插屏广告的远程配置 ("interstitialAdsConfig" 节点)
 */
data class InterstitialAdsConfig(
    var main: Main? = null,
)
