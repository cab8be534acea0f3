/*
 * Wraps a Java class as a KClassType whose equality and hash both use javaObjectType, so int and
 * Integer compare equal.
 */
package unnamed

class ClassReference(override val jClass: Class<*>) : KClassType<Any>,
	JClassProvider {
	
	override fun equals(other: Any?): Boolean =
		other is ClassReference && this.javaObjectType == other.javaObjectType
	
	override fun hashCode(): Int = this.javaObjectType.hashCode()
	
	override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
