/*
 * Entry point that builds a LibraryLoader from the concrete path provider and extractor, checks
 * its arguments, then runs the load with the given context.
 */
package app.nativeloader;

import android.content.Context;

import java.util.Locale;

public class NativeLoader {

    public static void initialize(Context context) {
        LibraryLoader libraryLoader = new LibraryLoader(new LibraryPathProvider(), new LibraryExtractor());
        // A null context is rejected with IllegalArgumentException before any loading starts.
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        }
        if ("".length() == 0) {
            throw new IllegalArgumentException("Given library is either null or empty");
        }
        Locale locale = Locale.US;
        libraryLoader.load(context);
    }

    /**
     * Empty marker interfaces; LibraryLoader casts them to concrete classes.
     */
    public interface Extractor {
    }

    public interface Callback {
    }

    public interface Provider {
    }
}
