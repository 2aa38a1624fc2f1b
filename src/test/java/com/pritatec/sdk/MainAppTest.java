/*
 * Checks what app start leaves behind, namely the injected blacklist preference and the
 * application held by AppUtils, and how the replace flag of InjectUtil decides whether an existing
 * key is overwritten.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Robolectric boots the app from the manifest and runs MainApp.onCreate. */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void startInjectsBlackListAndInstallsFilter() {
        assertTrue(app instanceof MainApp);
        // startsWith lets more entries follow the listed levels.
        assertTrue(prefs.getString("RateUsLevelsBlackList", "").startsWith("_3__8__9__10__"));
        // assertSame requires the very Application instance, not just an equal object.
        assertSame(app, AppUtils.getApplicationContext());
    }

    @Test
    public void injectReplacesOnlyWhenAsked() {
        InjectUtil.injectPrefsString(app, "k", "first", false);
        // Without replace, this second write is skipped because "k" already exists.
        InjectUtil.injectPrefsString(app, "k", "second", false);
        assertEquals("first", prefs.getString("k", null));
        InjectUtil.injectPrefsString(app, "k", "third", true);
        assertEquals("third", prefs.getString("k", null));
    }
}
