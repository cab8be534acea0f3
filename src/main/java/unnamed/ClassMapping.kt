/*
 * Maps a class reference to its boxed Java class: the reference is cast to JClassProvider, and a
 * primitive class is swapped for its wrapper by name.
 */
package unnamed

val <T : Any> KClassType<T>.javaObjectType: Class<T>
	get() {
		val jClass = (this as JClassProvider).jClass as Class<T>
		if (!jClass.isPrimitive) return jClass
		// The wrapper is picked by primitive name, e.g. "int" gives java.lang.Integer; any other
		// name keeps the class itself.
		return when (jClass.name) {
			"boolean" -> java.lang.Boolean::class.java
			"char" -> Character::class.java
			"byte" -> java.lang.Byte::class.java
			"short" -> java.lang.Short::class.java
			"int" -> java.lang.Integer::class.java
			"float" -> java.lang.Float::class.java
			"long" -> java.lang.Long::class.java
			"double" -> java.lang.Double::class.java
			"void" -> Void::class.java
			else -> jClass
		} as Class<T>
	}
