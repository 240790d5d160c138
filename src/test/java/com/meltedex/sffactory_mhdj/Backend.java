/*
 * Gives each test a running HoroscopeBackend and a device with Play services installed, plus
 * helpers that read the app's preferences and wait on the main looper. As a JUnit rule it starts
 * the server before each test and stops it afterwards. Start calls before and after by hand
 * instead.
 */
package com.meltedex.sffactory_mhdj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import api.HoroscopeApi;
import backend.HoroscopeBackend;

/**
 * Test rule: the back-end stand-in on 127.0.0.1 with the app pointed at it, and Play services on
 * the device.
 */
public class Backend extends ExternalResource {

    /**
     * Null until before runs; tests read its registrations from here or stop it early.
     */
    public HoroscopeBackend server;

    @Override
    protected void before() {
        server = HoroscopeBackend.start(0);
        // The URL is read back from the server rather than built from the port argument.
        System.setProperty(HoroscopeApi.BASE_URL_PROPERTY, server.baseUrl());
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Registers a package named com.google.android.gms with the shadow package manager, so the
        // app finds Play services installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static SharedPreferences prefs() {
        // The private preferences file that tests seed before starting a screen and check
        // afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mhdj_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper until the condition holds, as the server's answers arrive there.
     */
    public static void await(BooleanSupplier condition) {
        // Defaults to a ten-second timeout.
        await(condition, 10000);
    }

    public static void await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is checked before the first idle, so one that already holds returns at
        // once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs whatever is queued on the main looper; the short sleep then gives other threads
            // time to post more work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
