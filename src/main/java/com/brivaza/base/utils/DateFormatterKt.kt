/*
 * Declares date-time formatters, most created lazily on first access with the default locale; the
 * one fixed to Locale.CHINA is built eagerly.
 */
package com.brivaza.base.utils

import java.text.SimpleDateFormat
import java.util.Locale

private val YMD_FORMATTER = lazy { SimpleDateFormat("y-M-d", Locale.getDefault()) }

private val YMDH_FORMATTER = lazy { SimpleDateFormat("y-M-d-H", Locale.getDefault()) }

val YMDHM_FORMATTER = lazy { SimpleDateFormat("y-M-d H:m", Locale.getDefault()) }

private val TIME_FORMATTER = lazy { SimpleDateFormat() }

private val chinaFormatter = SimpleDateFormat("y-M-d H:m:s", Locale.CHINA)
