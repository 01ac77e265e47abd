/*
 * Builds the app-wide objects that depend on the Application: the application itself as the
 * Context, its content resolver and package name, a Room call-log database, a phone number util
 * and the default shared preferences. Each method builds or fetches its object afresh on every
 * call and shares no state with the others.
 */
package app.injection;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.zenretro.database.CallLogDatabase;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * The application-wide bindings that AppModuleFactory hands to the graph.
 */
public final class AppModule {

    public Context provideContext(Application application) {
        return application;
    }

    public ContentResolver provideContentResolver(Application application) {
        return application.getContentResolver();
    }

    /**
     * Each call builds a new database instance over the file named call_log_database.
     */
    public CallLogDatabase provideCallLogDatabase(Application application) {
        return Room.databaseBuilder(application, CallLogDatabase.class, "call_log_database").build();
    }

    public String providePackageName(Application application) {
        return application.getPackageName();
    }

    public PhoneNumberUtil providePhoneNumberUtil(Application application) {
        return PhoneNumberUtil.createInstance(application);
    }

    public SharedPreferences provideSharedPreferences(Application application) {
        // The file name is the package name plus "_preferences", so a package com.example.app
        // reads com.example.app_preferences, private to the app.
        return application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
