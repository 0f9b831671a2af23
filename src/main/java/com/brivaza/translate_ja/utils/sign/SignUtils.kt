/*
 * Computes uppercase hex MD5 signatures over name=value pairs joined by "&" and ending in
 * "key=<key>". genMapSign signs a map with its keys in sorted order. signObject signs either a map
 * or a @Sign-annotated object, reading the object's non-static, non-@SignIgnore fields in name
 * order. It writes the result into the field named by Sign.value, and a map's result is written
 * only if the map's class carries @Sign. Field lists and sign fields are cached per class and
 * filled on first use.
 */
package com.brivaza.translate_ja.utils.sign

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

object SignUtils {

  @Throws(NoSuchAlgorithmException::class)
  fun genMapSign(map: Map<String, Any?>, key: String?, ignoreKey: String?): String {
      // The map is copied so that removing ignoreKey leaves the caller's map unchanged.
      val tempMap = LinkedHashMap(map)
      ignoreKey?.let {
          tempMap.remove(it)
      }
      // Keys are sorted in natural order, so {b=2, a=1} with key "k" gives "a=1&b=2&key=k". Null
      // values appear as "null".
      val signStr = tempMap.toSortedMap().entries
          .joinToString("&") { "${it.key}=${it.value}" } + "&key=$key"

      val md = MessageDigest.getInstance("md5")
      md.update(signStr.toByteArray())
      val digest = md.digest()
      val md5Hex = java.lang.StringBuilder()
      for (b in digest) {
          // Masking makes negative bytes 0..255. A single-digit result is zero-padded, so byte
          // 0x0A becomes "0a".
          val hex = (b.toInt() and 0xFF).toString(16)
          if (hex.length < 2) {
              md5Hex.append("0")
          }
          md5Hex.append(hex)
      }
      return md5Hex.toString().uppercase()
  }

  val fieldNameComparator = FieldNameComparator()
  /**
   * Entries in these caches are never removed.
   */
  val annotatedFieldsCache = HashMap<Class<*>, List<Field>>()
  val signFieldCache: HashMap<Class<*>, Field?> = HashMap()

  @Suppress("UNCHECKED_CAST")
  fun signObject(`object`: Any, key: String?) {

      val signContent: String? = when (`object`) {
          is Map<*, *> -> {
              genMapSign(`object` as Map<String, Any>, key, null)
          }
          else -> {
              // Objects without @Sign produce no signature, and the method returns without
              // changing them.
              val sign: Sign? = `object`.javaClass.getAnnotation(Sign::class.java)
              if (sign == null) {
                  null
              } else {
                  val fields = annotatedFieldsCache.getOrPut(`object`.javaClass) {
                      getSignFields(`object`.javaClass)
                  }
                  var error = false
                  StringBuilder().run {
                      for (f in fields) {
                          // This skips any field with the sign field's name, including one
                          // collected from a superclass.
                          if (f.name == sign.value) continue
                          try {
                              append(f.name)
                              append("=")
                              // Reflection reads the value; getSignFields has already made the
                              // field accessible. For fields a=1 and b=x with key "k", the string
                              // becomes "a=1&b=x&key=k".
                              val value = f[`object`]
                              append(value)
                              append("&")
                          } catch (e: IllegalAccessException) {
                              // An inaccessible field aborts signing, and the object is left
                              // unchanged.
                              error = true
                              break
                          }
                      }
                      if (!error) {
                          append("key=")
                          append(key)
                          val signStr = toString()
                          val md = MessageDigest.getInstance("md5")
                          md.update(signStr.toByteArray())
                          val digest = md.digest()
                          val md5Hex = java.lang.StringBuilder()
                          for (b in digest) {
                              val hex = (b.toInt() and 0xFF).toString(16)
                              if (hex.length < 2) {
                                  md5Hex.append("0")
                              }
                              md5Hex.append(hex)
                          }
                          md5Hex.toString().uppercase()
                      } else {
                          null
                      }
                  }
              }
          }
      }

      if (signContent == null) {

          return
      }

      val field: Field? = findSignField(`object`.javaClass, `object`.javaClass.getAnnotation(Sign::class.java))

      if (field == null) {

          return
      }

      try {
          // Any failure to write the signature is silently ignored.
          field[`object`] = signContent
      } catch (e: java.lang.Exception) {
      }
  }

  fun getSignFields(clazz: Class<*>): ArrayList<Field> {
      val fields = ArrayList<Field>()
      // The annotation is expected here: signObject calls this only for annotated classes, and the
      // recursion below only for annotated superclasses.
      val annotation: Sign = clazz.getAnnotation(Sign::class.java)


      val declaredFields = clazz.declaredFields
      for (field in declaredFields) {
          if (!Modifier.isStatic(field.modifiers)
              && field.getAnnotation(SignIgnore::class.java) == null
              && field.name != annotation.value
          ) {
              fields.add(field)
              field.isAccessible = true
          }
      }
      clazz.superclass.let {
          // With superSign set, inherited fields are merged in and then sorted together with the
          // class's own fields by name.
          if (annotation.superSign) {
              if (it.getAnnotation(Sign::class.java) != null) {
                  fields.addAll(getSignFields(it))
              }
          }
      }

      Collections.sort(fields, fieldNameComparator)
      return fields
  }

  private fun findSignField(clazz: Class<*>, signV: Sign?): Field? {
      if (signV == null) {
          return null
      }
      // Only found fields are cached, so a missing sign field is searched for again on every call.
      var field = signFieldCache[clazz]
      if (field != null) {
          return field
      }

      var c: Class<*>? = clazz
      while (c != null) {
          try {
              field = c.getDeclaredField(signV.value)

              field.isAccessible = true

              signFieldCache[clazz] = field
              return field

          } catch (ignore: NoSuchFieldException) {
          }
          // The search moves to the superclass only while superSign is set and that superclass
          // also has @Sign.
          c = c.superclass?.takeIf { signV.superSign && it.getAnnotation(Sign::class.java) != null }
      }
      return null
  }


}
