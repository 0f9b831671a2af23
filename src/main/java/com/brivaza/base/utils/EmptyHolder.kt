/*
 * Declares an empty class with no members or state.
 */
package com.brivaza.base.utils

class EmptyHolder
