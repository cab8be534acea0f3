package unnamed

/**
 * Receives the result of a screenshot.
 */
interface ScreenshotCallback {
	/**
	 * Called once per takeScreenshot; a null path means no file was written.
	 */
	fun onResult(result: ScreenshotResult)
}
