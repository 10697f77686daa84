/*
 * Screen that lists purchasable items from InAppPurchase.priceDetails in a horizontal, centring
 * list and starts a purchase for the selected one. The activity registers itself as the purchase
 * listener and turns each callback into a short toast. Views are bound through ButterKnife before
 * initUi runs, so the recycler and tag view exist when the list is set up; button and link clicks
 * all arrive at onViewClicked.
 */
package com.melsaren.app.inapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsaren.app.R;
import com.melsaren.app.activity.UserAgreeActivity;
import com.melsaren.app.inapp.layoutmanage.CenterLayoutManager;

public class UpgradeVipActivity extends AppCompatActivity implements InAppPurchase.PurchaseListener {

    @BindView(R.id.vip_item_recycler)
    public RecyclerView vipItemRecycler;
    @BindView(R.id.btn_pay_permanent)
    Button btnPayPermanent;
    @BindView(R.id.btn_sub)
    Button btnSub;
    @BindView(R.id.tv_sub_tag)
    TextView tvSubTag;
    CenterLayoutManager centerLayoutManager;


    VipSubAdapter subAdapter;
    InAppPurchase appPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_google_upgrade_vip);
        // Binding must come before initUi, which uses vipItemRecycler and, inside the click
        // listener, tvSubTag.
        ButterKnife.bind(this);
        initUi();
    }

    public void initUi() {
        appPurchase = InAppPurchase.getInstance();
        appPurchase.setPurchasesListener(this);

        // The adapter is built on the shared priceDetails list and picks its own initial selection
        // in its constructor.
        subAdapter = new VipSubAdapter(InAppPurchase.priceDetails);
        centerLayoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL);
        vipItemRecycler.setLayoutManager(centerLayoutManager);
        centerLayoutManager.bindRecyclerView(vipItemRecycler);
        vipItemRecycler.setAdapter(subAdapter);
        // Scrolls to the adapter's initial selection 100 ms after setup; the size check skips the
        // scroll when no products are loaded.
        vipItemRecycler.postDelayed(() -> {
            if (subAdapter.getData().size() > 0) {
                centerLayoutManager.smoothScrollToPosition(subAdapter.selectIndex); //初始滚动到选中项
            }
        }, 100);

        // Tapping a row centres it, moves the highlight to it, and shows the subscription tag only
        // when that item's type is "subs".
        subAdapter.setOnItemClickListener((adapter, view, position)->{
            centerLayoutManager.smoothScrollToPosition(position);
            subAdapter.setSelectIndex(position);
            if (TextUtils.equals(subAdapter.getItem(position).getType(), "subs")) {
                tvSubTag.setVisibility(View.VISIBLE);
            } else {
                tvSubTag.setVisibility(View.GONE);
            }
        });

    }

    @OnClick({R.id.btn_close, R.id.btn_pay_permanent, R.id.btn_sub, R.id.tv_restore_sub, R.id.tv_subscription_instructions, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_sub:
            case R.id.btn_pay_permanent:
                // Both pay buttons buy the currently highlighted item, mapping its SKU to a
                // product type number through InAppPurchase.
                subscribe(InAppPurchase.Companion.getProductTypeById(subAdapter.getItem(subAdapter.selectIndex).getSku()));
                break;
            case R.id.tv_restore_sub:
                // Restore calls purchase with the fixed product type 1, not the selected item.
                subscribe(1);
                break;
            case R.id.tv_subscription_instructions:
                // Shows the description fragment in id_content and adds it to the back stack, so
                // Back returns to the product list.
                getSupportFragmentManager().beginTransaction().replace(R.id.id_content, new SubDescriptionFragment()).addToBackStack("").commitAllowingStateLoss();
                break;
            case R.id.tv_privacy_policy://跳转到隐私政策
                Intent intent = new Intent(this, UserAgreeActivity.class);
                intent.putExtra("IS_USER_AGREE", false);
                startActivity(intent);
                break;
        }
    }


    private void subscribe(int productType) {
        appPurchase.purchase(this, productType, 0f);
    }

    public void toast(int preText) {
        Toast.makeText(this, preText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing to do on successful initialisation; only failures are reported.
     */
    @Override
    public void initSuccess() {

    }

    @Override
    public void initError() {
        toast(R.string.label_purchase_init_err);
    }

    @Override
    public void onPurchaseSuccess() {
        toast(R.string.label_purchase_sub_success);
    }

    @Override
    public void onPurchaseError() {
        toast(R.string.label_purchase_sub_err);
    }

    /** 恢复订阅状态*/
    @Override
    public void onRestorePurchase() {
        toast(R.string.label_purchase_restore_success);
    }
}
