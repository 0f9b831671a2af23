/*
 * Click listener bound to a single order: each click calls OrderDetailActivity.confirmDelete with
 * the activity and order id fixed at construction.
 */
package com.brivaza.translate_ja.ui.activites;

import android.view.View;

public final class OrderDetailClickListener implements View.OnClickListener {
    public final OrderDetailActivity activity;
    public final long orderId;

    public OrderDetailClickListener(OrderDetailActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public final void onClick(View view) {
        OrderDetailActivity.confirmDelete(activity, orderId);
    }
}
