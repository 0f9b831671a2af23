/*
 * Holds the OrdersActivity passed in at construction.
 */
package com.brivaza.translate_ja.ui.activites;

public final class OrdersActivityHolder {
    public final OrdersActivity activity;

    public OrdersActivityHolder(OrdersActivity activity) {
        this.activity = activity;
    }
}
