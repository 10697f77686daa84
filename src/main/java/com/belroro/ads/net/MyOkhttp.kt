package com.belroro.ads.net

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

object MyOkhttp {
    private val client by lazy { OkHttpClient() }

    /**
     * Blocking form POST of name and channel; returns the reply body, or null when the request
     * fails or the reply is not a success.
     */
    fun post(url: String, name: String?, channel: String): String? {
        return try {
            val body = FormBody.Builder().add("name", name ?: "").add("channel", channel).build()
            client.newCall(Request.Builder().url(url).post(body).build()).execute().use {
                if (it.isSuccessful) it.body?.string() else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
