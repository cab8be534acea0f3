/*
 * Marker classifier tied to a non-null type T, adding no members.
 */
package unnamed

interface KClassType<out T : Any> : Classifier
