package unnamed

/**
 * Marker extending ResultMarker for the same R; adds no members.
 */
internal interface TypedMarker<R> : ResultMarker<R>
