/*
 * Parses a JSON string into a PullAdsTypeConfig, reading every setting from the top-level "data"
 * object. PullRemoteJson starts from a config full of defaults and then reads each key on its own.
 * A key that is missing or has the wrong type is logged and keeps its default, so a failure in one
 * top-level key does not stop the others. A malformed document, a missing "data" key, or a "data"
 * value that is not an object makes it return null. The nested "interstitialAdsConfig" object is
 * kept as its raw string and, when it has "main", also as an InterstitialAdsConfig holding a Main.
 */
package com.belroro.ads.bean

import android.util.Log
import com.belroro.ads.AdsUtils
import org.json.JSONObject

object PullAdsRemoteConfigUtil {

    /**
     * The result is non-null whenever "data" is an object, even if none of its keys are present;
     * in that case every field holds the PullAdsTypeConfig default.
     */
    fun PullRemoteJson(json: String): PullAdsTypeConfig? {
        try {
            AdsUtils.loge("开始解析json: $json")

            // JSONObject throws on text that is not a JSON object, such as an empty string or
            // "[]". That exception lands in the outer catch and yields null.
            val obj = JSONObject(json)
            if (obj.has("data")) {
                // Throws if "data" is present but is not an object, for example a string, which
                // also ends in null.
                val dataObj = obj.getJSONObject("data")
                // Starts from the defaults; each block below overwrites one field only when its
                // read succeeds.
                val configObj = PullAdsTypeConfig()
                Log.e("", "PullRemoteJson:解析数据json $dataObj")
                // has() is true for a key whose value is JSON null, so such a key reaches getInt,
                // throws, and is logged while channelNo stays 8.
                if (dataObj.has("channelNo")) {
                    try {
                        // getInt also coerces numeric strings and truncates decimals, so "12"
                        // gives 12 and 3.7 gives 3.
                        configObj.channelNo = dataObj.getInt("channelNo")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 channelNo 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 channelNo 节点")
                }

                if (dataObj.has("channelName")) {
                    try {
                        // getString turns non-string values into text, so a number 5 becomes "5"
                        // rather than failing.
                        configObj.channelName = dataObj.getString("channelName")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 channelName 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 channelName 节点")
                }

                if (dataObj.has("adsType")) {
                    try {
                        configObj.adsType = dataObj.getString("adsType")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 adsType 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 adsType 节点")
                }

                if (dataObj.has("showAds")) {
                    try {
                        // getBoolean accepts true/false or the strings "true"/"false" in any case;
                        // anything else, such as 1, throws and leaves showAds false.
                        configObj.showAds = dataObj.getBoolean("showAds")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showAds 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showAds 节点")
                }

                // Each flag below follows the same pattern: if it is absent or not a boolean, it
                // stays false and the problem is only logged.
                if (dataObj.has("showOs")) {
                    try {
                        configObj.showOs = dataObj.getBoolean("showOs")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showOs 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showOs 节点")
                }

                if (dataObj.has("showBanner")) {
                    try {
                        configObj.showBanner = dataObj.getBoolean("showBanner")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showBanner 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showBanner 节点")
                }

                if (dataObj.has("showInterstitial")) {
                    try {
                        configObj.showInterstitial = dataObj.getBoolean("showInterstitial")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showInterstitial 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showInterstitial 节点")
                }

                if (dataObj.has("showReward")) {
                    try {
                        configObj.showReward = dataObj.getBoolean("showReward")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showReward 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showReward 节点")
                }

                if (dataObj.has("showInfoFlow")) {
                    try {
                        configObj.showInfoFlow = dataObj.getBoolean("showInfoFlow")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showInfoFlow 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showInfoFlow 节点")
                }

                if (dataObj.has("showAllScreen")) {
                    try {
                        configObj.showAllScreen = dataObj.getBoolean("showAllScreen")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showAllScreen 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showAllScreen 节点")
                }

                if (dataObj.has("showContent")) {
                    try {
                        configObj.showContent = dataObj.getBoolean("showContent")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showContent 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showContent 节点")
                }

                if (dataObj.has("interstitialAdsConfig")) {
                    try {
                        val interstitialAdsConfig =
                            dataObj.getJSONObject("interstitialAdsConfig")
                        // The raw text is stored before "main" is examined, so it is kept even
                        // when "main" is missing or broken. It stays null only if
                        // interstitialAdsConfig is not an object.
                        configObj.interstitialAdsConfigJsonStr =
                            interstitialAdsConfig.toString()
                        // Without "main", interstitialAdsConfig stays null even though its JSON
                        // string was saved.
                        if (interstitialAdsConfig.has("main")) {
                            // The config and its Main are attached before "main" is read. If
                            // "main" is not an object, the outer catch fires after this point, so
                            // a Main with default values stays in place.
                            configObj.interstitialAdsConfig = InterstitialAdsConfig()
                            val main = Main()
                            configObj.interstitialAdsConfig?.main = main
                            val mainObj =
                                interstitialAdsConfig.getJSONObject("main")
                            // loadProgram and notLoadAfterSeveralTimesClose are read
                            // independently. Either one may fail and keep its Main default
                            // without affecting the other.
                            try {
                                // main is the same instance already attached to configObj, so
                                // values written here appear in the returned config.
                                main.loadProgram = mainObj.getInt("loadProgram")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AdsUtils.loge("json 解析 loadProgram 出错：" + e.message)
                            }

                            try {
                                main.notLoadAfterSeveralTimesClose =
                                    mainObj.getInt("notLoadAfterSeveralTimesClose")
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

                // Returned whenever "data" parsed as an object, even if every field fell back to
                // its default.
                return configObj

            } else {
                AdsUtils.loge("json 解析未找到 adsConfig 节点")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdsUtils.loge("json 解析出错：" + e.message)
        }
        // Reached when "data" is missing or an exception escaped the per-field catches.
        return null
    }

}
