/*
 * Lists the ad networks, each paired with a short lowercase code string.
 */
package com.brivaza.adbase

/**
 * adn：ad network
 */
enum class AdnType(val type: String) {
    CJS("csj"),
    GDT("gdt")
}
