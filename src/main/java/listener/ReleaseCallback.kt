package listener

/** Told to let go of its resources when the download manager is released. */
interface ReleaseCallback {
    fun release()
}
