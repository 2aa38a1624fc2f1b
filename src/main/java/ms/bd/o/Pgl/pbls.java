/*
 * Extracts a named native library from the app's installed APK files into a destination file.
 * Method a looks for lib/<abi>/<libName> in the base APK and then in any split APKs, trying each
 * given ABI in order. It copies the entry in up to five attempts, then makes the file readable and
 * executable by everyone. If no APK holds the library under a given ABI, it lists the ABIs that do
 * hold it and throws pblt with both lists. The zip that was found stays open during the copy and
 * is closed in a finally block.
 */
package ms.bd.o.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class pbls implements pblu.pgla {
    /**
     * Pairs an open APK zip with the library entry inside it; whoever receives it must close the
     * zip.
     */
    private static class pgla {
        public ZipFile zipFile;
        public ZipEntry zipEntry;

        public pgla(ZipFile libraryFile, ZipEntry libraryEntry) {
            zipFile = libraryFile;
            zipEntry = libraryEntry;
        }
    }

    /**
     * Returns the first match in APK order and then ABI order, leaving that zip open. Zips without
     * a match are closed, and null means no APK matched. For ABIs {arm64-v8a, armeabi-v7a} and
     * libfoo.so it tries lib/arm64-v8a/libfoo.so before lib/armeabi-v7a/libfoo.so.
     */
    private pgla findLibrary(Context context, String[] supportedABIs, String libName, pblv extractListener) {
        for (String apkPath : sourceApkPaths(context)) {
            ZipFile zipFile = null;
            // Opening is tried up to five times; an APK that never opens is skipped.
            for (int i = 0; i < 5; i++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                }
            }
            if (zipFile == null)
                continue;

            for (int i = 0; i < 5; i++) {
                for (String supportedABI : supportedABIs) {
                    String zipName = "lib" + File.separatorChar + supportedABI + File.separatorChar + libName;
                    // the listener is required
                    if (extractListener == null)
                        throw new NullPointerException();
                    ZipEntry zipEntry = zipFile.getEntry(zipName);
                    if (zipEntry != null)
                        return new pgla(zipFile, zipEntry);
                }
            }
            try {
                zipFile.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    private void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Base APK first, then the split APKs. splitSourceDirs exists only from Lollipop on, so older
     * releases use sourceDir alone.
     */
    private String[] sourceApkPaths(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && ai.splitSourceDirs != null && ai.splitSourceDirs.length != 0) {
            String[] paths = new String[ai.splitSourceDirs.length + 1];
            paths[0] = ai.sourceDir;
            System.arraycopy(ai.splitSourceDirs, 0, paths, 1, ai.splitSourceDirs.length);
            return paths;
        }
        return new String[]{ai.sourceDir};
    }

    /**
     * Used only for the error report: collects, without duplicates, each ABI directory name under
     * which any APK holds libName.
     */
    private String[] listAbisHolding(Context context, String libName) {
        // The group matches one path segment, so lib/x86/libfoo.so yields x86. libName goes in
        // unquoted, so a dot in it matches any character.
        Pattern pattern = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar
                + libName);
        HashSet<String> abis = new HashSet<>();

        ZipFile zipFile = null;
        for (String sourceApkPath : sourceApkPaths(context)) {
            try {
                zipFile = new ZipFile(new File(sourceApkPath), ZipFile.OPEN_READ);
            } catch (IOException ignore) {
                continue;
            }

            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                ZipEntry zipEntry = e.nextElement();
                Matcher matcher = pattern.matcher(zipEntry.getName());
                if (matcher.matches())
                    abis.add(matcher.group(1));
            }
            try {
                zipFile.close();
            } catch (IOException ignore) {
            }
        }

        return abis.toArray(new String[abis.size()]);
    }

    @Override
    public void a(Context context, String[] supportedABIs, String libName, File destination, pblv extractListener) {
        pgla found = null;
        try {
            found = findLibrary(context, supportedABIs, libName, extractListener);
            if (found != null) {
                for (int i = 0; i < 5; i++) {
                    try {
                        // A destination that does not exist and cannot be created counts as a
                        // failed attempt.
                        if (!destination.exists()) {
                            if (!destination.createNewFile()) {
                                continue;
                            }
                        }
                    } catch (IOException e) {
                        continue;
                    }
                    InputStream lis = null;
                    FileOutputStream lfos = null;
                    try {
                        // Counts the copied bytes so they can be compared with the file length on
                        // disk.
                        long totalWritten = 0;
                        lis = found.zipFile.getInputStream(found.zipEntry);
                        lfos = new FileOutputStream(destination);
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = lis.read(buffer)) != -1) {
                            lfos.write(buffer, 0, read);
                            totalWritten += read;
                        }
                        lfos.flush();
                        // Forces the data to storage before destination.length() is checked.
                        lfos.getFD().sync();

                        // retry when the file on disk does not match what was written
                        if (totalWritten != destination.length()) {
                            continue;
                        }
                    } catch (IOException e) {
                        continue;
                    } finally {
                        closeSilently(lis);
                        closeSilently(lfos);
                    }

                    // Readable and executable by all users; the one-argument setWritable makes it
                    // writable by the owner only.
                    destination.setReadable(true, false);
                    destination.setExecutable(true, false);
                    destination.setWritable(true);
                    return;
                }
                throw new RuntimeException("Could not extract " + libName + " to " + destination);
            } else {
                String[] foundAbis;
                try {
                    // If listing fails, the exception text takes the place of the ABI list, so the
                    // thrown error still explains what happened.
                    foundAbis = listAbisHolding(context, libName);
                } catch (Exception e) {
                    foundAbis = new String[]{e.toString()};
                }
                throw new pblt(libName, supportedABIs, foundAbis);
            }
        } finally {
            // Closes the zip that findLibrary left open, whether extraction returned or threw.
            if (found != null) {
                try {
                    if (found.zipFile != null)
                        found.zipFile.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
