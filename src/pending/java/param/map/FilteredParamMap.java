package param.map;

import java.util.Iterator;

/**
 * <p>This is a key state map which can filter keys. It can also switch off
 * its own recorded data.</p>
 */

public final	class		FilteredParamMap extends ParamKeyMap {

    /**
     * If set, acceptances will be checked against the filter.
     * <p>If not set, all keys will be accepted.</p>
     */
    public boolean passThrough;

    /** If set, this map will be enabled. */
    public boolean enabled;

    //
    // The methods below switch the functionality of the super object
    // on or off.
    //

    @Override
    public final Iterator iterateUnknown() {
        // While disabled, this returns null, which is also what the base returns when there are no
        // unknown keys.
        return enabled ? super.iterateUnknown() : null;
    }


    @Override
    public final boolean b(String key) {
        // The filter is consulted only when passThrough is set. Otherwise every key is accepted,
        // even with no filter installed.
        if(passThrough) {
            return super.b(key);
        }
        return true;
    }


    @Override
    public final void e(String key) {
        if (enabled) super.e(key);
    }


    @Override
    public final void k(String key) {
        if (enabled) super.k(key);
    }



    @Override
    public final boolean l(String key) {
        // A disabled map reports every key as not known.
        return enabled ? knownKeys.containsKey(key) : false;
    }
} // FilteredParamMap
