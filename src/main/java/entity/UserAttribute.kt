package entity

/** A row of USERATTRIBUTES: a user attribute kept for the unique id it belongs to. */
class UserAttribute(val name: String, val value: String, val uniqueId: String = value)
