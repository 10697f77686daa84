package com.belroro.ads

import com.belroro.ads.bean.Main

/**
 * 插屏广告的远程配置 (AdsRemoteConfigUtil): the same two values as the "main" node that
 * PullAdsRemoteConfigUtil reads.
 */
typealias InterstitialAdsConfig = Main
