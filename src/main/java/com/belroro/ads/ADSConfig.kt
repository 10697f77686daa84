/*
 * Holds the ad slot ids and splash branding that Builder fills in; each setter returns the Builder
 * so calls chain, and fields never set stay null or 0.
 */
package com.belroro.ads

/**
 * 广告配置：广告商的各个广告位 id，以及开屏页显示的应用名、版权和图标。用 Builder 创建。
 */
class ADSConfig {
    var appName: String? = null
    var appNameResId = 0
    var copyrightResId = 0
    var appIconResID = 0
    var ADS_APP_ID: String? = null
    var ADS_INTERACTION_ID: String? = null
    var ADS_REWARDED_ID: String? = null

    // 默认横幅广告位, the last setAdsBannerID wins
    var adsBannerConfigBean: ADSBannerConfigBean? = null

    class Builder {
        /**
         * Created with the Builder and returned as is by build, so calling setters after build
         * still changes that config.
         */
        private val config = ADSConfig()

        fun setAppInfo(appName: String, appNameResId: Int, copyrightResId: Int, appIconResID: Int) = apply {
            config.appName = appName
            config.appNameResId = appNameResId
            config.copyrightResId = copyrightResId
            config.appIconResID = appIconResID
        }

        fun setAdsAppID(id: String) = apply { config.ADS_APP_ID = id }

        fun setAdsInteractionID(id: String) = apply { config.ADS_INTERACTION_ID = id }

        /**
         * The banner type defaults to 0 when only the code id is given.
         */
        fun setAdsBannerID(codeId: String) = setAdsBannerID(codeId, 0)

        fun setAdsBannerID(codeId: String, type: Int) = apply { config.adsBannerConfigBean = ADSBannerConfigBean(codeId, type) }

        fun setAdsRewardedID(id: String) = apply { config.ADS_REWARDED_ID = id }

        fun build() = config
    }
}
