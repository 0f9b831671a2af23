package script

import org.json.JSONObject

/** A function callable from a script bridge with a connection object and arguments. */
interface ScriptFunction {
    fun call(conn: JSONObject?, arguments: Array<Any?>?): Any?
}
