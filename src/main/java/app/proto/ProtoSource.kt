package app.proto

import app.dispatch.ProtoResult

interface ProtoSource {
    fun create(): ProtoResult
}
