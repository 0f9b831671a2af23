package param.map;

import java.util.ArrayList;

public final class ParamMapGroup {

    /**
     * Entries are cast to ParamKeyMap in setFilter, so any other element type throws
     * ClassCastException.
     */
    public final ArrayList entries = new ArrayList();
    /**
     * Track mode: validating.
     * <p>Defaults to false.</p>
     */
    public boolean validating = false;

    /**
     * Track mode: recognizing.
     * <p>Defaults to false.</p>
     */
    public boolean recognizing = false;

    /**
     * Reset. Sets track modes to false, and clears all maps.
     */
    public final void reset() {
        // This only drops the maps from the list. Keys already recorded in those maps are kept.
        this.entries.clear();
        this.validating = false;
        this.recognizing = false;
    }


    /**
     * Install the filter on every map.
     */
    public final void setFilter(KeyFilter core) {
        for (int i = this.entries.size()-1; i >= 0; i --) {
            ((ParamKeyMap)this.entries.get(i)).filter = core;
        }
    }



} // ParamMapGroup
