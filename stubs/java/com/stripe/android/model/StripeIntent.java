/*
 * Stand-in for Stripe's intent: the states a payment ends in here.
 */
package com.stripe.android.model;

public interface StripeIntent {

    enum Status { RequiresPaymentMethod, Succeeded }

    Status getStatus();
}
