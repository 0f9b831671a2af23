/*
 * Gives ResultHolder a String result type with no added behaviour.
 */
package com.brivaza.translate_ja.ui.activites

import holder.ResultHolder

public class StringResultHolder: ResultHolder<String>()
