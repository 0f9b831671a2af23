/*
 * Function object mapping an MLText block to its string value.
 */
package com.drarorix.base.ocr.huawei

import com.huawei.hms.mlsdk.text.MLText

object BlockStringValue : (MLText.Block) -> CharSequence {
    override fun invoke(block: MLText.Block): CharSequence {
        return block.stringValue
    }
}
