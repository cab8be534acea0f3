package unnamed

/**
 * Read-only value source; covariant T lets a subtype provider stand in.
 */
interface ValueProvider<out T> {
	val value : T
}
