/*
 * Offers one shared helper, created on first use under a lock, whose capture call forwards to a
 * lazily built ScreenShotImpl backed by a ScreenShotEngine.
 */
package unnamed

import android.content.Context
import android.view.View

class ScreenshotHelper {
	
	companion object{
		val instance : ScreenshotHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
			ScreenshotHelper()
		}
	}
	
	
	val screenShot by lazy {
		ScreenShotImpl(ScreenShotEngine())
	}
	
	fun capture(context : Context, viewNeedScreenshot : View, callback : ScreenshotCallback?){
		screenShot.takeScreenshot(context, viewNeedScreenshot, callback)
	}
	
}
