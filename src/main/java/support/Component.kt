package support

/** Marks a component of the app's client layer. */
interface Component
