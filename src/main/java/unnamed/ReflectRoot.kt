package unnamed

/**
 * Root of the reflection hierarchy; ReflectBase opens it for subclasses.
 */
abstract class ReflectRoot
