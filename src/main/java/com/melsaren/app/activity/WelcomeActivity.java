/*
 * Hosts the guide pages. onCreate puts a GuidePageFragment into the id_content container and turns
 * off toasts on the shared InAppPurchase instance.
 */
package com.melsaren.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.melsaren.app.R;
import com.melsaren.app.fragment.GuidePageFragment;
import com.melsaren.app.inapp.InAppPurchase;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        //添加指定的引导页
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.id_content, new GuidePageFragment(null));
        // commitAllowingStateLoss lets the transaction commit even after the activity's state has
        // been saved, at the cost that the change may not survive a restore.
        transaction.commitAllowingStateLoss();
        //不显示Toast
        InAppPurchase.getInstance().isShowToast = false;
    }
}
