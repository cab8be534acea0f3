/*
 * Gives each implementer a default log tag derived from its runtime class through tagFor.
 */
package unnamed

interface TagProvider {
	val tag: String
		get() = tagFor(javaClass)
}
