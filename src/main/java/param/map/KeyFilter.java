package param.map;

/**
 * A filter on names of parameter keys.
 */

public interface KeyFilter {

    /**
     * Check whether a key should be processed.
     *
     * @param key
     *        An interned string representing the key.
     * @return true if the key should be processed.
     */
    public boolean accept(String key);
} // KeyFilter
