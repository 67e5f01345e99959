/*
 * Checks that the scripts, pages and stylesheet the app injects are packaged and readable in a
 * Robolectric app context. Each one is read fully as UTF-8 text and checked for a marker string or
 * an expected start.
 */
package com.telvovia.stbemu;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telvovia.comet.emu.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The scripts and pages ScriptInjectingWebViewClient reads are packaged where it looks. */
@RunWith(RobolectricTestRunner.class)
public class InjectedResourcesTest {

    /**
     * The try-with-resources closes the stream whether reading succeeds or throws.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream s = in) {
            return new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void rawScriptsAndAssetsAreReadable() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        // Each script is checked by one marker string it must contain.
        assertTrue(read(ctx.getResources().openRawResource(R.raw.error_handler)).contains("retraceError"));
        assertTrue(read(ctx.getResources().openRawResource(R.raw.stb_api)).contains("GETTER_JSON_"));
        assertTrue(read(ctx.getResources().openRawResource(R.raw.api)).contains("stb_injector"));
        assertTrue(read(ctx.getResources().openRawResource(R.raw.xhr_helper)).contains("_requests"));
        // These three scripts are only checked to open with a "//" comment line.
        for (int id : new int[] {R.raw.patches, R.raw.bg_color_fix, R.raw.body_position_fix}) {
            assertTrue(read(ctx.getResources().openRawResource(id)).startsWith("//"));
        }
        // Assets are opened by paths under the assets root; a missing asset makes open throw
        // IOException and fails the test.
        assertTrue(read(ctx.getAssets().open("pages/error/network_error.html")).contains("message="));
        assertTrue(read(ctx.getAssets().open("empty.html")).startsWith("<!DOCTYPE html>"));
        assertTrue(read(ctx.getAssets().open("patches/css/stalker_input_patch.css")).contains("input"));
    }
}
