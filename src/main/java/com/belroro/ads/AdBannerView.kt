/*
 * Hosts a banner ad inside a FrameLayout. It reads a tag, size flags and an aspect ratio from XML,
 * then starts loading once its activity's lifecycle delivers ON_CREATE. On attach it finds the
 * AppCompatActivity through the context wrapper chain and observes that activity's lifecycle.
 * onStateChanged asks the AdsUtils delegate whether ads are switched on, may fix the view's
 * height, and calls showAd once; the size the delegate returns becomes the ratio that onMeasure
 * enforces. Later, ON_RESUME (through refresh) and the ad callbacks pass show and hide on to the
 * optional AdBannerViewListener.
 */
package com.belroro.ads

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.annotation.AnnotationRetention

/**
 * The same instance is the lifecycle observer of its activity and the BannerAdsListener given to
 * the delegate, so lifecycle events and ad callbacks both land here.
 */
open class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver, AdsUtils.BannerAdsListener {

    private var activity: AppCompatActivity? = null
    /**
     * Set on the first ON_CREATE with ads switched on; it blocks a second showAd and lets refresh
     * and the switched-off branch hide the view only after that point.
     */
    private var isInitialized = false
    /**
     * Fallback banner size filled by setInitSize; its height is later passed to dp2px, so it is
     * read as dp.
     */
    var initSize: Size? = null

    @AdTag
    private var adTag = AdTag.DEFAULT

    /**
     * When true, ON_CREATE sets the layout height from the delegate's code size, or initSize,
     * before showing the ad.
     */
    private var isUseInitSize = false
    /**
     * Width:height ratio enforced in onMeasure; null or a non-positive side turns it off. A
     * non-null size from showBannerAd replaces it.
     */
    private var aspectRatio: Size? = null

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.AdBannerView)
            adTag = ta.getInt(R.styleable.AdBannerView_customTag, AdTag.DEFAULT)
            // customTag wins; adTag is read only when customTag is missing or equals DEFAULT, so
            // an explicit customTag of 0 also falls back.
            if (adTag == AdTag.DEFAULT) {
                adTag = ta.getInt(R.styleable.AdBannerView_adTag, AdTag.DEFAULT)
            }
            if (ta.getBoolean(R.styleable.AdBannerView_isInitSize, false)) {
                // This runs during inflation, so it uses whatever adsShowUtil holds at that
                // moment.
                setInitSize()
            }
            isUseInitSize = ta.getBoolean(R.styleable.AdBannerView_isUseInitSize, false)

            val aspectRatioStr = ta.getString(R.styleable.AdBannerView_aspectRatio)
            if (aspectRatioStr != null) {
                try {
                    // parseSize expects "WxH" or "W*H"; a malformed string throws, the exception
                    // is swallowed, and aspectRatio stays null.
                    aspectRatio = Size.parseSize(aspectRatioStr)
                } catch (e: Exception) {
                }
            }

            ta.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // FrameLayout measures first, then at most one side is shrunk to fit the ratio. If super
        // gives 1000x300 under an AT_MOST width of 1000 and an EXACTLY height of 300, with a 2:1
        // ratio and no padding, resizedW is 600 and the result is 600x300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val ratio = aspectRatio ?: return
        if (ratio.width <= 0 || ratio.height <= 0) return

        val aspectRatioValue = ratio.width.toFloat() / ratio.height.toFloat()
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        val isWidthAdjustable = widthMode != View.MeasureSpec.EXACTLY
        val isHeightAdjustable = heightMode != View.MeasureSpec.EXACTLY

        // Both sides fixed by the parent: the spec wins and the ratio is not applied.
        if (!isWidthAdjustable && !isHeightAdjustable) {
            // Both dimensions exact
            return
        }

        // Because maxSize is the size super already measured, these values and all later
        // adjustments can only keep or shrink a side, never grow it.
        var measuredW = resolveAdjustedSize(measuredWidth, measuredWidth, widthMeasureSpec)
        var measuredH = resolveAdjustedSize(measuredHeight, measuredHeight, heightMeasureSpec)

        // Check if the requested ratio already matches
        val currentW = measuredW - paddingLeft - paddingRight
        val currentH = measuredH - paddingTop - paddingBottom
        // A near-equal ratio skips adjustment.
        if (Math.abs(currentW.toFloat() / currentH.toFloat() - aspectRatioValue) < 1e-7) {
            return
        }

        var ratioAdjusted = false

        // Derive the width from the height when the width is adjustable
        if (isWidthAdjustable) {
            // Width is tried first: content height times the ratio, plus horizontal padding.
            val resizedW = ((measuredH - paddingTop - paddingBottom) * aspectRatioValue).toInt() + paddingLeft + paddingRight
            if (!isHeightAdjustable) {
                // With the height fixed, the limit is recomputed from the candidate, capped by the
                // spec and the super-measured width.
                measuredW = resolveAdjustedSize(resizedW, measuredWidth, widthMeasureSpec)
            }

            // The candidate is accepted only if it is not wider than that limit; otherwise the
            // code falls through to deriving the height.
            if (resizedW <= measuredW) {
                measuredW = resizedW
                ratioAdjusted = true
            }
        }

        // Otherwise derive the height from the width when the height is adjustable
        if (!ratioAdjusted && isHeightAdjustable) {
            // Mirror case: content width divided by the ratio, plus vertical padding.
            val resizedH = ((measuredW - paddingLeft - paddingRight) / aspectRatioValue).toInt() + paddingTop + paddingBottom
            if (!isWidthAdjustable) {
                measuredH = resolveAdjustedSize(resizedH, measuredHeight, heightMeasureSpec)
            }

            // As with the width, only a height that does not exceed the current limit is applied.
            if (resizedH <= measuredH) {
                measuredH = resizedH
            }
        }

        setMeasuredDimension(measuredW, measuredH)
    }

    /**
     * UNSPECIFIED caps at maxSize, AT_MOST caps by both the spec and maxSize, and EXACTLY ignores
     * the request. For example, a request of 600 with a max of 1000 and AT_MOST 800 gives 600.
     */
    private fun resolveAdjustedSize(desiredSize: Int, maxSize: Int, measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            View.MeasureSpec.UNSPECIFIED -> desiredSize.coerceAtMost(maxSize)
            View.MeasureSpec.AT_MOST -> desiredSize.coerceAtMost(specSize).coerceAtMost(maxSize)
            View.MeasureSpec.EXACTLY -> specSize
            else -> desiredSize
        }
    }

    /**
     * Source-only marker for the Int tags 0..10 given to the delegate; it has no runtime check, so
     * any Int can be stored.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdTag {
        companion object {
            const val DEFAULT = 0
            const val ONE = 1
            const val TWO = 2
            const val THREE = 3
            const val FOUR = 4
            const val FIVES = 5
            const val SIX = 6
            const val SEVEN = 7
            const val EIGHT = 8
            const val NINE = 9
            const val TEN = 10
        }
    }

    /**
     * Recurses through ContextWrapper.baseContext until an AppCompatActivity is found; an
     * application context or any other context ends in null.
     */
    private fun getActivity(context: Context = this.context): AppCompatActivity? = when (context) {
        is AppCompatActivity -> context
        is ContextWrapper -> getActivity(context.baseContext)
        else -> null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no activity it returns without observing, so the banner never loads.
        activity = getActivity() ?: return
        // A late observer is replayed the events up to the current state, so ON_CREATE still
        // arrives. After a detach and re-attach the ON_CREATE branch runs again, but isInitialized
        // stops a second showAd.
        activity!!.lifecycle.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The activity reference is kept after detach; only the observer is removed.
        activity?.lifecycle?.removeObserver(this)
    }

    open fun px2dp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds halves up for positive values. For example, 50dp at
        // density 2.75 is 137.5 + 0.5, which gives 138px.
        return (pxValue / scale + 0.5f).toInt()
    }

    open fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun setInitSize() {
        // Picks a fixed 375-wide size by adsType, with heights written as integer divisions; a
        // null adsShowUtil or an unlisted type leaves initSize unchanged.
        when (AdsUtils.adsShowUtil?.adsType) {
            "HW_ADS" -> {
                initSize = Size(375, 171 / 3)
            }

            "TT_ADS" -> {
                initSize = Size(375, 225 / 3)
            }

            "GOOGLE_ADS" -> {
                initSize = Size(375, (225 / 3))
            }

            "OPPO_ADS" -> {
                initSize = Size(375, 225 / 3)
            }


            "VIVO_ADS" -> {
                initSize = Size(375, 243 / 3)
            }


            "XIAOMI_ADS" -> {
                initSize = Size(375, 243 / 3)
            }

            "VUNGLE_ADS" -> {
                initSize = Size(375, 243 / 3)
            }


            "XY_ADS" -> {
                initSize = Size(375, 243 / 3)
            }

        }
    }

    /**
     * The container passed in is this view. A returned size becomes the aspect ratio, getCodeSize
     * supplies a height in dp, and isSwitchAd gates all loading.
     */
    interface AdBannerViewDelegate {
        fun showBannerAd(
            @AdTag tag: Int,
            activity: AppCompatActivity,
            container: FrameLayout,
            listener: AdsUtils.BannerAdsListener
        ): Size?

        fun getCodeSize(@AdTag tag: Int): Size?

        fun isSwitchAd(): Boolean
    }

    /**
     * load fires after the first layout with a non-zero height in fixed-size mode, show fires when
     * the ad shows, and hide fires on every switched-off, failed or closed path.
     */
    interface AdBannerViewListener {
        fun load()
        fun show()

        fun hide()
    }

    var adsBannerViewListener: AdBannerViewListener? = null

    /**
     * A null result keeps the ratio from XML; a new ratio applies on the next measure pass.
     */
    protected open fun showAd(activity: AppCompatActivity, delegate: AdBannerViewDelegate) {
        AdsUtils.loge("adBannerView showAd $adTag")
        val resultSize = delegate.showBannerAd(adTag, activity, this, this)
        if (resultSize != null) {
            aspectRatio = resultSize
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                AdsUtils.loge("开始加载banner广告--$adTag")
                try {
                    val delegate = AdsUtils.getAdBannerDelegate()
                    // No delegate: the view goes GONE and the listener is told to hide.
                    if (delegate == null) {
                        AdsUtils.loge("Banner代理为空， bannerView隐藏")
                        adsBannerViewListener?.hide()
                        visibility = GONE
                        return
                    }

                    if (delegate.isSwitchAd()) {
                        AdsUtils.loge("Banner开关已打开")

                        if (isUseInitSize) {
                            AdsUtils.loge("Banner使用固定初始化尺寸")
                            // One-shot listener: it waits for a layout with a non-zero height,
                            // then fires load and removes itself; while the height stays 0 it
                            // stays registered.
                            viewTreeObserver.addOnGlobalLayoutListener(object :
                                ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    if (height != 0) {
                                        adsBannerViewListener?.load()
                                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    }
                                }
                            })

                            AdsUtils.loge("Banner开始设置尺寸")
                            AdsUtils.loge("Banner初始化尺寸：${initSize ?: "null"}")
                            // Fall back to initSize when the delegate gives no size
                            val codeSize = AdsUtils.getAdBannerDelegate()?.let {
                                val delegateSize = it.getCodeSize(adTag)
                                AdsUtils.loge("Banner代理尺寸：${delegateSize ?: "null"}")
                                delegateSize ?: initSize
                            } ?: initSize
                            if (codeSize != null) {
                                // layoutParams is used directly; an exception here is caught below
                                // and ends in hide.
                                layoutParams.height = dp2px(context, codeSize.height.toFloat())
                                requestLayout()
                            }
                        }

                        if (!isInitialized) {
                            // The flag is set before the source check, so a source that is not an
                            // AppCompatActivity never gets a retry.
                            isInitialized = true
                            if (source is AppCompatActivity) {
                                showAd(source, delegate)
                                visibility = VISIBLE
                            }
                        }

                    } else {
                        // Switched off: after initialization the view turns INVISIBLE and keeps
                        // its space; before it, only the listener is told.
                        if (isInitialized) {
                            adsBannerViewListener?.hide()
                            visibility = INVISIBLE
                        } else {
                            adsBannerViewListener?.hide()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception only notifies the listener; visibility is left unchanged.
                    adsBannerViewListener?.hide()
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                refresh()
            }

            else -> {
            }
        }
    }

    fun hideBanner() {
        // Posted to the message queue so removal and the zero height run after the current pass,
        // collapsing the banner.
        post {
            removeAllViews()
            layoutParams.height = 0
            requestLayout()
        }
    }

    fun refresh() {
        // Runs only after initialization and can only collapse the banner, never show it again.
        if (isInitialized) {
            val delegate = AdsUtils.getAdBannerDelegate()
            if (delegate == null) {
                AdsUtils.loge("Banner代理为空， bannerView隐藏")
                adsBannerViewListener?.hide()
                hideBanner()
                visibility = GONE
                return
            }
            if (!delegate.isSwitchAd()) {
                adsBannerViewListener?.hide()
                hideBanner()
                visibility = GONE
            }
        }
    }


    override fun onAdLoaded() {
        AdsUtils.loge("adBannerView--onAdLoaded")

    }

    override fun onAdLoadError(vararg error: Any?) {
        AdsUtils.loge("adBannerView--onAdLoadError")
        // A load error only notifies the listener; the view stays visible.
        adsBannerViewListener?.hide()

    }

    override fun onAdShow() {
        AdsUtils.loge("adBannerView--onAdShow")
        adsBannerViewListener?.show()
    }

    override fun onAdClosed() {
        // A closed ad removes the view from layout entirely.
        visibility = GONE
        AdsUtils.loge("adBannerView--onAdClosed")
        adsBannerViewListener?.hide()
    }

    /**
     * Clicks are ignored.
     */
    override fun onAdClick() {}
}
