/*
 * Holds an ad error message; info is taken by the constructor but not kept as a property.
 */
package com.brivaza.adbase.base

class AdError2(
    info: String,
    val message: String?
)
