package com.belroro.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

abstract class BaseSplashAdsFragment : Fragment() {
    lateinit var adsConfig: ADSConfig
    lateinit var mSplashContainer: ViewGroup
    lateinit var logoArea: View
    lateinit var llLogoArea: View
    var mForceGoMain = false

    var codeId: String? = null
    var listener: AdsUtils.SplashAdsListener? = null
        set(value) {
            // A non-null listener is stored as a wrapper, so reading the property back gives the
            // wrapper, not the object that was assigned.
            field = if (value == null) null else object : SplashAdsListenerWrapper(value) {
                override fun onAdLoaded() {
                    // This depends on onCreateView having bound logoArea before an ad loads.
                    logoArea.visibility = View.VISIBLE
                    super.onAdLoaded()
                }

                override fun onAdShow() {
                    super.onAdShow()
                }

            }
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_splash_ads, container, false)
        try {
            // Reading adsConfig throws if it was never assigned, and the catch below reports that
            // as a load failure.
            adsConfig.apply {
                rootView.findViewById<ImageView>(R.id.iv_app_icon)!!.setImageResource(appIconResID)
                rootView.findViewById<TextView>(R.id.tv_app_name)!!.setText(appNameResId)
                rootView.findViewById<TextView>(R.id.tv_app_copyright)!!.setText(copyrightResId)

                mSplashContainer =
                    rootView.findViewById<ViewGroup>(R.id.splash_container)!!
                logoArea = rootView.findViewById(R.id.logo_area)!!
                llLogoArea = rootView.findViewById(R.id.ll_logo_area)!!
                startAds(rootView)
            }
        } catch (e: Exception) {
            listener?.apply {
                onAdFailedToLoad("e init ${e.message ?: ""}")
            }
            AdsUtils.loge("showOSAd onCreateView error: ${e.message ?: ""}")
            e.printStackTrace()
        }
        return rootView
    }

    /**
     * Delegation forwards every SplashAdsListener method to the wrapped listener, so subclasses
     * override only the callbacks they change.
     */
    open class SplashAdsListenerWrapper(listener: AdsUtils.SplashAdsListener) :
        AdsUtils.SplashAdsListener by listener

    override fun onResume() {
        super.onResume()
        listener?.apply {
            // mForceGoMain is only set in onStop, so the first resume never reports a dismissal,
            // but every resume after a stop does.
            if (mForceGoMain) {
                onAdDismissed()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mForceGoMain = true
    }

    /**
     * This is called inside onCreateView's try after all the views are bound, so exceptions thrown
     * here also reach onAdFailedToLoad.
     */
    abstract fun startAds(rootLayout: View)
}
