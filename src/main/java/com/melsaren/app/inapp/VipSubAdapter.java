/*
 * Shows each SkuDetails as a card with a title looked up from its SKU, its price and a tag, and
 * highlights one selected row. The selection starts at the first product whose type maps to 5, or
 * at row 0 if none does, and setSelectIndex redraws only the old and new rows.
 */
package com.melsaren.app.inapp;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.cardview.widget.CardView;

import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melsaren.app.R;

import java.util.List;

/**
 * Describe:订阅使用的，选中项背景颜色有区别
 */

public class VipSubAdapter extends BaseQuickAdapter<SkuDetails, BaseViewHolder> {
    int selectColor;
    public int selectIndex = 0;

    public VipSubAdapter(List<SkuDetails> data) {
        super(R.layout.item_vip_sub, data);
        selectColor = Color.parseColor("#F4D288");
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Only the first match is taken; return leaves the constructor as soon as it is
                // found.
                if (InAppPurchase.Companion.getProductTypeById(data.get(i).getSku()) == 5) {
                    setSelectIndex(i);
                    return;
                }
            }
        }
    }

    public void setSelectIndex(int selectIndex) {
        // An unchanged index returns early; otherwise both the new row and the previously selected
        // row are notified, so only their highlight is redrawn.
        if (this.selectIndex == selectIndex) {
            return;
        }
        int last = this.selectIndex;
        this.selectIndex = selectIndex;
        try {
            notifyItemChanged(selectIndex);
            notifyItemChanged(last);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuDetails item) {
        CardView cardView = helper.getView(R.id.root_card_view);
        // Compares against the layout position, so the highlight follows whichever row currently
        // sits at selectIndex.
        if (selectIndex == helper.getLayoutPosition()) {
            cardView.setCardBackgroundColor(selectColor);
            helper.setGone(R.id.v_bg, true);
            helper.setGone(R.id.view, false);
        } else {
            helper.setGone(R.id.v_bg, false);
            helper.setGone(R.id.view, true);
            cardView.setCardBackgroundColor(Color.WHITE);
        }
        helper.setText(R.id.item_vip_title, InAppPurchase.Companion.getSubTitleById(item.getSku()))
                .setText(R.id.tv_price, item.getPrice());


        if (TextUtils.equals(item.getType(), "subs")) {//订阅
            helper.setText(R.id.sb_free, InAppPurchase.Companion.getFreeTagById(item.getSku()));
            helper.setGone(R.id.sb_free, false);
        } else {//终身
            // Items that are not subscriptions overwrite the title set above with a fixed
            // permanent-purchase title and tag.
            helper.setText(R.id.item_vip_title, R.string.purchase_permanent_title)
                    .setText(R.id.sb_free, R.string.purchase_permanent_tag);
            helper.setGone(R.id.sb_free, false);
        }
    }

}
