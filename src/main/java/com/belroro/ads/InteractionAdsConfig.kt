package com.belroro.ads

import android.view.ViewGroup

/**
 * 插屏广告配置：类型、宽高和容器
 */
class InteractionAdsConfig(val type: Int, val width: Float, val height: Float, val container: ViewGroup)
