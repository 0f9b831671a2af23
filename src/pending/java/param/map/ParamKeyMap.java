package param.map;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.apache.xerces.impl.dv.i_2;
import org.apache.xerces.util.z_2;

/**
 * This is a map which holds the seen keys and interns the strings
 * used in parsing and validation. Normalization can also
 * be controlled this way.
 *
 * <p>This map is not safe for multi-threaded parsing.</p>
 *
 */

public class ParamKeyMap implements i_2 {

    /** Placeholder value for the key maps. */
    public static final Object PRESENT = new Object();

    //
    // Parsing control
    //


    /**
     * Reported by g().
     */
    public boolean normalizing = true;

    /**
     * Reported by h().
     */
    public boolean validating = true;

    /**
     * Reported by m().
     */
    public boolean recognizing = true;

    //
    // State reporting
    //

    /**
     * Names of keys marked known.
     */
    public final HashMap knownKeys = new HashMap();

    /**
     * Names of keys seen, but not necessarily known.
     */
    public final HashMap unknownKeys = new HashMap();

    //
    // Interning
    //

    /** Optional symbol resolver. */
    public org.apache.xerces.xni.b_2 symbolResolver = null;

    /** Optional symbol interner. */
    public z_2 symbolTable = null;

    //
    // Locale
    //

    public Locale locale = null;


    /**
     * Filter to prevent accepting certain keys.
     * <p>
     * If absent, no keys will be accepted.</p>
     */
    public KeyFilter filter = null;


    /**
     * This returns keys marked unknown but never marked known. For example, unknown {a, b} and
     * known {b} give {a}. The result is a separate set, so the maps may change while it is
     * iterated.
     */
    public Iterator iterateUnknown() {
        Iterator list = unknownKeys.keySet().iterator();
        Set set = null;
        while (list.hasNext()) {
            String key = (String) list.next();
            if (!knownKeys.containsKey(key)) {
                if (set == null) {
                    set = new HashSet();
                }
                set.add(key);
            }
        }
        // When there are no such keys, this returns null, not an empty iterator.
        return set != null ? set.iterator() : null;
    }


    /**
     * Check if a key should be accepted, using the filter, if present.
     *
     * @param key A key to check. Not interned.
     * @return true if the filter accepts, and false if there is no filter.
     */
    @Override
    public boolean b(String key) {
        // The key is interned before it reaches the filter, as KeyFilter expects. With no filter,
        // every key is rejected.
        return (this.filter != null)
                ? this.filter.accept(f(key))
                : false;
    }


    @Override
    public void e(String key) {
        // The maps are used as sets, so the value is always PRESENT, and marking a key twice
        // changes nothing.
        knownKeys.put(key, PRESENT);
    }


    @Override
    public void k(String key) {
        unknownKeys.put(key, PRESENT);
    }


    @Override
    public boolean l(String key) {
        // Only keys marked through e count here. Keys marked through k do not.
        return knownKeys.containsKey(key);
    }

    ////////////////////////////////////////////////////////////////////////
    //	ParamKeyMap Methods
    ////////////////////////////////////////////////////////////////////////


    @Override
    public final boolean g() {
        return this.normalizing;
    }


    @Override
    public final boolean h() {
        return this.validating;
    }


    @Override
    public final boolean m() {
        return this.recognizing;
    }


    @Override
    public final String c(String key) {
        // Returns null when no resolver is set.
        return (this.symbolResolver != null)
                ? this.symbolResolver.c(key) : null;
    }

    @Override
    public final String f(String key) {
        // Without a table, String.intern is used, so equal keys yield one instance. A null key
        // throws NullPointerException here.
        return (this.symbolTable != null)
                ? this.symbolTable.a(key) : key.intern();
    }

    @Override
    public final Locale d() {
        // Returns null unless a locale has been set.
        return this.locale;
    }

} // ParamKeyMap
