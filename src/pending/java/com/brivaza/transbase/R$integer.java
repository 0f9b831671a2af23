/*
 * Declares an empty final class with no fields or methods.
 */
package com.brivaza.transbase;

public final class R$integer {
}
