/*
 * Pairs a daily sentence with the flag shown as its favourite icon.
 */
package com.brivaza.translate_ja.ui.adapters

import com.drarorix.base.repositories.daily.DailySentence

class SentenceItem {
    lateinit var sentence: DailySentence
    var selected: Boolean = false
}
