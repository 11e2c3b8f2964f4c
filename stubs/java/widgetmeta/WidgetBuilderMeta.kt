// Stand-in for a library builder's metadata (invented name): nothing of it is called.
package widgetmeta

interface WidgetBuilderMeta
