/*
 * Orders reflected fields by name with String.compareTo, which gives signing a stable field order.
 */
package com.brivaza.translate_ja.utils.sign

import java.lang.reflect.Field
import java.util.Comparator

class FieldNameComparator : Comparator<Field> {
  override fun compare(o1: Field, o2: Field) = o1.name.compareTo(o2.name)
}
