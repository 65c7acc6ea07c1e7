/*
 * The buy button starts a billing purchase of SKU through PlayBilling and acts on its boolean
 * answer. The close button leaves with nothing changed. A paid answer sets the premium flag on the
 * application before the screen finishes. Any other answer shows a retry toast and keeps the
 * screen open.
 */
package com.cytaro.zipfileextract.compressorfile.view.activity;

import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.PlayBilling;
import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.base.BaseActivity;

/**
 * Offers premium once the free operations are used up. Only a paid answer from billing makes the
 * user premium.
 */
public class PurchaseFirstActivity extends BaseActivity {
    /**
     * The product id sent with every purchase request from this screen.
     */
    public static final String SKU = "buy_now";

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    public void foundView(View view) {
        // The callback runs on this activity, so its toasts and finish act on this screen.
        findViewById(R.id.btn_buy_premium).setOnClickListener(v -> PlayBilling.purchase(this, SKU, paid -> {
            if (paid) {
                AppPromotionApplication.getInstance().setPremium(true);
                Toast.makeText(this, "Upgrade Premium Version successfully!", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(this, "Purchase error. Please try again later!", Toast.LENGTH_LONG).show();
            }
        }));
        findViewById(R.id.btn_close_purchase).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
