package ms.bd.o.Pgl;

import android.content.Context;

import java.io.File;

public class pblu {
    /**
     * Copies libName, for the first of supportedABIs that the APKs hold, into destination.
     */
    public interface pgla {
        void a(Context context, String[] supportedABIs, String libName, File destination, pblv extractListener);
    }
}
