/*
 * Holds a value set at construction, exposed through ValueProvider and shown by toString.
 */
package unnamed

import java.io.Serializable

class InitializedLazy<out T>(override val value: T) : ValueProvider<T>, Serializable {
	override fun toString(): String = value.toString()
}
