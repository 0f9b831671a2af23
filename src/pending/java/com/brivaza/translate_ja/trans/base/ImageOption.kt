/*
 * Option fixed to TransType.IMAGE, used by the image translation path.
 */
package com.brivaza.translate_ja.trans.base

class ImageOption : TransOption(TransType.IMAGE)
