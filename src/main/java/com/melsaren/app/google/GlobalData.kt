/*
 * Holds rating and purchase flags in a global object. Every purchase getter returns isVip() rather
 * than its stored backing value.
 */
package com.melsaren.app.google

object GlobalData {
    var isRated: Boolean = false
    var purchaceProductEye = false
        get() = isVip()
    var purchaceProductOrnament = false
        get() = isVip()
    private var purchaceSubscribe = false
        private set

    fun setPurchacedSubscribe(purchaced: Boolean) {
        purchaceSubscribe = purchaced
    }

    fun isPurchaceSubscribe(): Boolean {
        return isVip()
    }

    private fun isVip(): Boolean {
        return false
    }
}
