/*
 * Writes Android log entries that put each argument on its own indexed line, headed by the
 * caller's file name, the calling thread's name and one or more stack frames. Every public level
 * method passes its priority to log. That method checks the switch in config, captures a stack
 * trace and formats the arguments on the caller's thread. It then builds and prints the framed
 * message in a coroutine on the IO dispatcher. The shared Config decides whether anything prints,
 * how many extra frames to skip and how many frames to show.
 */
package com.zenriro.codeutils

import android.graphics.Bitmap
import android.util.Log
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * log工具类
 *
 * 使用方法：
 * LogUtils.d(arg1,arg2...)
 * 使用LogUtils.xTag可以指定日志tag
 * 使用LogUtils.config进行扩展设置
 */
object LogUtils {
    private const val TAG = "LogUtils"
    /**
     * Created on first access; its fields are plain vars read on every call, so a change applies
     * to later log calls.
     */
    val config by lazy { Config() }

    /**
     * The xTag methods log under the given tag; the plain level methods below use TAG instead.
     */
    @JvmStatic
    fun vTag(tag: String, vararg contents: Any?) {
        log(Log.VERBOSE, tag, *contents)
    }

    @JvmStatic
    fun dTag(tag: String, vararg contents: Any?) {
        log(Log.DEBUG, tag, *contents)
    }

    @JvmStatic
    fun iTag(tag: String, vararg contents: Any?) {
        log(Log.INFO, tag, *contents)
    }

    @JvmStatic
    fun wTag(tag: String, vararg contents: Any?) {
        log(Log.WARN, tag, *contents)
    }

    @JvmStatic
    fun eTag(tag: String, vararg contents: Any?) {
        log(Log.ERROR, tag, *contents)
    }

    @JvmStatic
    fun aTag(tag: String, vararg contents: Any?) {
        log(Log.ASSERT, tag, *contents)
    }

    @JvmStatic
    fun v(@TYPE vararg contents: Any?) {
        log(Log.VERBOSE, TAG, *contents)
    }

    @JvmStatic
    fun d(@TYPE vararg contents: Any?) {
        log(Log.DEBUG, TAG, *contents)
    }

    @JvmStatic
    fun i(@TYPE vararg contents: Any?) {
        log(Log.INFO, TAG, *contents)
    }

    @JvmStatic
    fun w(@TYPE vararg contents: Any?) {
        log(Log.WARN, TAG, *contents)
    }

    @JvmStatic
    fun e(@TYPE vararg contents: Any?) {
        log(Log.ERROR, TAG, *contents)
    }

    @JvmStatic
    fun a(@TYPE vararg contents: Any?) {
        log(Log.ASSERT, TAG, *contents)
    }

    private fun log(type: Int, tag: String, vararg contents: Any?) {
        if (!config.logSwitch) {
            return
        }
        // Taken before the launch, so the frames belong to the calling code and not to the
        // coroutine.
        val targetStackTraceArray = Throwable().stackTrace
        // With offset 0, index 2 skips the frames of log and the level method that called it.
        // stackOffset must keep this index inside the captured trace.
        val targetStackIndex = config.stackOffset + 2
        val threadName = Thread.currentThread().name

        // Printing runs later on the IO pool, so output order across calls is not guaranteed.
        // Arguments are formatted here, at call time, so later changes to them do not show.
        val result = contents.contentToString()
        GlobalScope.launch(Dispatchers.IO) {
            val front = "FileName: ${getFileName(targetStackTraceArray[targetStackIndex])} , ThreadName: $threadName" + "\n" +
                    "=====================================================================================" + "\n" +
                    targetStackTraceArray.getStackTraceInfo(targetStackIndex) +
                    "||===================================================================================" + "\n" +
                    result + "=====================================================================================" + "\n"

            Log.println(type, tag, front)
        }
    }

    class Config {

        /**
         * When false, log returns before capturing a trace or formatting anything.
         */
        var logSwitch = true
        /**
         * Add one for each wrapper method standing between the real caller and LogUtils.
         */
        var stackOffset = 0
        /**
         * Number of frames printed from the target frame on; 0 or less prints none.
         */
        var stackDeep = 1
    }

    /**
     * Example: index 2, stackDeep 3 and a trace of 4 frames give maxStack = min(4, 5) = 4, so only
     * frames 2 and 3 are listed.
     */
    private fun Array<StackTraceElement>.getStackTraceInfo(targetStackIndex: Int): String {
        if (config.stackDeep <= 0) return ""
        if (config.stackDeep == 1) return "|| at ${this[targetStackIndex]}\n"
        var  result = ""
        val maxStack = this.size.coerceAtMost(config.stackDeep + targetStackIndex)
        for (index in targetStackIndex until maxStack) {
            result += "|| at ${this[index]}\n"
        }
        return result
    }

    /**
     * Each argument becomes a line like "|| [0] value"; an empty vararg gives an empty body
     * between the separators.
     */
    private fun Array<out Any?>.contentToString(): String {
        if (this.isEmpty()) return ""

        var result = ""
        this.forEachIndexed { index, any ->
            result += "|| [$index] ${any.format()}\n"
        }

        return result
    }

    /**
     * Multi-line text, such as a throwable's stack trace, keeps its first line and gets "||     "
     * before each later line, so "a\nb" becomes "a\n||     b".
     */
    private fun Any?.format(): String {
        val contentStr = when (this) {
            null -> "null"
            is String -> this
            is Throwable -> Log.getStackTraceString(this)
            is Bitmap -> "$this" + "{ width = $width , height = $height , isRecycled = $isRecycled , isMutable = $isMutable }"
            else -> {
                this.toString()
            }
        }

        if (!contentStr.contains('\n')) return contentStr

        val lines = contentStr.split("\n")
        var result = ""
        lines.forEachIndexed { index, item ->
            result += when (index) {
                0 -> {
                    item
                }
                else -> {
                    "\n" + "||     $item"
                }
            }
        }

        return result
    }

    private fun getFileName(targetElement: StackTraceElement): String {
        // 先取自动获取的
        val hintFileName = targetElement.fileName

        // 获取不到就自己查找一次
        if (hintFileName != null) return hintFileName

        // 只截取最后的一个包名 如 com.zenriro.codeutils.MainActivity -> MainActivity
        val names = targetElement.className.split(".")
        // split always returns at least one element, so the last part is the simple class name.
        var className = if (names.isNotEmpty()) names[names.size - 1] else targetElement.className

        // 如果是一个内部类 仅截取到$前的内容
        val index = className.indexOf('$')
        // Example: "com.x.MainActivity$Inner" becomes "MainActivity", which then gets ".java"
        // appended even for Kotlin sources.
        if (index != -1) className = className.substring(0, className.indexOf('$', 0))

        // 拼接
        return "$className.java"
    }

    /**
     * Holds constants equal to the android.util.Log priorities; with SOURCE retention the
     * annotation is dropped at compile time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TYPE {
        companion object {
            const val V = Log.VERBOSE
            const val D = Log.DEBUG
            const val I = Log.INFO
            const val W = Log.WARN
            const val E = Log.ERROR
            const val A = Log.ASSERT
        }
    }
}
