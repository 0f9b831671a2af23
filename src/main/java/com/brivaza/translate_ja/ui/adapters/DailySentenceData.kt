/*
 * Pairs a DailySentence with a mutable favorate flag that defaults to false.
 */
package com.brivaza.translate_ja.ui.adapters

import com.drarorix.base.repositories.daily.DailySentence

class DailySentenceData(
    var data: DailySentence,
    var favorate: Boolean = false
)
