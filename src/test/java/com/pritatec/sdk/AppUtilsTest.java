/*
 * Robolectric tests of the static helpers in AppUtils: its logging, its ad calls into the
 * middleClass singleton, its stream forwarders, its reflective privacy flag and its content
 * provider lookup. Two tests change singletons that outlive them, the reward answer of middleClass
 * and the flag in Privacy, and each restores the default in a finally block so that the other
 * tests still see false.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.util.Log;

import a.b.c.middleClass;

import com.example.mylibrary.Privacy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns the newest message logged under tag and fails unless it was logged at ERROR level;
     * with no entry for tag, get throws IndexOutOfBoundsException.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void interstitialLogsAndReachesMiddleware() {
        AppUtils.showInterisitial();
        assertEquals("调用展示插屏接口...-", lastLog("AppUtils"));
        // One entry under the middleClass tag shows that the call reached InsertAD.
        assertEquals(1, ShadowLog.getLogsForTag("middleClass").size());
    }

    @Test
    public void rewardedVideoHandsOnEachAnswerOnce() {
        List<Boolean> answers = new ArrayList<>();
        AppUtils.showRewardedVideo(answers::add);
        // The stub answers false by default, so the first call logs the failure text.
        assertEquals("激励失败-", lastLog("AppUtils"));
        middleClass.getInstance().setVideoReward(true);
        // The finally block resets the singleton even when the call throws.
        try {
            AppUtils.showRewardedVideo(answers::add);
        } finally {
            middleClass.getInstance().setVideoReward(false);
        }
        assertEquals("激励成功-", lastLog("AppUtils"));
        // The list proves that each call passed its answer on exactly once and in order: false
        // from the first call, then true.
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void logFormats() {
        // The two-argument form ends with a dash, as in "a-1-", while the three-argument form
        // joins its parts with dashes and adds none at the end.
        AppUtils.Log("a", 1);
        assertEquals("a-1-", lastLog("AppUtils"));
        AppUtils.Log("t", "t2", "m");
        assertEquals("t-t2-m", lastLog("AppUtils"));
        AppUtils.rLogClassName(String.class, "C", "m");
        assertEquals("java.lang.String-C-m-", lastLog("RFHelper"));
    }

    @Test
    public void forwardersGiveNullOnFailure() throws Exception {
        // The parent directory does not exist, so both reading and creating the file fail, and the
        // forwarders return null instead of throwing.
        File missing = new File(tmp.getRoot(), "missing/file");
        assertNull(AppUtils.urlConnectionGetInputStream(missing.toURI().toURL().openConnection()));
        assertNull(AppUtils.fileOutputStreamCtor(missing));

        File existing = tmp.newFile();
        try (FileWriter writer = new FileWriter(existing)) {
            writer.write("old");
        }
        // Opening an existing file through the forwarder truncates it, so "old" is gone and the
        // length is 0.
        try (FileOutputStream out = AppUtils.fileOutputStreamCtor(existing)) {
            assertEquals(0, existing.length());
        }
    }

    @Test
    public void isCheckPrivacyReadsPrivacyField() {
        assertFalse(AppUtils.isCheckPrivacy());
        Privacy.getInstance().isCheckPrivacy = true;
        try {
            assertTrue(AppUtils.isCheckPrivacy());
        } finally {
            Privacy.getInstance().isCheckPrivacy = false;
        }
    }

    @Test
    public void contentProvidersOfPackage() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.other.files";
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        other.providers = new ProviderInfo[]{provider};
        // The shadow package manager now lists com.other with a single provider.
        shadowOf(app.getPackageManager()).installPackage(other);

        assertEquals("com.other.files", AppUtils.getContentProviderList(app, "com.other").get(0).authority);
        // Both the app itself and a package that is not installed give an empty list rather than
        // null or an exception.
        assertTrue(AppUtils.getContentProviderList(app, app.getPackageName()).isEmpty());
        assertTrue(AppUtils.getContentProviderList(app, "com.unknown").isEmpty());
    }
}
