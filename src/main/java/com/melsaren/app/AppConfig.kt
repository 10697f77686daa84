/*
 * Holds app-wide flags read from the device: whether Android is version Q (10) or later, and
 * whether the default locale's language is Chinese.
 */
package com.melsaren.app

import android.os.Build
import java.util.Locale

object AppConfig {
    @JvmStatic
    val isSandboxMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    @JvmStatic
    val isLocaleLanguageToChinese by lazy { Locale.getDefault().language == Locale.CHINESE.language || Locale.getDefault().language == Locale.SIMPLIFIED_CHINESE.language || Locale.getDefault().language == Locale.TRADITIONAL_CHINESE.language }
    @JvmStatic
    val isShowChinese by lazy { Locale.getDefault().language == Locale.SIMPLIFIED_CHINESE.language }
}
