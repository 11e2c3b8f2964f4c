package app.dispatch

import app.builder.ProtoBuilder

class ProtoResult(val builder: ProtoBuilder, val flags: Int, val tag: Byte)
