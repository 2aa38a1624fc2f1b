/*
 * Builds small zip files, points sourceDir and splitSourceDirs of the application at them, and
 * checks that pbls copies the library for the earliest listed ABI that any of them holds. It also
 * checks that pbls throws pblt naming the ABIs it found when none match, and that it rejects a
 * null listener.
 */
package ms.bd.o.Pgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class pblsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An empty implementation is enough, because pbls only requires a non-null listener.
     */
    private final pblv listener = new pblv() {
    };

    /** Writes a zip whose entries are given as name, content pairs. */
    private String apk(String... entries) throws Exception {
        File file = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Arguments alternate entry name and content, so an odd count throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes());
            }
        }
        return file.getPath();
    }

    @Test
    public void extractsFirstAbiFromBaseOrSplitApk() throws Exception {
        ApplicationInfo info = context.getApplicationInfo();
        // The zip lists x86 first, yet the choice follows the order of abis: arm64-v8a is absent,
        // so armeabi-v7a gives "arm".
        info.sourceDir = apk("lib/x86/libfoo.so", "x86", "lib/armeabi-v7a/libfoo.so", "arm");
        // libbar.so exists only in this split APK and only for x86, so the split must be searched
        // too.
        info.splitSourceDirs = new String[]{apk("lib/x86/libbar.so", "bar")};
        String[] abis = {"arm64-v8a", "armeabi-v7a", "x86"};
        File destination = new File(tmp.getRoot(), "out.so");

        new pbls().a(context, abis, "libfoo.so", destination, listener);
        assertEquals("arm", new String(Files.readAllBytes(destination.toPath())));
        // The same destination is overwritten, so it now reads "bar".
        new pbls().a(context, abis, "libbar.so", destination, listener);
        assertEquals("bar", new String(Files.readAllBytes(destination.toPath())));

        pblt missing = assertThrows(pblt.class,
                () -> new pbls().a(context, new String[]{"mips"}, "libfoo.so", destination, listener));
        // The regex accepts the found ABIs in either order, because the test does not fix the
        // order in which they are gathered.
        assertTrue(missing.getMessage(), missing.getMessage().matches(
                "No libfoo.so for ABIs \\[mips\\]; the APKs hold it for \\[(x86, armeabi-v7a|armeabi-v7a, x86)\\]"));
        // A null listener throws NullPointerException even though the library exists.
        assertThrows(NullPointerException.class,
                () -> new pbls().a(context, abis, "libfoo.so", destination, null));
    }
}
