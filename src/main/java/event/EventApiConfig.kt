/*
 * Each getter reads ApiConfig anew, so a base URL set later and the app.server redirect still
 * apply.
 */
package event

import config.ApiConfig

/** Event endpoint URLs (from ApiConfig). */
object EventApiConfig {
    val EVENT_LIST_URL get() = ApiConfig.EVENT_LIST_URL
    val EVENT_RECORDS_URL get() = ApiConfig.EVENT_RECORDS_URL
    val EVENT_DONE_URL get() = ApiConfig.EVENT_DONE_URL
}
