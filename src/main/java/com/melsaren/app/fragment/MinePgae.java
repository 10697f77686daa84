/*
 * Shows the user's account and membership screen. It inflates a layout, binds its views and, on
 * first visibility, fills in version text and the remaining free count. It then asks InAppPurchase
 * for purchases. getVipStatus runs again when the fragment becomes visible, on every resume, and
 * after an activity result with code 109, so the VIP label follows the latest purchase list.
 * Clicks on bound rows arrive in onViewClicked, which opens the upgrade, privacy, customer-service
 * or about screens, or a store listing for rating.
 */
package com.melsaren.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.activity.AboutActivity;
import com.melsaren.app.activity.ContactCustomerServiceActivity;
import com.melsaren.app.activity.PrivacyActivity;
import com.melsaren.app.glide.utils.ToastUtils;
import com.melsaren.app.inapp.InAppPurchase;
import com.melsaren.app.inapp.UpgradeVipActivity;
import com.melsaren.app.utils.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * des 我的界面
 * <p>
 */
public class MinePgae extends BaseFragment{
    public static boolean isSupport;
    /**
     * Filled by ButterKnife.bind in onCreateView; these are null before binding and after
     * unbinding, which is why the purchase callback checks tvVipName first.
     */
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_free_count)
    TextView tvFreeCount;
    @BindView(R.id.tv_name_detail)
    TextView tvNameDetail;
    @BindView(R.id.ll_to_login)
    LinearLayout llToLogin;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_detail)
    TextView tvVipDetail;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.ll_bug_log)
    LinearLayout llBugLog;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.ll_privacy)
    LinearLayout llprivacy;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    private Set<Integer>  mark;
    public final String HUAWEI = "HUAWEI";
    public final String HONOR = "HONOR";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the XML root are not applied to the
        // returned view; the fragment framework attaches the view itself.
        View view = inflater.inflate(R.layout.mine_page, null, false);
        // Must run before any field is read; it fills every BindView field and routes the OnClick
        // ids to onViewClicked.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onFragmentFirstVisible() {
        tvVersion.setText("1.3.2");
        // The free count is passed as the format argument of the free_count string resource.
        tvFreeCount.setText(getString(R.string.free_count, ShareUtils.getFreeCount()));
        getVipStatus();
    }
    /**
     * Stores the VIP flag through ShareUtils, hides the free count and open button, and shows
     * permanent-VIP text.
     */
    void isFVip(){
        ShareUtils.setIsVip(true);
        tvFreeCount.setVisibility(View.GONE);
        tvOpen.setVisibility(View.GONE);
        tvVipName.setText(R.string.permanent_vip);
        tvVipDetail.setText(R.string.vip_detail);
    }


    private String getTimeString(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }
    /**
     * Restores the non-VIP state: stores the flag as false, shows the open button with its
     * open_vip text, and refreshes the free count.
     */
    void isNotVip(){
        ShareUtils.setIsVip(false);
        tvOpen.setVisibility(View.VISIBLE);
        tvFreeCount.setText(String.format(getString(R.string.free_count, ShareUtils.getFreeCount())));
        tvOpen.setText(R.string.open_vip);
        tvVipName.setText(R.string.vip_cut);
        tvVipDetail.setText(R.string.vip_detail);
    }

    private void huaweiPayInit() {
    }

    private void getInfo() {

    }

    private void setting() {

    }

    @OnClick({R.id.iv_code, R.id.ll_to_login, R.id.tv_open, R.id.ll_bug_log, R.id.ll_version
            , R.id.ll_grade, R.id.ll_privacy, R.id.ll_contact_customer_service, R.id.ll_about})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the code image, login row and version row are bound
        // but take no action here.
        switch (view.getId()) {
            case R.id.iv_code:
                break;
            case R.id.ll_to_login:
                break;


            case R.id.tv_open://Open Vip
                startActivity(new Intent(getActivity(), UpgradeVipActivity.class));
                break;
            case R.id.ll_bug_log://buy record
                // TextUtils.isEmpty treats a null token like an empty one, so either case counts
                // as logged out and triggers login instead of the purchase record.
                if (TextUtils.isEmpty(ShareUtils.getToken())) {
                    login();
                } else {
                    buyRecord();
                }

                break;
            case R.id.ll_version:
                break;
            case R.id.ll_grade:
                // Checks for a store app first; without one, the ACTION_VIEW intent in toGrade
                // would find no activity to start, so a toast is shown instead.
                if (hasAnyMarketInstalled(App.getApp())){
                    toGrade();
                }else {
                    ToastUtils.toast(getString(R.string.no_market));
                }

                break;


            case R.id.ll_privacy:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
            case R.id.ll_contact_customer_service:
                startActivity(new Intent(getActivity(), ContactCustomerServiceActivity.class));
                break;

            case R.id.ll_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }


    private void buyRecord() {

    }

    //跳转google商店
    private void toGrade() {
        // getActivity returns null while the fragment is detached, and then nothing is opened.
        if (getActivity() != null) {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * @param context
     * @return 判断手机中是否有google应用市场
     */
    public boolean hasAnyMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        // Any activity that can handle a market details URI counts, whatever app provides it.
        // MATCH_DEFAULT_ONLY limits the results to activities declaring the default category.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() != 0;
    }


    //获得支付信息
    private void getVipStatus() {

        // The result list is read inside tvVipName.post, so the label update runs on the main
        // thread whichever thread delivers the purchases.
        InAppPurchase.getInstance().getPurchase(new Function1<List<? extends Purchase>, Unit>() {
            @Override
            public Unit invoke(List<? extends Purchase> purchases) {
                // A null or empty list leaves the label unchanged, and so does an unbound
                // tvVipName.
                if (tvVipName != null && purchases != null && purchases.size() > 0) {
                    tvVipName.post(()->{
                        // The last purchase in the list decides the label; with two purchases,
                        // index 1 is used.
                        Purchase purchase = purchases.get(purchases.size() - 1);
                        String sku = purchase.getSku();
                        int productTypeById = InAppPurchase.Companion.getProductTypeById(sku);
                        // For a sku whose subtitle is Monthly and whose type is not 6, this gives
                        // "You are Monthly  VIP" with two spaces; for type 6 it gives "You are
                        // Monthly " with no suffix.
                        tvVipName.setText("You are " +  InAppPurchase.Companion.getSubTitleById(sku) + " " + (productTypeById == 6 ? "" : " VIP"));
                    });

                }
                // Returning null satisfies the Unit return type of the Kotlin function interface
                // when it is implemented from Java.
                return null;
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Only becoming visible triggers a refresh; becoming hidden does nothing.
        if (isVisible) {
            Log.e("test", "change update");
            getVipStatus();
        }
    }

    @Override
    public void onResume() {
        // Refreshes on every return to the screen, for example after the upgrade activity closes.
        super.onResume();
        //回来的时候来一次
        getVipStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 109 triggers the refresh, and requestCode is not checked, so any
        // started activity that returns 109 counts.
        if (resultCode == 109) {
            Log.e("test", "result update");
            getInfo();
            getVipStatus();

        }
        // The superclass handler runs in every case, after the refresh.
        super.onActivityResult(requestCode, resultCode, data);
    }


    void login() {

    }


}
