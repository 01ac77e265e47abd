/*
 * Maps one input to one output by a mode fixed at construction, so one class can serve as many
 * small callbacks. Most modes cast the input to a Throwable, log it and return Unit. Other modes
 * unwrap HTTP responses, reshape API data, step a cursor, read text-change events, or build JSON
 * descriptors and strings. Mode 0 returns a BlockedNumbers body, which is the input type mode 1
 * expects. If a mode gets the wrong input type, it fails with ClassCastException at its cast.
 */
package app.api

import android.database.Cursor

import crash.CrashReporter
import app.descriptors.DescriptorBuilder
import app.fields.FieldEntry
import app.json.DeferredDescriptor
import app.json.JsonOptions
import app.json.JsonValue
import app.json.NestedDescriptor
import app.jsonio.JsonStrings
import logging.ErrorLogger
import app.textwatch.TextViewTextChangeEvent

import com.zenretro.api.data.BlockedNumbers
import com.zenretro.api.data.Countries
import com.stripe.android.link.serialization.PopupPayload
import com.stripe.android.ui.core.FieldValuesToParamsMapConverter
import com.stripe.android.ui.core.elements.s

import retrofit2.Response

/**
 * The mode never changes for an instance. Any value not listed falls to the final logging branch,
 * which also expects a Throwable.
 */
class ResponseMapper(val mode: Int) : (Any) -> Any? {
    override fun invoke(input: Any): Any? =
        when (mode) {
            0 -> {
                // This cast checks only that the input is a Response, not its body type. A 200
                // response with no body yields null rather than throwing.
                val response = input as Response<BlockedNumbers>
                if (response.code() != 200)
                    throw Throwable("Error " + response.code())
                else {
                    response.body()
                }
            }
            1 -> {
                val blockedNumbers = input as BlockedNumbers
                // A missing list yields an empty list. Otherwise there is one number per entry, in
                // the same order.
                blockedNumbers.blockedNumbers?.map { blockedNumber ->
                    blockedNumber.number
                } ?: emptyList<String>()
            }
            17 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            26 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            28 -> {
                val response = input as Response<Countries>
                if (response.code() != 200)
                    // Unlike mode 0, this error carries the response message rather than the
                    // status code. A missing body or countrycodes list gives an empty list.
                    throw Throwable(response.message())
                else
                    response.body()?.countrycodes ?: emptyList()

            }
            2 -> PopupPayload.a(input as JsonOptions)
            3 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            4 -> {
                val error = input as Throwable
                ErrorLogger.instance.logError(error)
                // Only this mode also records the error with CrashReporter, besides logging it.
                CrashReporter.get().record(error)
                Unit
            }
            5 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            6 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            7 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            8 -> {
                // The input is ignored; only the fixed success message is reported.
                ErrorLogger.instance.report("Successfully updated token firebase")
                Unit
            }
            9 -> Unit
            10 -> {
                val cursor = input as Cursor
                // Advances one row. An empty or exhausted cursor gives null; otherwise the same
                // cursor is returned, now on the new row.
                if (cursor.moveToNext()) cursor else null
            }
            11 -> Unit
            12 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            13 -> (input as TextViewTextChangeEvent).text
            14 -> {
                val builder = input as DescriptorBuilder
                // Registers five named element descriptors on the builder in this order, each
                // wrapped in DeferredDescriptor.
                DescriptorBuilder.addElement(builder, "JsonPrimitive", DeferredDescriptor(s(27)))
                DescriptorBuilder.addElement(builder, "JsonNull", DeferredDescriptor(s(28)))
                DescriptorBuilder.addElement(builder, "JsonLiteral", DeferredDescriptor(s(29)))
                DescriptorBuilder.addElement(builder, "JsonObject", DeferredDescriptor(NestedDescriptor(0)))
                DescriptorBuilder.addElement(builder, "JsonArray", DeferredDescriptor(NestedDescriptor(1)))
                Unit
            }
            15 -> {
                val (key, value) = input as Map.Entry<String, JsonValue>
                val builder = StringBuilder()
                // For an entry with key k and value v, this yields k as written by appendQuoted,
                // then ':', then v's string form.
                JsonStrings.appendQuoted(builder, key)
                builder.append(':').append(value).toString()
            }
            16 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            18 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            19 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            20 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            21 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            22 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            23 -> FieldValuesToParamsMapConverter.Companion.b(input as FieldEntry)
            24 -> FieldValuesToParamsMapConverter.Companion.a(input as String)
            25 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            27 -> (input as TextViewTextChangeEvent).text
            else -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
        }



}
