/*
 * Holds only Listener, an empty nested interface that declares no methods.
 */
package com.brivaza.base.utils;

public final class Listeners {
    public interface Listener {
    }
}
