package rest

enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
