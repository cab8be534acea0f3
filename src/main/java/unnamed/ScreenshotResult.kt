package unnamed

/**
 * A screenshot saved as a PNG file; path is null when it could not be taken.
 */
class ScreenshotResult(val path: String?)
