package com.belroro.ads.bean

import android.util.Log
import com.belroro.ads.AdsUtils
import org.json.JSONObject

object PullAdsRemoteConfigUtil {

    /**
     * Returns null only when the text is not a JSON object or has no "data" object. Otherwise it
     * always returns a config, and any field that is missing or unreadable keeps its default.
     */
    fun PullRemoteJson(json: String): PullAdsTypeConfig? {
        try {
            AdsUtils.loge("开始解析json: $json")

            // Throws on malformed text or a root that is not an object; the outer catch turns that
            // into a null result.
            val obj = JSONObject(json)
            if (obj.has("data")) {
                val dataObj = obj.getJSONObject("data")
                val configObj = PullAdsTypeConfig()
                Log.e("", "PullRemoteJson:解析数据json $dataObj")
                // Each field is read in its own try, so one mistyped value keeps its default
                // without stopping the fields after it. getInt converts where it can: "8" or 8.9
                // both become 8.
                if (dataObj.has("channelNo")) {
                    try {
                        val channelNo = dataObj.getInt("channelNo")
                        configObj.channelNo = channelNo
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 channelNo 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 channelNo 节点")
                }

                if (dataObj.has("channelName")) {
                    try {
                        val channelName = dataObj.getString("channelName")
                        configObj.channelName = channelName
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 channelName 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 channelName 节点")
                }

                if (dataObj.has("adsType")) {
                    try {
                        val adsType = dataObj.getString("adsType")
                        configObj.adsType = adsType
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 adsType 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 adsType 节点")
                }

                // getBoolean also accepts the strings "true" and "false" in any case. A JSON null
                // or a number throws here and leaves the flag false.
                if (dataObj.has("showAds")) {
                    try {
                        val showAds = dataObj.getBoolean("showAds")
                        configObj.showAds = showAds
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showAds 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showAds 节点")
                }

                if (dataObj.has("showOs")) {
                    try {
                        val showOs = dataObj.getBoolean("showOs")
                        configObj.showOs = showOs
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showOs 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showOs 节点")
                }

                if (dataObj.has("showBanner")) {
                    try {
                        val showBanner = dataObj.getBoolean("showBanner")
                        configObj.showBanner = showBanner
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showBanner 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showBanner 节点")
                }

                if (dataObj.has("showInterstitial")) {
                    try {
                        val showInterstitial = dataObj.getBoolean("showInterstitial")
                        configObj.showInterstitial = showInterstitial
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showInterstitial 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showInterstitial 节点")
                }

                if (dataObj.has("showReward")) {
                    try {
                        val showReward = dataObj.getBoolean("showReward")
                        configObj.showReward = showReward
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showReward 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showReward 节点")
                }

                if (dataObj.has("showInfoFlow")) {
                    try {
                        val showInfoFlow = dataObj.getBoolean("showInfoFlow")
                        configObj.showInfoFlow = showInfoFlow
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showInfoFlow 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showInfoFlow 节点")
                }

                if (dataObj.has("showAllScreen")) {
                    try {
                        val showAllScreen = dataObj.getBoolean("showAllScreen")
                        configObj.showAllScreen = showAllScreen
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showAllScreen 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showAllScreen 节点")
                }

                if (dataObj.has("showContent")) {
                    try {
                        val showContent = dataObj.getBoolean("showContent")
                        configObj.showContent = showContent
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showContent 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showContent 节点")
                }

                if (dataObj.has("interstitialAdsConfig")) {
                    try {
                        // If this key holds anything but an object, both
                        // interstitialAdsConfigJsonStr and interstitialAdsConfig stay null.
                        val interstitialAdsConfig =
                            dataObj.getJSONObject("interstitialAdsConfig")
                        // The raw text is stored before "main" is checked. When "main" is absent,
                        // the string is still kept and interstitialAdsConfig stays null.
                        configObj.interstitialAdsConfigJsonStr =
                            interstitialAdsConfig.toString()
                        if (interstitialAdsConfig.has("main")) {
                            // The config and its Main are attached before "main" is read. If
                            // "main" is not an object, the outer catch fires after this point, so
                            // a Main with default values stays in place.
                            configObj.interstitialAdsConfig = InterstitialAdsConfig()
                            val main = Main()
                            configObj.interstitialAdsConfig?.main = main
                            val detailObj =
                                interstitialAdsConfig.getJSONObject("main")
                            // loadProgram and notLoadAfterSeveralTimesClose are read
                            // independently. Either one may fail and keep its Main default
                            // without affecting the other.
                            try {
                                val loadProgram = detailObj.getInt("loadProgram")
                                main.loadProgram = loadProgram
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AdsUtils.loge("json 解析 loadProgram 出错：" + e.message)
                            }

                            try {
                                val notLoadAfterSeveralTimesClose =
                                    detailObj.getInt("notLoadAfterSeveralTimesClose")
                                main.notLoadAfterSeveralTimesClose =
                                    notLoadAfterSeveralTimesClose
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AdsUtils.loge("json 解析 notLoadAfterSeveralTimesClose 出错：" + e.message)
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 interstitialAdsConfig 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 interstitialAdsConfig 节点")
                }

                return configObj

            } else {
                AdsUtils.loge("json 解析未找到 adsConfig 节点")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdsUtils.loge("json 解析出错：" + e.message)
        }
        return null
    }

}
