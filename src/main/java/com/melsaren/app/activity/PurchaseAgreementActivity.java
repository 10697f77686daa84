/*
 * Shows the purchase agreement layout under a white toolbar with a close icon and the agreement
 * title.
 */
package com.melsaren.app.activity;

import android.os.Bundle;

import com.melsaren.app.R;

public class PurchaseAgreementActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_agreement);
        // tvTitle and toolbar are inherited fields, and they are styled only after setContentView.
        tvTitle.setText(getString(R.string.purchase_agreement_title));
        toolbar.setBackgroundResource(R.color.white);
        toolbar.setNavigationIcon(R.drawable.close);
    }
}
