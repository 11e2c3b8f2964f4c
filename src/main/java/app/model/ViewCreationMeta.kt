package app.model

/**
 * Size available to an in-app view; extraHeight is taken off the height (e.g. the status bar).
 */
class ViewCreationMeta(val dimension: BitmapDimension, val extraHeight: Int)
