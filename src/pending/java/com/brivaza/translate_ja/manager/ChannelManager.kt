/*
 * Holds the current Company, starting as the one with id 1.
 */
package com.brivaza.translate_ja.manager

object ChannelManager {

    var company: Company = Company.fromId(1)

}
