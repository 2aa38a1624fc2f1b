package ms.bd.o.Pgl;

import java.util.Arrays;

/**
 * Thrown when no APK holds the library for any of the ABIs looked for.
 */
public class pblt extends RuntimeException {
    public pblt(String libName, String[] supportedABIs, String[] foundABIs) {
        super("No " + libName + " for ABIs " + Arrays.toString(supportedABIs)
                + "; the APKs hold it for " + Arrays.toString(foundABIs));
    }
}
