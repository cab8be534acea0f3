package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a screenshot of a view with the engine and saves it in the app's cache folder.
 */
class ScreenShotImpl(private val engine: ScreenShotEngine) {
	
	/**
	 * Any failure, drawing included, gives a result with a null path. The callback, when given, is
	 * called once on the calling thread.
	 */
	fun takeScreenshot(context: Context, view: View, callback: ScreenshotCallback?) {
		val path = try {
			// Falls back to the internal cache when external storage is unavailable; names differ
			// per millisecond.
			val file = File(context.externalCacheDir ?: context.cacheDir, "screenshot_${System.currentTimeMillis()}.png")
			FileOutputStream(file).use { engine.draw(view).compress(Bitmap.CompressFormat.PNG, 100, it) }
			file.absolutePath
		} catch (e: Exception) {
			null
		}
		callback?.onResult(ScreenshotResult(path))
	}
}
