/*
 * Int helpers: a step -1 progression, e.g. 5.toIntRange(1) is 5,4,3,2,1, plus max and min.
 */
package unnamed

fun Int.toIntRange(other: Int) = IntProgression.fromClosedRange(this, other, -1)

fun maxOf(a: Int, b: Int): Int = if (a >= b) a else b

fun minOf(a: Int, b: Int): Int = if (a <= b) a else b
