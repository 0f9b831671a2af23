/*
 * Loads one native library, first through the system search path and, if that fails with
 * UnsatisfiedLinkError, by copying the matching entry out of the APK into the app's private lib
 * directory and loading that copy by absolute path. The provider supplies the library naming and
 * the extractor finds and opens the archive entry; both are cast to their concrete classes, so
 * other implementations of the interfaces fail with ClassCastException. loadedLibraries records
 * each success so a repeat call returns at once. The copy is tried up to five times.
 */
package app.nativeloader;

import android.content.Context;
import android.os.Build;
import android.util.Log;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.zip.ZipFile;

public class LibraryLoader {
    public final NativeLoader.Provider provider;
    public final NativeLoader.Extractor handler;
    /**
     * Names loaded by this instance; checked at the start of load and added to after each
     * successful load.
     */
    public final HashSet loadedLibraries = new HashSet();

    public LibraryLoader(NativeLoader.Provider paramProvider, LibraryExtractor paramExtractor) {
        this.provider = paramProvider;
        this.handler = paramExtractor;
    }

    /**
     * Returns normally once the library is loaded; a failure to extract the file or to load it
     * from the copy propagates to the caller.
     */
    public final void load(Context paramContext) {
        LibraryPathProvider lbpro = (LibraryPathProvider) provider;
        HashSet hashSet = this.loadedLibraries;
        if (hashSet.contains("")) {
            Locale locale = Locale.US;
            return;
        }
        try {
            // A null provider ends here with a NullPointerException, before any load is attempted.
            if (lbpro == null) {
                throw null;
            }
            System.loadLibrary("");
            hashSet.add("");
            Locale locale = Locale.US;
            return;
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            // The stack trace string is built and then discarded; the error only sends control
            // down the extraction path.
            Log.getStackTraceString(unsatisfiedLinkError);
            Locale locale = Locale.US;
            // The target is the platform library file name inside the app's lib directory; if an
            // earlier run left that file in place, extraction is skipped and the file is loaded as
            // it is.
            File libFileCompat = getLibraryFile(paramContext);
            // Not loadable from the system path: copy it out of the APK into the app's lib directory
            if (!libFileCompat.exists()) {
                File file3 = paramContext.getDir("lib", 0);
                File file2 = getLibraryFile(paramContext);
                lbpro.getClass();
                // Deletes every file the filter accepts except the current target path; listFiles
                // returns null if the directory cannot be read, and then nothing is deleted.
                File[] arrayOfFile = file3.listFiles(new LibraryFileFilter(System.mapLibraryName("")));
                if (arrayOfFile != null) {
                    for (File file : arrayOfFile) {
                        if (!file.getAbsolutePath().equals(file2.getAbsolutePath())) {
                            file.delete();
                        }
                    }
                }
                lbpro.getClass();
                String[] supportedAbis = Build.SUPPORTED_ABIS;
                // When SUPPORTED_ABIS is empty, falls back to CPU_ABI, adding CPU_ABI2 after it
                // when that is non-empty.
                if (supportedAbis.length <= 0) {
                    String cpuAbi2 = Build.CPU_ABI2;
                    if (cpuAbi2 != null && cpuAbi2.length() != 0) {
                        supportedAbis = new String[]{Build.CPU_ABI, cpuAbi2};
                    } else {
                        supportedAbis = new String[]{Build.CPU_ABI};
                    }
                }
                lbpro.getClass();
                String str1 = System.mapLibraryName("");
                LibraryExtractor libraryExtractor = (LibraryExtractor) handler;
                libraryExtractor.getClass();
                LibraryExtractor.LibraryEntry libraryEntry = null;
                ZipFile zipFile1;
                try {
                    libraryEntry = LibraryExtractor.extract(paramContext, supportedAbis, str1, this);
                    // When no ABI has a matching entry, the thrown error carries the archive
                    // entries that were found, or the exception text if listing them failed as
                    // well.
                    if (libraryEntry == null) {
                        String[] entries;
                        try {
                            entries = LibraryExtractor.listLibraryEntries(paramContext, str1);
                        } catch (Exception exception) {
                            entries = new String[]{exception.toString()};
                        }
                        throw new MissingLibraryException(str1, supportedAbis, entries);
                    }
                    zipFile1 = libraryEntry.zipFile;
                    boolean copied = false;
                    // Up to five attempts to copy the entry completely
                    for (int i = 0; i < 5; i++) {
                        Locale locale1 = Locale.US;
                        try {
                            if (!libFileCompat.exists() && !libFileCompat.createNewFile()) {
                                continue;
                            }
                        } catch (IOException iOException) {
                            continue;
                        }
                        InputStream object = null;
                        FileOutputStream fileOutputStream2 = null;
                        try {
                            object = zipFile1.getInputStream(libraryEntry.entryName);
                            fileOutputStream2 = new FileOutputStream(libFileCompat);
                            byte[] arrayOfByte = new byte[4096];
                            long bytesWritten = 0L;
                            int read;
                            while ((read = object.read(arrayOfByte)) != -1) {
                                fileOutputStream2.write(arrayOfByte, 0, read);
                                bytesWritten += read;
                            }
                            fileOutputStream2.flush();
                            fileOutputStream2.getFD().sync();
                            // Example: if 120000 bytes were read but the file reports a shorter
                            // length, the copy counts as incomplete and is tried again.
                            if (bytesWritten != libFileCompat.length()) {
                                continue;
                            }
                        } catch (IOException iOException) {
                            continue;
                        } finally {
                            LibraryExtractor.closeQuietly(object);
                            LibraryExtractor.closeQuietly(fileOutputStream2);
                        }
                        // Makes the file readable and executable by all users and writable by its
                        // owner only.
                        libFileCompat.setReadable(true, false);
                        libFileCompat.setExecutable(true, false);
                        libFileCompat.setWritable(true);
                        copied = true;
                        break;
                    }
                    // After five failed tries the partial file is removed, so a later call does
                    // not find and load a truncated library.
                    if (!copied) {
                        libFileCompat.delete();
                        throw new UnsatisfiedLinkError("Could not extract " + str1);
                    }
                } catch (Throwable throwable1) {
                    if (libraryEntry != null) {
                        try {
                            ZipFile zipFile2 = libraryEntry.zipFile;
                            if (zipFile2 != null) {
                                zipFile2.close();
                            }
                        } catch (IOException iOException) {
                        }
                    }
                    throw sneakyThrow(throwable1);
                }
                if (zipFile1 != null) {
                    try {
                        zipFile1.close();
                    } catch (IOException iOException) {
                    }
                }
            }
            String absolutePath = libFileCompat.getAbsolutePath();
            lbpro.getClass();
            // Loads by absolute path, bypassing the system search path that failed above.
            System.load(absolutePath);
            hashSet.add("");
            Locale locale1 = Locale.US;
        }
    }

    /**
     * Must resolve to the same path that load checks and writes; getDir creates the lib directory
     * if it is missing.
     */
    public final File getLibraryFile(Context context) {
        ((LibraryPathProvider) this.provider).getClass();
        String libraryFileName = System.mapLibraryName("");
        File directory = context.getDir("lib", 0);
        return new File(directory, libraryFileName);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
