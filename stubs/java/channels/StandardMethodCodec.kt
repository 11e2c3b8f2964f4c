// Flutter's StandardMethodCodec under the name the project's engine channels use.
package channels

typealias StandardMethodCodec = io.flutter.plugin.common.StandardMethodCodec
