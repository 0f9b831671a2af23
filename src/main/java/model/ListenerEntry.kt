package model

/**
 * One entry of AdResultCallback's listener list.
 */
class ListenerEntry(val listener: Any?)
