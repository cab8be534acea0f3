package unnamed

/**
 * Marker of a type that classifies values; KClassType and JClassProvider extend it.
 */
interface Classifier
