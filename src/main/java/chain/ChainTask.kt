package chain

/** A step of a chain that a dialog lets go on. */
interface ChainTask {
    fun proceed()
}
