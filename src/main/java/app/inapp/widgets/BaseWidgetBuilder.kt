package app.inapp.widgets

import app.inapp.meta.WidgetBuilderMeta

/**
 * Base of the in-app widget builders; kind tells which widget it builds.
 */
internal abstract class BaseWidgetBuilder(val widgetBuilderMeta: WidgetBuilderMeta, val kind: Int)
