package app.logmessages

/** The push click redirection handler, as its log messages name their owner. */
class ConfigParcel
