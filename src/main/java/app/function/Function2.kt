/*
 * Declares a callable with two arguments returning R, as a Function<R> subtype.
 */
package app.function

interface Function2<P1, P2, R>: Function<R> {
    fun invoke(p1:P1, p2:P2):R
}
