package com.brivaza.translate_ja.utils.sign

/**
 * Marks a class whose fields SignUtils signs; value names the field that receives the signature,
 * superSign also signs the fields of a signed superclass.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Sign(val value: String = "sign", val superSign: Boolean = true)

/** A field SignUtils leaves out of the signature. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SignIgnore
