package parser

/** Reads the SDK API's answers; it names the owner of the parse log lines. */
class ResponseParser
