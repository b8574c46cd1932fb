package com.app.onenet.stub;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the payment service that vote orders are paid through; that service is not rebuilt.
 * It reports every order unpaid, unless a test itself calls setPaid for that order.
 */
public final class BCPayStandIn {
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    private BCPayStandIn() {
    }

    public static boolean isPaid(String orderId) {
        return PAID.contains(orderId);
    }

    /** For tests only. */
    public static void setPaid(String orderId) {
        PAID.add(orderId);
    }
}
