/*
 * Turns a remote-config JSON string into an AdsTypeConfig. It reads the top-level "adsConfig"
 * object, copies each channel string (xiaomi, oppo, hw, vivo, flyme, umeng) that is present, and
 * builds an InterstitialAdsConfig from "interstitialAdsConfig". Each field is read in its own try
 * block, so a missing or unreadable field is logged and skipped while the rest still load. A
 * malformed document, or one without "adsConfig", makes the function return null.
 */
package com.belroro.ads

import org.json.JSONObject

object AdsRemoteConfigUtil {

    /**
     * 解析json 更新参数
     *
     * @param json 远程配置 json 字符串
     */
    fun loadRemoteJson(json: String):AdsTypeConfig? {
        // The outer catch handles text that JSONObject cannot parse, and that case ends in the
        // null return below.
        try {
            AdsUtils.loge("开始解析json: $json")
            val obj = JSONObject(json)
            // A missing section and unparseable text both return null, and only the log tells them
            // apart.
            if (obj.has("adsConfig")) {
                // getJSONObject throws if "adsConfig" exists but is not an object, such as a plain
                // string; the outer catch then yields null.
                val adsConfigJsonObj = obj.getJSONObject("adsConfig")
                //解析广告渠道配置
                val adsTypeConfig = AdsTypeConfig().apply {
                    if (adsConfigJsonObj.has("xiaomi")) {
                        try {
                            // If getString throws, the catch leaves xiaomi unchanged and parsing
                            // moves on to the next key; the five channels below follow the same
                            // pattern.
                            xiaomi = adsConfigJsonObj.getString("xiaomi")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.loge("json 解析 xiaomi 出错：${e.message}")
                        }
                    } else {
                        AdsUtils.loge("json 解析未找到 xiaomi 节点")
                    }
                    if (adsConfigJsonObj.has("oppo")) {
                        try {
                            oppo = adsConfigJsonObj.getString("oppo")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.loge("json 解析 oppo 出错：${e.message}")
                        }
                    } else {
                        AdsUtils.loge("json 解析未找到 oppo 节点")
                    }
                    if (adsConfigJsonObj.has("hw")) {
                        try {
                            hw = adsConfigJsonObj.getString("hw")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.loge("json 解析 hw 出错：${e.message}")
                        }
                    } else {
                        AdsUtils.loge("json 解析未找到 hw 节点")
                    }
                    if (adsConfigJsonObj.has("vivo")) {
                        try {
                            vivo = adsConfigJsonObj.getString("vivo")

                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.loge("json 解析 vivo 出错：${e.message}")
                        }
                    } else {
                        AdsUtils.loge("json 解析未找到 vivo 节点")
                    }
                    if (adsConfigJsonObj.has("flyme")) {
                        try {
                            flyme = adsConfigJsonObj.getString("flyme")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.loge("json 解析 flyme 出错：${e.message}")
                        }
                    } else {
                        AdsUtils.loge("json 解析未找到 flyme 节点")
                    }
                    if (adsConfigJsonObj.has("umeng")) {
                        try {
                            umeng = adsConfigJsonObj.getString("umeng")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.loge("json 解析 umeng 出错：${e.message}")
                        }
                    } else {
                        AdsUtils.loge("json 解析未找到 umeng 节点")
                    }
                    if (adsConfigJsonObj.has("interstitialAdsConfig")) {
                        try {
                            val interstitialAdsConfigJsonObj =
                                adsConfigJsonObj.getJSONObject("interstitialAdsConfig")
                            // The raw text of the interstitial object is kept next to the parsed
                            // fields. For example, {"loadProgram":1} is stored as exactly that
                            // string.
                            interstitialAdsConfigJsonStr = "$interstitialAdsConfigJsonObj"
                            // The new InterstitialAdsConfig is stored before its fields are read,
                            // so it stays assigned even if both getInt calls below fail.
                            InterstitialAdsConfig().apply {
                                interstitialAdsConfig = this
                                try {
                                    // org.json's getInt also accepts numeric strings such as "2".
                                    // A missing or non-numeric value throws, is logged, and leaves
                                    // loadProgram unchanged.
                                    loadProgram = interstitialAdsConfigJsonObj.getInt("loadProgram")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    AdsUtils.loge("json 解析 loadProgram 出错：${e.message}")
                                }
                                try {
                                    // This field is read in its own try block so a bad loadProgram
                                    // does not stop it from loading.
                                    notLoadAfterSeveralTimesClose =
                                        interstitialAdsConfigJsonObj.getInt("notLoadAfterSeveralTimesClose")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    AdsUtils.loge("json 解析 notLoadAfterSeveralTimesClose 出错：${e.message}")
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.loge("json 解析 interstitialAdsConfig 出错：${e.message}")
                        }
                    } else {
                        AdsUtils.loge("json 解析未找到 interstitialAdsConfig 节点")
                    }
                }
                // This is returned even if every channel key was missing, so a non-null result
                // only means "adsConfig" was present and was an object.
                return adsTypeConfig
            } else {
                AdsUtils.loge("json 解析未找到 adsConfig 节点")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdsUtils.loge("json 解析出错：${e.message}")
        }
        return null
    }
}
