/*
 * Lets an implementing class hand out the EditTrigger it holds.
 */
package com.brivaza.translate_ja.ui.fragments

interface FragmentTriggerOwer {
    fun getTriger(): EditTrigger
}
