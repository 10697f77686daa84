package com.melsaren.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.glide.utils.ToastUtils;

/**
 * Asks for a store rating after a receive. Rating opens the store page and sets the "review"
 * pref, so the dialog is not offered again; "later" only closes it.
 */
public class ReviewDialog extends BaseDialogFragment {

    private Unbinder unbinder;

    /**
     * activity is the one the dialog is shown on; the buttons use the activity it is attached to,
     * so an instance the system recreates works too.
     */
    public static ReviewDialog newInstance(Activity activity) {
        return new ReviewDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_review, null, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.btn_review, R.id.tv_later})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_review) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireActivity().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                ToastUtils.toast(getString(R.string.no_market));
            }
            App.getPref().edit().putBoolean("review", true).apply();
        }
        dismissAllowingStateLoss();
    }
}
