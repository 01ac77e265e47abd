/*
 * Routes one call with one argument to one of many handlers, chosen by the integer branch code
 * that each instance holds. Before a handler runs, the branch casts the stored receiver and the
 * argument to the types that handler expects. Because of this, one class can stand in wherever an
 * `(Any?) -> Any?` is needed. The handlers cover payment-sheet screen state, navigation pop-up
 * rules, serial descriptor building, preference updates and user feedback. A receiver or argument
 * of the wrong type fails at its cast with a ClassCastException.
 */
package com.stripe.android.paymentsheet.navigation

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.PopUpToBuilder
import builtins.serializer
import captcha.HCaptchaHandler
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zenretro.CommonActivity
import com.zenretro.api.data.CompanyContacts
import com.zenretro.api.data.Country
import com.zenretro.api.data.Identity
import com.zenretro.newnumber.CountrySelectionActivity
import com.zenretro.ui.mainscreen.fragments.IdentitiesFragment
import com.stripe.android.core.model.CountryCode
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.forms.FormFieldValues
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormInteractor
import com.stripe.android.paymentsheet.verticalmode.onFormFieldValuesChanged
import com.stripe.android.shoppay.ShopPayActivity
import com.stripe.android.shoppay.ShopPayViewModel
import com.stripe.android.uicore.navigation.PopUpToBehavior
import com.stripe.android.uicore.navigation.applyCurrentPopUp
import com.stripe.android.uicore.navigation.applyPopUp
import com.stripe.android.uicore.navigation.applyRoutePopUp
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardFormView
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.stripe.hcaptcha.HCaptchaException
import contacts.CompanyContactsViewModel
import databinding.TitleBinding
import descriptors.BuiltDescriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorKind
import descriptors.buildSerialDescriptor
import dialogs.ActionDialogFragment
import errors.ErrorMessage
import identities.IdentitiesViewModel
import json.JsonValue
import jsontree.TreeEncoder
import logging.Logger
import mapping.IndexMapper
import app.message.store.MessageDb
import selection.SelectionHolder
import serialization.FallbackSerializer
import serialization.PolymorphicTypeSerializer
import serializers.GeneratedDescriptor
import serializers.ObjectTypeSerializer
import serializers.TripleTypeSerializer
import status.RequestStatus
import java.io.IOException
import java.util.Locale
import okhttp3.internal.cache.DiskLruCache

/**
 * Single function object whose [branch] selects which of several callbacks runs on [receiver].
 */
class DispatchLambda(
    val receiver: Any?,
    val branch: Int,
) : (Any?) -> Any? {
    /**
     * Codes 0 to 28 are matched explicitly, and any other code falls through to the index mapper.
     * Most branches return Unit, while codes 16, 20, 22, 26 and the fallback return a value the
     * caller uses.
     */
    override fun invoke(p1: Any?): Any? = when (branch) {
        0 -> PaymentSheetScreen.ManageSavedPaymentMethods.onStateChanged(
            receiver as PaymentSheetScreen.ManageSavedPaymentMethods,
            p1 as ManageScreenInteractor.State,
        )
        1 -> PaymentSheetScreen.SelectSavedPaymentMethods.onStateChanged(
            receiver as PaymentSheetScreen.SelectSavedPaymentMethods,
            p1 as SelectSavedPaymentMethodsInteractor.State,
        )
        2 -> DefaultManageScreenInteractor.Companion.handleSavedPaymentMethod(
            receiver as SavedPaymentMethodMutator,
            p1 as DisplayableSavedPaymentMethod,
        )
        3 -> onFormFieldValuesChanged(receiver as VerticalModeFormInteractor, p1 as FormFieldValues)
        4 -> ShopPayActivity.onWebViewCreated(receiver as ShopPayActivity, p1 as WebView)
        5 -> ShopPayViewModel.Companion.createViewModel(receiver as SavedStateHandle, p1 as CreationExtras)
        6 -> applyCurrentPopUp(receiver as PopUpToBehavior.Current, p1 as PopUpToBuilder)
        7 -> applyRoutePopUp(receiver as PopUpToBehavior.Route, p1 as PopUpToBuilder)
        8 -> applyPopUp(receiver as PopUpToBehavior, p1 as PopUpToBuilder)
        9 -> BecsDebitWidget.onBankSelected(receiver as BecsDebitWidget, p1 as BecsDebitBanks.Bank)
        10 -> CardFormView.onCountrySelected(receiver as CardFormView, p1 as CountryCode)
        11 -> PaymentAuthWebViewActivity.handleBackPressed(
            receiver as PaymentAuthWebViewActivity,
            p1 as OnBackPressedCallback,
        )
        12 -> {
            val dialog = receiver as ActionDialogFragment
            // Only SUCCESS and ERROR act. A null or any other status does nothing, so the dialog
            // stays open and no toast appears.
            when (p1 as RequestStatus?) {
                RequestStatus.SUCCESS -> dialog.dismiss()
                RequestStatus.ERROR ->
                    Toast.makeText(dialog.context, "Something went wrong", Toast.LENGTH_SHORT).show()
                else -> {}
            }
            // Side-effect branches end in Unit so that every such branch yields the same kind of
            // value.
            Unit
        }
        13 -> {
            val binding = receiver as TitleBinding
            val text = p1 as String
            // An empty string leaves the current title untouched rather than clearing it.
            if (text.length > 0) {
                binding.titleView.setText(text)
            }
            Unit
        }
        14 -> {
            val fragment = receiver as IdentitiesFragment
            val message = (p1 as ErrorMessage).message
            // When offline, only the no-connection screen is shown, and the progress layout keeps
            // its current visibility. When online, progress is hidden and the error text is
            // toasted, e.g. "Error timeout".
            if (!fragment.networkStatusBridge.isOnline) {
                (fragment.activity as CommonActivity).showNoConnection()
            } else {
                (fragment.progressBinding.progressLayout as FrameLayout).visibility = View.GONE
                Toast.makeText(fragment.context, "Error " + message, Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        15 -> {
            val viewModel = receiver as CompanyContactsViewModel
            val contacts = p1 as CompanyContacts?
            if (contacts != null) {
                viewModel.contactList.addAll(contacts)
            }
            Unit
        }
        16 -> {
            val message = receiver as MessageDb
            val identity = p1 as Identity
            // Acts as a predicate: it is true when the identity's number equals the message's
            // identity field.
            identity.number == message.identity
        }
        17 -> {
            // Keeps the stored primary number in sync with the loaded identities.
            val viewModel = receiver as IdentitiesViewModel
            @Suppress("UNCHECKED_CAST")
            val list = p1 as List<Identity?>
            val primaryIdentity = viewModel.primaryIdentity
            val preferences = viewModel.preferences
            val string = preferences.getString("primary_number", "")
            // The parse path runs when a primary number is already stored, or when the list is
            // empty. The else branch covers "nothing stored, list non-empty", where the first
            // entry becomes primary.
            if (!string.isNullOrEmpty() || list.isEmpty()) {
                try {
                    // If the JSON is malformed, the error is only logged, and neither the stored
                    // value nor the posted identity changes.
                    val identity = Gson().fromJson(string, Identity::class.java)
                    // Example: the stored entry has number N and the list holds an identity with
                    // number N, so that list entry is re-saved and posted. This refreshes any
                    // fields that changed since it was stored.
                    val match = list.firstOrNull { it?.number == identity.number }
                    if (match != null) {
                        preferences.edit().putString("primary_number", Gson().toJson(match)).apply()
                        primaryIdentity.postValue(match)
                    } else if (list.isNotEmpty()) {
                        val first = list[0]
                        val json = Gson().toJson(first)
                        preferences.edit().putString("primary_number", json).apply()
                        primaryIdentity.postValue(first)
                    }
                } catch (e: JsonSyntaxException) {
                    Logger.instance.error(e)
                }
            } else {
                val first = list[0]
                val json = Gson().toJson(first)
                preferences.edit().putString("primary_number", json).apply()
                primaryIdentity.postValue(first)
            }
            Unit
        }
        18 -> {
            val serializer = receiver as PolymorphicTypeSerializer
            val builder = p1 as DescriptorBuilder
            // Builds a two-element descriptor: a string "type" and a contextual "value". For a
            // base class named Shape, the value descriptor is named
            // "kotlinx.serialization.Polymorphic<Shape>".
            builder.element("type", String.serializer().descriptor)
            builder.element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                    DescriptorKind.CONTEXTUAL,
                ),
            )
            // Annotations are copied from the serializer after the elements are added.
            builder.annotations = serializer.annotations
            Unit
        }
        19 -> {
            val holder = receiver as SelectionHolder
            @Suppress("UNCHECKED_CAST")
            val list = p1 as List<Nothing>
            // Selected items are appended, so entries already in the holder remain.
            holder.selectedItems.addAll(list)
            Unit
        }
        20 -> {
            val descriptor = receiver as BuiltDescriptor
            val index = p1 as Int
            // Formats the element at index as "name: serialName", e.g. "id: kotlin.Int". An index
            // outside the element lists throws.
            descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName
        }
        21 -> {
            val serializer = receiver as ObjectTypeSerializer
            val builder = p1 as DescriptorBuilder
            // An object serializer declares no elements here and only carries its annotations
            // over.
            builder.annotations = serializer.annotations
            Unit
        }
        22 -> {
            val descriptor = receiver as GeneratedDescriptor
            val index = p1 as Int
            descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).serialName
        }
        23 -> {
            val serializer = receiver as TripleTypeSerializer
            val builder = p1 as DescriptorBuilder
            // The call order fixes the element indices: first is 0, second is 1 and third is 2.
            builder.element("first", serializer.firstSerializer.descriptor)
            builder.element("second", serializer.secondSerializer.descriptor)
            builder.element("third", serializer.thirdSerializer.descriptor)
            Unit
        }
        24 -> {
            val encoder = receiver as TreeEncoder
            val node = p1 as JsonValue
            // The node is stored under the most recent tag. `last()` throws NoSuchElementException
            // if the tag stack is empty.
            encoder.putElement(encoder.tagStack.last(), node)
            Unit
        }
        25 -> {
            val activity = receiver as CountrySelectionActivity
            val country = p1 as Country?
            val editor = activity.viewModelCountrySelection.preferences.edit()
            // The name is stored upper-cased with the root locale. For a null country, "country"
            // is stored as null, and "coast" gets the text "null", since calling toString on a
            // null value yields that string.
            editor.putString("country", country?.name?.uppercase(Locale.ROOT))
            editor.putString("coast", country?.cost.toString())
            editor.apply()
            // The activity finishes only after the editor is applied, so the selection is already
            // queued for saving.
            activity.finish()
            Unit
        }
        26 -> {
            val serializer = receiver as FallbackSerializer
            // The cast only checks that the argument is a List. The serializer itself is the
            // result.
            p1 as List<*>
            serializer
        }
        27 -> DiskLruCache.onIOException(receiver as DiskLruCache, p1 as IOException)
        28 -> {
            val handler = receiver as HCaptchaHandler
            val exception = p1 as HCaptchaException
            // The exception is set before delivery, so `deliverResult` sees this failure.
            handler.exception = exception
            // After this branch, any unmatched code casts the receiver to IndexMapper and the
            // argument to Int, and returns the mapped value.
            handler.deliverResult()
            Unit
        }
        else -> (receiver as IndexMapper).map(p1 as Int)
    }
}
