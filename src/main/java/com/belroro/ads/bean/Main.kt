package com.belroro.ads.bean

/**
 * 插屏广告配置的 "main" 节点：出现概率和关闭几次后不再加载
 */
data class Main(
    var loadProgram: Int = 100,
    var notLoadAfterSeveralTimesClose: Int = 5,
)
