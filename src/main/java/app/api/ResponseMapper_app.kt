/*
 * Turns one input into one output by the mode fixed at construction: a mode either checks a
 * Retrofit response and throws a Throwable unless its code is 200, pulls the numbers or country
 * codes out of a reply body, steps a Cursor, reads the text of a text-change event, or logs a
 * Throwable and returns Unit. Each branch casts its input, so a caller must pass the type its mode
 * expects or get a ClassCastException.
 */
package app.api

import android.database.Cursor

import crash.CrashReporter
import logging.ErrorLogger
import app.textwatch.TextViewTextChangeEvent

import com.zenretro.api.data.BlockedNumbers
import com.zenretro.api.data.Countries

import retrofit2.Response

/**
 * The app's modes of the merged ResponseMapper.kt, which stays left out of the build (its modes 2,
 * 14, 15, 23 and 24 call Stripe and kotlinx.serialization internals). Bodies as in that file.
 *
 * The mode selects one of many unrelated mappings; most modes, and any unlisted one, log input as
 * a Throwable and return Unit.
 */
class ResponseMapper(val mode: Int) : (Any) -> Any? {
    override fun invoke(input: Any): Any? =
        when (mode) {
            // Only code 200 passes. Any other code, such as 404 or even 201, throws a Throwable
            // with the message "Error 404" or "Error 201". A 200 reply with no body yields null.
            0 -> {
                val response = input as Response<BlockedNumbers>
                if (response.code() != 200)
                    throw Throwable("Error " + response.code())
                else {
                    response.body()
                }
            }
            1 -> {
                val blockedNumbers = input as BlockedNumbers
                // A body whose list is null gives an empty list, so the caller always gets a List
                // of the entries' number values.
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
            // Unlike mode 0, the thrown message here is the reply's HTTP message. A 200 reply with
            // no body or no country codes gives an empty list.
            28 -> {
                val response = input as Response<Countries>
                if (response.code() != 200)
                    throw Throwable(response.message())
                else
                    response.body()?.countrycodes ?: emptyList()

            }
            3 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            // Besides the log, this mode also records the error with the crash reporter.
            4 -> {
                val error = input as Throwable
                ErrorLogger.instance.logError(error)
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
            // The input is not read; only a fixed message is reported.
            8 -> {
                ErrorLogger.instance.report("Successfully updated token firebase")
                Unit
            }
            // Modes 9 and 11 ignore their input and return Unit.
            9 -> Unit
            10 -> {
                // moveToNext advances the cursor one row, so a fresh cursor comes back positioned
                // at its first row. Once it is past the last row, the result is null.
                val cursor = input as Cursor
                if (cursor.moveToNext()) cursor else null
            }
            11 -> Unit
            12 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            // Modes 13 and 27 both give the event's current text.
            13 -> (input as TextViewTextChangeEvent).text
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
            25 -> {
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
            27 -> (input as TextViewTextChangeEvent).text
            else -> {
                // Any unlisted mode casts its input to Throwable, so a non-Throwable input throws
                // ClassCastException here.
                ErrorLogger.instance.logError(input as Throwable)
                Unit
            }
        }



}
