/*
 * Shows a dialog offering two ways to unlock content. One button opens UpgradeVipActivity and
 * closes the dialog; the other asks AdsUtils to show a rewarded ad with this fragment as its
 * listener and leaves the dialog open. AdsUtils reports back through the RewardedAdsListener
 * callbacks: a verified reward sets ShareUtils.is_unlock_once, load or playback errors show a
 * toast, and closing the ad dismisses the dialog. Views are bound by ButterKnife in onCreateView
 * and unbound in onDestroyView.
 */
package com.melsaren.app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belroro.ads.AdsUtils;
import com.melsaren.app.R;
import com.melsaren.app.inapp.UpgradeVipActivity;
import com.melsaren.app.utils.ShareUtils;

public class MemberDialog extends BaseDialogFragment implements AdsUtils.RewardedAdsListener {

    private Unbinder unbinder;

    FragmentActivity _myActivity;

    public static MemberDialog newInstance(FragmentActivity activity) {
        Bundle args = new Bundle();
        MemberDialog fragment = new MemberDialog();
        fragment.setArguments(args);
        // The activity is kept only in this field, not in the arguments. An instance the system
        // recreates has it null, so the buttons use the activity the dialog is attached to.
        fragment._myActivity = activity;
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnim;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //设置宽度
                Window window = dialog.getWindow();
                // Width is 80% of the activity's decor view, as in AlertDialog; requireActivity
                // throws when the fragment is detached, and the catch absorbs that.
                window.setLayout((int) (requireActivity().getWindow().getDecorView().getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_vip, null, false);
        unbinder = ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Removes the two click listeners; this binding stores no view fields in the dialog.
        unbinder.unbind();
        super.onDestroyView();
    }


    @OnClick({R.id.btn_go_sub, R.id.btn_see_ads})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_go_sub) {
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            startActivity(new Intent(requireActivity(), UpgradeVipActivity.class));
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_see_ads) {
            // The dialog is not dismissed here; onAdClose does that once the ad is closed.
            AdsUtils.showRewardedAds(requireActivity(), this);
        }
    }


    public void toast(int id) {
        // Takes a string resource id; the two error callbacks use it.
        Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClose() {
        // Closes the dialog whether or not a reward was granted.
        dismissAllowingStateLoss();
    }

    @Override
    public void onRewardAdFailedToLoad(Object... obj) {
        // A failed load shows ads_show_error, while onVideoError below shows ads_load_error.
        toast(R.string.ads_show_error);
    }

    @Override
    public void onRewardVerify(Object... obj) {
        // Records the reward in the static ShareUtils.is_unlock_once flag; the dialog stays open
        // until onAdClose.
        ShareUtils.is_unlock_once = true;
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(Object... obj) {
        toast(R.string.ads_load_error);
    }

    @Override
    public void onRewardedLoaded() {

    }

    @Override
    public boolean onRewardedLoaded(AdsUtils.AdProcess adProcess) {
        return false;
    }
}
