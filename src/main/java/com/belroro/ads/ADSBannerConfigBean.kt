package com.belroro.ads

/**
 * 横幅广告位：广告位 id 和类型
 */
data class ADSBannerConfigBean(val codeId: String, val type: Int)
