/*
 * Builds log tags from a class's simple name cut to 23 characters, and checks whether INFO logging
 * is enabled for a tag.
 */
package unnamed

import android.util.Log

fun tagFor(c: Class<*>): String = tagName(c)

fun tagName(c: Class<*>): String {
	val simpleName = c.simpleName
return	if (simpleName.length <= 23) simpleName else simpleName.substring(0, 23)
}

fun logInfo(sh: TagProvider, o: Any?, e: Throwable? = null) {
	if (Log.isLoggable(sh.tag, Log.INFO)) {
		if (e != null) o?.toString()
		else o?.toString()
	}
}
