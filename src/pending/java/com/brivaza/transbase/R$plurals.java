/*
 * Declares an empty final class; it holds no members at all.
 */
package com.brivaza.transbase;

public final class R$plurals {
}
