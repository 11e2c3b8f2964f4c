package app.channel

/** The report batch helper, as its log messages name their owner. */
class MultiRoleHandler
