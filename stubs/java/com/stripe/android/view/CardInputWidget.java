/*
 * Stand-in for Stripe's card field: number, expiry and CVC fields; no card is given while one of
 * them is empty.
 */
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.PaymentMethodCreateParams;

public class CardInputWidget extends LinearLayout {

    private final EditText number;
    private final EditText expiry;
    private final EditText cvc;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        number = addField(context, "Número de tarjeta", 3f);
        expiry = addField(context, "MM/AA", 1.5f);
        cvc = addField(context, "CVC", 1f);
    }

    private EditText addField(Context context, String hint, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    /**
     * The stand-in has no postal code field, so there is nothing to switch.
     */
    public void setPostalCodeEnabled(boolean enabled) {
    }

    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        for (EditText field : new EditText[]{number, expiry, cvc}) {
            if (field.getText().toString().trim().isEmpty()) {
                return null;
            }
        }
        return new PaymentMethodCreateParams();
    }
}
