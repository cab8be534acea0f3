/*
 * A Classifier that can hand back its underlying Java class.
 */
package unnamed

interface JClassProvider : Classifier {
	val jClass: Class<*>
}
