package app.options

import app.proto.LineStyle

class OptionsHolder(val type: Int, val enabled: Boolean) {
    var style: LineStyle? = null
}
