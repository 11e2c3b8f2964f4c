package serialization.core

import serialization.descriptor.DataSet

/**
 * A descriptor made for a generated serializer.
 */
interface GeneratedSerializerProvider

/**
 * The descriptors as an array; an empty list gives an empty array.
 */
fun List<DataSet>?.toDataSetArray(): Array<DataSet> =
    if (isNullOrEmpty()) emptyArray() else toTypedArray()
