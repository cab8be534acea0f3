/*
 * Open class adding nothing to ReflectRoot, so other classes can extend it.
 */
package unnamed

open class ReflectBase : ReflectRoot()
