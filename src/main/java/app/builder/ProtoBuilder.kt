package app.builder

import app.proto.LineConfig
import app.proto.LineType

class ProtoBuilder {
    var lineType: LineType? = null
    var config: LineConfig? = null
}
