/*
 * Posts name and the current channel to the config endpoint and passes any non-blank reply to
 * AdsUtils.loadRemoteConfig.
 */
package com.belroro.ads

import com.belroro.ads.net.MyOkhttp

internal fun pullRemoteConfig(name: String?) {
    // The endpoint comes from the system property ads.config.url, with a built-in default when it
    // is unset.
    var remoteJson = MyOkhttp.post(System.getProperty("ads.config.url", "https://privacy.adsvendor.example/advChannelConfig/findJson"),name,AdsUtils.currentChannel)
    if (remoteJson.isNullOrBlank()) {
        AdsUtils.loge("run:pull RemoteConfig error :is null !")
    } else {
        AdsUtils.loge("run:pull RemoteConfig success :" + remoteJson)
        AdsUtils.loadRemoteConfig(remoteJson)
    }
}
