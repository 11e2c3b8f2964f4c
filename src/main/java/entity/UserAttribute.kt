package entity

/**
 * A row of USERATTRIBUTES: a user attribute kept for the unique id it belongs to; its data type
 * (an AttributeValueType name) is kept beside it in ATTRIBUTE_CACHE.
 */
class UserAttribute(val name: String, val value: String, val uniqueId: String = value, val dataType: String = "STRING")
