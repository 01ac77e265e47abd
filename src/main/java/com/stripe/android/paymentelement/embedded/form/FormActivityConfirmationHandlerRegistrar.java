/*
 * Declares a single operation that takes an ActivityResultCaller, a LifecycleOwner and
 * PaymentMethodMetadata together to register and bootstrap.
 */
package com.stripe.android.paymentelement.embedded.form;

import androidx.activity.result.ActivityResultCaller;
import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

public interface FormActivityConfirmationHandlerRegistrar {
    void registerAndBootstrap(ActivityResultCaller activityResultCaller, LifecycleOwner lifecycleOwner, PaymentMethodMetadata paymentMethodMetadata);
}
