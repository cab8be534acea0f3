/*
 * Declares one method that builds and returns a value of type R.
 */
package unnamed

interface Factory<R> {
	fun create(): R
}
