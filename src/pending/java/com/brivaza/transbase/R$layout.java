/*
 * An empty final class, with no fields, constructors or methods.
 */
package com.brivaza.transbase;

public final class R$layout {
}
