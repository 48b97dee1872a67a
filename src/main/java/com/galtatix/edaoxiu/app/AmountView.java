/*
 * Builds a minus button, a centred count and a plus button in code and keeps the count between 1
 * and goods_storage when clicked. Only button clicks go through the bounds check and notify the
 * listener, while the setters write their fields straight away. Set goods_storage before users
 * press plus, or the count can never pass 1.
 */
package com.galtatix.edaoxiu.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: minus, the amount, plus; the amount stays between 1 and the goods in store.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private int amount = 1;
    /**
     * The upper bound for plus; changing it does not lower a count already above it.
     */
    private int goods_storage = 1;
    private final Button btnDecrease;
    private final Button btnIncrease;
    private final TextView tvAmount;
    private OnAmountChangeListener listener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        btnDecrease = new Button(context);
        btnDecrease.setText("-");
        tvAmount = new TextView(context);
        tvAmount.setGravity(Gravity.CENTER);
        tvAmount.setMinWidth(60);
        btnIncrease = new Button(context);
        btnIncrease.setText("+");
        addView(btnDecrease);
        addView(tvAmount);
        addView(btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        tvAmount.setText(String.valueOf(amount));
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * Writes the count and its label without the bounds check or the listener call that clicks go
     * through.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        tvAmount.setText(String.valueOf(amount));
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Example: with goods_storage 3 and amount 3, plus does nothing and no listener is called,
        // while minus makes it 2 and reports 2.
        if (v == btnDecrease && amount > 1) {
            amount--;
        } else if (v == btnIncrease && amount < goods_storage) {
            amount++;
        } else {
            // Clicks at a bound end here, so the listener hears only real changes.
            return;
        }
        tvAmount.setText(String.valueOf(amount));
        if (listener != null) {
            listener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
