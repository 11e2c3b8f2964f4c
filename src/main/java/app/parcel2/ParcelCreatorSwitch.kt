/*
 * Rebuilds objects from Parcel data for thirty result types, picking the type by the kind number
 * given to the constructor, so one class can act as the CREATOR for all of them. Most kinds follow
 * one pattern: validateHeader yields the position where the record ends, a loop reads one int
 * header per field and dispatches on its low 16 bits to a typed read helper, ids with no branch go
 * to skipField, ensureAtEnd receives the end, and the collected locals go to the target
 * constructor. A field that never appears keeps the default its branch starts with. Kinds 0 and 1
 * read fixed-order values instead, kinds 23, 24 and 28 hand the parcel straight to a constructor,
 * and kinds 3 and 4 walk the fields and then rewind for the library's own creator. newArray maps
 * the same kind numbers to element types and has to stay in step with createFromParcel.
 */
package app.parcel2

import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource
import androidx.activity.result.ActivityResult as ActivityResultData
import androidx.activity.result.IntentSenderRequest
import app.data.BatchRequest
import app.data.FlagSet
import app.data.RangeSpec
import app.data.SampleSpec
import app.data.StatusResult
import app.data.TimedRequest
import app.inapp.actions.BundleHolder
import app.inapp.actions.BundleWrapper
import app.inapp.actions.DetailRecord
import app.inapp.actions.ExtendedSettings
import app.inapp.actions.IndexedText
import app.inapp.actions.IntListHolder
import app.inapp.actions.OptionalValues
import app.inapp.actions.RecordEntry
import app.inapp.actions.RecordListHolder
import app.inapp.actions.TaggedValue
import app.inapp.actions.TimestampPair
import app.blobs.ByteBlobs
import app.internal.ParcelFieldReader.checkFieldSize
import app.internal.ParcelFieldReader.checkSize
import app.internal.ParcelFieldReader.ensureAtEnd
import app.internal.ParcelFieldReader.readBooleanField
import app.internal.ParcelFieldReader.readBundleField
import app.internal.ParcelFieldReader.readByteArrayArrayField
import app.internal.ParcelFieldReader.readByteArrayField
import app.internal.ParcelFieldReader.readFieldSize
import app.internal.ParcelFieldReader.readFloatField
import app.internal.ParcelFieldReader.readIntArrayField
import app.internal.ParcelFieldReader.readIntField
import app.internal.ParcelFieldReader.readLongField
import app.internal.ParcelFieldReader.readLongObjectField
import app.internal.ParcelFieldReader.readParcelableField
import app.internal.ParcelFieldReader.readStringField
import app.internal.ParcelFieldReader.readStringListField
import app.internal.ParcelFieldReader.readTypedArrayField
import app.internal.ParcelFieldReader.readTypedListField
import app.internal.ParcelFieldReader.skipField
import app.internal.ParcelFieldReader.validateHeader
import app.items.ItemList
import app.items.SizedItem
import app.parcel.ParcelHandle
import app.parcel.ParcelWrapper
import app.payload.ParcelPayload
import app.util.TrackingData
import com.google.android.gms.auth.TokenData
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import lorrirex.ComponentRef

/**
 * Shared [Parcelable.Creator] for several parcelable types; [kind] selects the type it reads and creates.
 */
class ParcelCreatorSwitch(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Reads from the parcel's current data position and advances it past what it consumes, so the
     * caller must position the parcel at the start of the record. The branch is chosen by kind on
     * every call, and any kind outside 0 to 28, negatives included, falls to the last branch.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> {
                // Fixed-order layout with no field ids: a result code, then an int presence
                // marker. A marker of 0 leaves data null; any other value makes Intent.CREATOR
                // read the Intent inline right after it.
                val resultCode = parcel.readInt()
                val data = if (parcel.readInt() == 0) null else
                    Intent.CREATOR.createFromParcel(parcel)
                ActivityResultData(resultCode, data)
            }
            1 -> {
                // The sender is required, because the !! throws if readParcelable yields null. The
                // fill-in Intent may be null and is passed on unchanged.
                val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val fill = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                // The two ints are consumed in this order, so a writer has to put the value named
                // flags before the one named mask.
                val flags = parcel.readInt()
                val mask = parcel.readInt()
                // Read in the order IntentSenderRequest writes them: flags mask, then flag values.
                IntentSenderRequest.Builder(sender).setFillInIntent(fill).setFlags(mask, flags).build()
            }
            2 -> {
                // validateHeader consumes the record header and returns the absolute end position
                // of the record, which bounds the field loop below.
                val end = validateHeader(parcel)
                // These are the values used for absent fields: with no field 1 in the record,
                // periodMs stays Long.MAX_VALUE.
                var periodMs = Long.MAX_VALUE
                var priority = 0
                var oneShot = false
                var source: TrackingData? = null
                // The loop runs until the position reaches end. Ids 4 and any id above 5 go to
                // skipField, so extra fields from a writer do not stop the read.
                while (parcel.dataPosition() < end) {
                    // Each field starts with an int header h. toChar keeps only the low 16 bits,
                    // so the when matches on the field id whatever the upper half holds, while the
                    // read helpers receive the whole h.
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> periodMs = readLongField(parcel, h)
                        '\u0002' -> priority = readIntField(parcel, h)
                        '\u0003' -> oneShot = readBooleanField(parcel, h)
                        '\u0005' -> source = readParcelableField(parcel, h, TrackingData.CREATOR)
                        else -> skipField(parcel, h)
                    }
                }
                // Once the loop has stopped, ensureAtEnd is handed the end taken from the header,
                // before any object is built.
                ensureAtEnd(parcel, end)
                // TimedRequest receives the values in field-id order: 1, 2, 3, then 5.
                TimedRequest(periodMs, priority, oneShot, source)
            }
            3 -> {
                // start is taken before validateHeader, so the whole record, header included, can
                // be read again after the walk below.
                val start = parcel.dataPosition()
                val end = validateHeader(parcel)
                // These locals only steer the walk over the fields. None of them reaches the
                // returned object, because the record is read again from start further down.
                var subscribed = 1000
                var seqNum = 0L
                var overallVersion = 1
                var cellStatus = 1
                var specs: Array<RangeSpec>? = null
                // Field 6 is read as a boolean and the value is dropped. Unknown ids, by contrast,
                // go through skipField.
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> overallVersion = readIntField(parcel, h)
                        '\u0002' -> cellStatus = readIntField(parcel, h)
                        '\u0003' -> seqNum = readLongField(parcel, h)
                        '\u0004' -> subscribed = readIntField(parcel, h)
                        '\u0005' -> specs = readTypedArrayField(parcel, h, RangeSpec.CREATOR)
                        '\u0006' -> readBooleanField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                // The argument order is the constructor's, so subscribed (field 4) comes first
                // even though its field id is higher.
                // play-services-location keeps this constructor internal: its own creator builds
                // the object from the same fields.
                parcel.setDataPosition(start)
                // The returned object comes entirely from LocationAvailability.CREATOR reading
                // from start. The parcel's final position is wherever that creator leaves it, not
                // the end checked above.
                LocationAvailability.CREATOR.createFromParcel(parcel)
            }
            4 -> {
                // Same two-pass scheme as kind 3: walk the fields once from the header, then
                // rewind to start for the library creator.
                val start = parcel.dataPosition()
                val end = validateHeader(parcel)
                // Defaults for absent fields: 3,600,000 ms is one hour and 600,000 ms is ten
                // minutes. As in kind 3, none of these locals is passed to the result.
                var priority = 102
                var intervalMs = 3600000L
                var fastestMs = 600000L
                var expirationMs = Long.MAX_VALUE
                var numUpdates = Int.MAX_VALUE
                var smallestDisplacement = 0f
                var minUpdateIntervalMs = 0L
                var maxWaitTimeMs = Long.MAX_VALUE
                var waiting = false
                var granularityM = -1L
                var maxUpdateAgeMs = 0
                var deviceHintBitmap = 0
                var batchHint = false
                // workSource starts as an empty WorkSource rather than null. If field 16 is
                // present, its slot takes whatever readParcelableField returns.
                var workSource: WorkSource? = WorkSource()
                var source: TrackingData? = null
                // Ids 4 and 14 have no branch and go through skipField like any unknown id.
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> priority = readIntField(parcel, h)
                        '\u0002' -> intervalMs = readLongField(parcel, h)
                        '\u0003' -> fastestMs = readLongField(parcel, h)
                        '\u0005' -> expirationMs = readLongField(parcel, h)
                        '\u0006' -> numUpdates = readIntField(parcel, h)
                        '\u0007' -> smallestDisplacement = readFloatField(parcel, h)
                        '\u0008' -> minUpdateIntervalMs = readLongField(parcel, h)
                        '\t' -> waiting = readBooleanField(parcel, h)
                        '\n' -> maxWaitTimeMs = readLongField(parcel, h)
                        '\u000b' -> granularityM = readLongField(parcel, h)
                        '\u000c' -> maxUpdateAgeMs = readIntField(parcel, h)
                        '\r' -> deviceHintBitmap = readIntField(parcel, h)
                        '\u000f' -> batchHint = readBooleanField(parcel, h)
                        '\u0010' -> workSource = readParcelableField(parcel, h, WorkSource.CREATOR)
                        '\u0011' -> source = readParcelableField(parcel, h, TrackingData.CREATOR)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                // minUpdateIntervalMs is passed fourth, ahead of expirationMs, which does not
                // match the field-id order. Keep this list aligned with the constructor and not
                // with the reads.
                // play-services-location keeps this constructor internal: its own creator builds
                // the object from the same fields.
                parcel.setDataPosition(start)
                // The result is built only by LocationRequest.CREATOR from the rewound position,
                // so that creator's reading alone decides the field values.
                LocationRequest.CREATOR.createFromParcel(parcel)
            }
            5 -> {
                val end = validateHeader(parcel)
                // items starts empty, so a record without field 1 still yields a LocationResult
                // holding an empty list, not null.
                var items: List<Location> = emptyList()
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> items = readTypedListField(parcel, h, Location.CREATOR)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                LocationResult.create(items)
            }
            6 -> {
                val end = validateHeader(parcel)
                // requests stays null when field 1 is absent. Its elements are built by
                // LocationRequest.CREATOR from the library, not by kind 4 of this class.
                var requests: java.util.ArrayList<LocationRequest>? = null
                var wifiScan = false
                var revoked = false
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> requests = readTypedListField(parcel, h, LocationRequest.CREATOR)
                        '\u0002' -> wifiScan = readBooleanField(parcel, h)
                        '\u0003' -> revoked = readBooleanField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                BatchRequest(requests, wifiScan, revoked)
            }
            7 -> {
                val end = validateHeader(parcel)
                // Both nested objects are built by their own CREATORs, and each stays null when
                // its field is absent.
                var status: Status? = null
                var flags: FlagSet? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> status = readParcelableField(parcel, h, Status.CREATOR)
                        '\u0002' -> flags = readParcelableField(parcel, h, FlagSet.CREATOR)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                StatusResult(status, flags)
            }
            8 -> {
                val end = validateHeader(parcel)
                // All six flags default to false, and field ids 1 to 6 map in order onto the
                // FlagSet constructor arguments.
                var hasWifi = false
                var hasGps = false
                var hasCellNetwork = false
                var collectsMovement = false
                var collectsNetworkQuality = false
                var collectsBatteryStatus = false
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> hasWifi = readBooleanField(parcel, h)
                        '\u0002' -> hasGps = readBooleanField(parcel, h)
                        '\u0003' -> hasCellNetwork = readBooleanField(parcel, h)
                        '\u0004' -> collectsMovement = readBooleanField(parcel, h)
                        '\u0005' -> collectsNetworkQuality = readBooleanField(parcel, h)
                        '\u0006' -> collectsBatteryStatus = readBooleanField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                FlagSet(hasWifi, hasGps, hasCellNetwork, collectsMovement, collectsNetworkQuality, collectsBatteryStatus)
            }
            9 -> {
                val end = validateHeader(parcel)
                // Defaults for absent fields: both slots are 1 and both frame bounds are -1. Kind
                // 3 reads arrays of these through RangeSpec.CREATOR.
                var firstSlot = 1
                var lastSlot = 1
                var minFrames = -1L
                var maxFrames = -1L
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> firstSlot = readIntField(parcel, h)
                        '\u0002' -> lastSlot = readIntField(parcel, h)
                        '\u0003' -> minFrames = readLongField(parcel, h)
                        '\u0004' -> maxFrames = readLongField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                RangeSpec(firstSlot, lastSlot, minFrames, maxFrames)
            }
            10 -> {
                val end = validateHeader(parcel)
                // accuracyHint stays null unless field 1 carries a non-empty payload.
                var accuracyHint: FloatArray? = null
                var tiltHint = 0f
                var bearingHint = 0f
                var varianceHint = 0f
                var extraHint = 0f
                var stamp = 0L
                // Field 7 is checked against 4 bytes and its int is narrowed to the low byte by
                // toByte. For example 0x1FF becomes -1 and 0x80 becomes -128.
                var mask: Byte = 0
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> {
                            // readFieldSize gives the payload length of field 1 in bytes. A length
                            // of 0 leaves the array null instead of reading anything.
                            val len = readFieldSize(parcel, h)
                            val save = parcel.dataPosition()
                            if (len != 0) {
                                // createFloatArray reads its own count prefix and elements. The
                                // jump to save + len then lands on the field's declared end: with
                                // len 16, a count of 2 and two floats use 4 + 8 = 12 bytes, so the
                                // jump skips the remaining 4.
                                accuracyHint = parcel.createFloatArray()
                                parcel.setDataPosition(save + len)
                            } else {
                                accuracyHint = null
                            }
                        }
                        '\u0004' -> tiltHint = readFloatField(parcel, h)
                        '\u0005' -> bearingHint = readFloatField(parcel, h)
                        '\u0006' -> stamp = readLongField(parcel, h)
                        '\u0007' -> { checkFieldSize(parcel, h, 4); mask = parcel.readInt().toByte() }
                        '\b' -> varianceHint = readFloatField(parcel, h)
                        '\t' -> extraHint = readFloatField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                // Ids 2 and 3 are skipped. The constructor takes stamp (field 6) and mask (field
                // 7) ahead of varianceHint and extraHint (fields 8 and 9).
                SampleSpec(accuracyHint, tiltHint, bearingHint, stamp, mask, varianceHint, extraHint)
            }
            11 -> {
                val end = validateHeader(parcel)
                // TimestampPair takes entry (field 2) first, then offsetMs (field 1) and
                // sysElapsedMs (field 3).
                var entry = 0
                var offsetMs = 0L
                var sysElapsedMs = 0L
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> offsetMs = readLongField(parcel, h)
                        '\u0002' -> entry = readIntField(parcel, h)
                        '\u0003' -> sysElapsedMs = readLongField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                TimestampPair(entry, offsetMs, sysElapsedMs)
            }
            12 -> {
                val end = validateHeader(parcel)
                var segKey: String? = null
                var options: String? = null
                var params: String? = null
                var sourceId: TaggedValue? = null
                var dims: TaggedValue? = null
                // This local kind shadows the creator's kind property for the rest of the branch,
                // so any later reference to kind here means the OptionalValues value.
                var kind: OptionalValues? = null
                var tags: TaggedValue? = null
                var insertedAt = 0L
                var editedAt = 0L
                var expiredAt = 0L
                var live = false
                // Id 1 has no branch and is skipped. The RecordEntry arguments follow ids 2
                // through 12 in order.
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0002' -> segKey = readStringField(parcel, h)
                        '\u0003' -> params = readStringField(parcel, h)
                        '\u0004' -> kind = readParcelableField(parcel, h, OptionalValues.CREATOR)
                        '\u0005' -> insertedAt = readLongField(parcel, h)
                        '\u0006' -> live = readBooleanField(parcel, h)
                        '\u0007' -> options = readStringField(parcel, h)
                        '\u0008' -> dims = readParcelableField(parcel, h, TaggedValue.CREATOR)
                        '\t' -> expiredAt = readLongField(parcel, h)
                        '\n' -> tags = readParcelableField(parcel, h, TaggedValue.CREATOR)
                        '\u000b' -> editedAt = readLongField(parcel, h)
                        '\u000c' -> sourceId = readParcelableField(parcel, h, TaggedValue.CREATOR)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                RecordEntry(segKey, params, kind, insertedAt, live, options, dims, expiredAt, tags, editedAt, sourceId)
            }
            13 -> {
                val end = validateHeader(parcel)
                // Kinds 13 and 14 differ only in the id that carries the Bundle: 1 here, 2 in kind
                // 14. A Bundle under the other id is skipped and cached stays null.
                var cached: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> cached = readBundleField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                BundleHolder(cached)
            }
            14 -> {
                val end = validateHeader(parcel)
                // Only field 2 is read. A Bundle written under id 1 is skipped, leaving cached
                // null.
                var cached: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0002' -> cached = readBundleField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                BundleWrapper(cached)
            }
            15 -> {
                val end = validateHeader(parcel)
                var key: String? = null
                // Id 1 is skipped. key, value and role stay null and t stays 0 when their fields
                // are absent.
                var value: BundleWrapper? = null
                var role: String? = null
                var t = 0L
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0002' -> key = readStringField(parcel, h)
                        '\u0003' -> value = readParcelableField(parcel, h, BundleWrapper.CREATOR)
                        '\u0004' -> role = readStringField(parcel, h)
                        '\u0005' -> t = readLongField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                TaggedValue(key, value, role, t)
            }
            16 -> {
                val end = validateHeader(parcel)
                var label: String? = null
                var code = 0L
                var slot = 0
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> label = readStringField(parcel, h)
                        '\u0002' -> code = readLongField(parcel, h)
                        '\u0003' -> slot = readIntField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                // IndexedText takes slot (field 3) first, then label (field 1) and code (field 2).
                IndexedText(slot, label, code)
            }
            17 -> {
                val end = validateHeader(parcel)
                var timestamp = 0L
                // bytes, label, extras and tag stay null when absent. The DetailRecord arguments
                // follow field ids 1 to 7 in order.
                var bytes: ByteArray? = null
                var label: String? = null
                var extras: Bundle? = null
                var slot = 0
                var window = 0L
                var tag: String? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> timestamp = readLongField(parcel, h)
                        '\u0002' -> bytes = readByteArrayField(parcel, h)
                        '\u0003' -> label = readStringField(parcel, h)
                        '\u0004' -> extras = readBundleField(parcel, h)
                        '\u0005' -> slot = readIntField(parcel, h)
                        '\u0006' -> window = readLongField(parcel, h)
                        '\u0007' -> tag = readStringField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                DetailRecord(timestamp, bytes, label, extras, slot, window, tag)
            }
            18 -> {
                val end = validateHeader(parcel)
                var values: java.util.ArrayList<Int>? = null
                // Field 1 holds an int count followed by that many ints. The range end is read
                // once, and the jump to save + len then lands on the field's end. With len 12 and
                // a count of 2, 4 + 8 = 12 bytes are read and the jump lands where reading
                // stopped. A len of 0 gives null, not an empty list.
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> { val len = readFieldSize(parcel, h); val save = parcel.dataPosition(); if (len != 0) { values = java.util.ArrayList<Int>(); for (i in 0 until parcel.readInt()) values.add(parcel.readInt()); parcel.setDataPosition(save + len) } else values = null }
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                IntListHolder(values)
            }
            19 -> {
                val end = validateHeader(parcel)
                // list stays null when field 1 is absent. Each element is built by
                // DetailRecord.CREATOR.
                var list: java.util.ArrayList<DetailRecord>? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> list = readTypedListField(parcel, h, DetailRecord.CREATOR)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                RecordListHolder(list)
            }
            20 -> {
                val end = validateHeader(parcel)
                var stamp = 0
                var optStr: String? = null
                var optLong: Long? = null
                // optLong, optInt and optDouble are nullable. A zero-length field gives null;
                // otherwise the payload is checked against 4 or 8 bytes and read as a float or a
                // double. optInt holds a Float despite its name.
                var optInt: Float? = null
                var optDouble: Double? = null
                var longValue = 0L
                var optText: String? = null
                var optExtra: String? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> stamp = readIntField(parcel, h)
                        '\u0002' -> optStr = readStringField(parcel, h)
                        '\u0003' -> longValue = readLongField(parcel, h)
                        '\u0004' -> optLong = readLongObjectField(parcel, h)
                        '\u0005' -> { val len = readFieldSize(parcel, h); if (len == 0) optInt = null else { checkSize(parcel, len, 4); optInt = parcel.readFloat() } }
                        '\u0006' -> optText = readStringField(parcel, h)
                        '\u0007' -> optExtra = readStringField(parcel, h)
                        '\b' -> { val len = readFieldSize(parcel, h); if (len == 0) optDouble = null else { checkSize(parcel, len, 8); optDouble = parcel.readDouble() } }
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                // The argument order is not the field-id order. longValue (field 3) precedes
                // optLong (field 4), and optDouble (field 8) comes last after optText and
                // optExtra.
                OptionalValues(stamp, optStr, longValue, optLong, optInt, optText, optExtra, optDouble)
            }
            21 -> {
                val end = validateHeader(parcel)
                var caption: String? = null
                var subTitle: String? = null
                var kicker: String? = null
                var tagline: String? = null
                var prompt: String? = null
                var cueSound: String? = null
                var cueVibrate = false
                var cueLight = false
                var cueSequence = 0L
                var cueIntensity: String? = null
                var iconPath = 0L
                var channelCount = 0
                // Several defaults are not zero or null. supportsMirror and remote start true,
                // muted starts at 100, and seenCount starts at Int.MIN_VALUE widened to Long.
                // loginBits, greetPrefix, replyKey and infoTitle start as empty strings where the
                // other strings start null.
                var supportsMirror = true
                // canForward has three states. If field 0x15 has zero length it stays null;
                // otherwise the payload is checked against 4 bytes and any nonzero int means true.
                var canForward: Boolean? = null
                var timeoutMs = 0L
                var savedAt = 0L
                var entries: java.util.ArrayList<String>? = null
                var loginBits: String? = ""
                var greetPrefix: String? = ""
                var greetPhrase: String? = null
                var replyKey: String? = ""
                var seenCount = -2147483648L
                var newTitle: String? = null
                var dismissed = 0L
                var remote = true
                var muted = 100
                var infoTitle: String? = ""
                var duration = 0L
                var removed = false
                var icon = 0
                var order = 0
                var source: String? = null
                var ver = 0L
                // Ids 13, 17, 20 and 33 have no branch and are skipped. The printable literals
                // below are ids 32 (' ') and 34 to 38 ('"' to '&').
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0002' -> caption = readStringField(parcel, h)
                        '\u0003' -> subTitle = readStringField(parcel, h)
                        '\u0004' -> kicker = readStringField(parcel, h)
                        '\u0005' -> tagline = readStringField(parcel, h)
                        '\u0006' -> cueSequence = readLongField(parcel, h)
                        '\u0007' -> iconPath = readLongField(parcel, h)
                        '\b' -> cueSound = readStringField(parcel, h)
                        '\t' -> supportsMirror = readBooleanField(parcel, h)
                        '\n' -> cueLight = readBooleanField(parcel, h)
                        '\u000b' -> seenCount = readLongField(parcel, h)
                        '\u000c' -> cueIntensity = readStringField(parcel, h)
                        '\u000e' -> dismissed = readLongField(parcel, h)
                        '\u000f' -> channelCount = readIntField(parcel, h)
                        '\u0010' -> remote = readBooleanField(parcel, h)
                        '\u0012' -> cueVibrate = readBooleanField(parcel, h)
                        '\u0013' -> prompt = readStringField(parcel, h)
                        '\u0015' -> { val len = readFieldSize(parcel, h); if (len == 0) canForward = null else { checkSize(parcel, len, 4); canForward = parcel.readInt() != 0 } }
                        '\u0016' -> savedAt = readLongField(parcel, h)
                        '\u0017' -> entries = readStringListField(parcel, h)
                        '\u0018' -> greetPhrase = readStringField(parcel, h)
                        '\u0019' -> greetPrefix = readStringField(parcel, h)
                        '\u001a' -> replyKey = readStringField(parcel, h)
                        '\u001b' -> newTitle = readStringField(parcel, h)
                        '\u001c' -> removed = readBooleanField(parcel, h)
                        '\u001d' -> duration = readLongField(parcel, h)
                        '\u001e' -> muted = readIntField(parcel, h)
                        '\u001f' -> infoTitle = readStringField(parcel, h)
                        ' ' -> order = readIntField(parcel, h)
                        '"' -> ver = readLongField(parcel, h)
                        '#' -> source = readStringField(parcel, h)
                        '$' -> loginBits = readStringField(parcel, h)
                        '%' -> timeoutMs = readLongField(parcel, h)
                        '&' -> icon = readIntField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                // The constructor arguments follow field-id order from 2 to 38, not the order in
                // which the locals are declared.
                ExtendedSettings(caption, subTitle, kicker, tagline, cueSequence, iconPath, cueSound, supportsMirror, cueLight, seenCount, cueIntensity, dismissed, channelCount, remote, cueVibrate, prompt, canForward, savedAt, entries, greetPhrase, greetPrefix, replyKey, newTitle, removed, duration, muted, infoTitle, order, ver, source, loginBits, timeoutMs, icon)
            }
            22 -> {
                val end = validateHeader(parcel)
                // Every blob stays null when its field is absent. Id 1 is skipped, and the
                // ByteBlobs arguments follow ids 2 to 9 in order.
                var metaBlob: Array<ByteArray>? = null
                var flagsBlob: IntArray? = null
                var policyBlob: Array<ByteArray>? = null
                var localBlob: Array<ByteArray>? = null
                var paramsBlob: Array<ByteArray>? = null
                var cached: ByteArray? = null
                var name: String? = null
                var captionOverride: Array<ByteArray>? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0002' -> name = readStringField(parcel, h)
                        '\u0003' -> cached = readByteArrayField(parcel, h)
                        '\u0004' -> metaBlob = readByteArrayArrayField(parcel, h)
                        '\u0005' -> policyBlob = readByteArrayArrayField(parcel, h)
                        '\u0006' -> paramsBlob = readByteArrayArrayField(parcel, h)
                        '\u0007' -> localBlob = readByteArrayArrayField(parcel, h)
                        '\b' -> flagsBlob = readIntArrayField(parcel, h)
                        '\t' -> captionOverride = readByteArrayArrayField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                ByteBlobs(name, cached, metaBlob, policyBlob, paramsBlob, localBlob, flagsBlob, captionOverride)
            }
            // No header is read here. The parcel goes straight to the ParcelHandle constructor,
            // whose reading decides how far the position advances.
            23 -> ParcelHandle(parcel)
            // Like kind 23, this branch passes the parcel unread to the ParcelWrapper constructor.
            24 -> ParcelWrapper(parcel)
            25 -> {
                val end = validateHeader(parcel)
                // The SizedItem arguments follow field ids 1 to 6 in order. Kind 26 builds lists
                // of these through SizedItem.CREATOR.
                var slot = 0
                var code = 0L
                var description: String? = null
                var height = 0
                var width = 0
                var tag: String? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> slot = readIntField(parcel, h)
                        '\u0002' -> code = readLongField(parcel, h)
                        '\u0003' -> description = readStringField(parcel, h)
                        '\u0004' -> height = readIntField(parcel, h)
                        '\u0005' -> width = readIntField(parcel, h)
                        '\u0006' -> tag = readStringField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                SizedItem(slot, code, description, height, width, tag)
            }
            26 -> {
                val end = validateHeader(parcel)
                // count is kept as written and never compared with the size of entries. entries
                // stays null when field 2 is absent.
                var count = 0
                var entries: java.util.ArrayList<SizedItem>? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> count = readIntField(parcel, h)
                        '\u0002' -> entries = readTypedListField(parcel, h, SizedItem.CREATOR)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                ItemList(count, entries)
            }
            27 -> {
                val end = validateHeader(parcel)
                // expiresAtS is a nullable Long from readLongObjectField and stays null when field
                // 3 is absent. TokenData receives the values in field-id order 1 to 7.
                var accessToken: String? = null
                var expiresAtS: Long? = null
                var grantedScopes: java.util.ArrayList<String>? = null
                var tokenType: String? = null
                var isCached = false
                var locked = false
                var stamp = 0
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> stamp = readIntField(parcel, h)
                        '\u0002' -> accessToken = readStringField(parcel, h)
                        '\u0003' -> expiresAtS = readLongObjectField(parcel, h)
                        '\u0004' -> isCached = readBooleanField(parcel, h)
                        '\u0005' -> locked = readBooleanField(parcel, h)
                        '\u0006' -> grantedScopes = readStringListField(parcel, h)
                        '\u0007' -> tokenType = readStringField(parcel, h)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                TokenData(stamp, accessToken, expiresAtS, isCached, locked, grantedScopes, tokenType)
            }
            28 -> ParcelPayload(parcel)
            else -> {
                // Catch-all: any kind not matched above, such as 29 or -1, parses the record with
                // this three-field layout and yields a ComponentRef. An unexpected kind therefore
                // does not fail at this point.
                val end = validateHeader(parcel)
                var componentIdx2 = 0
                var requestCode2 = 0
                var targetIntent: Intent? = null
                while (parcel.dataPosition() < end) {
                    val h = parcel.readInt()
                    when (h.toChar()) {
                        '\u0001' -> componentIdx2 = readIntField(parcel, h)
                        '\u0002' -> requestCode2 = readIntField(parcel, h)
                        '\u0003' -> targetIntent = readParcelableField(parcel, h, android.content.Intent.CREATOR)
                        else -> skipField(parcel, h)
                    }
                }
                ensureAtEnd(parcel, end)
                ComponentRef(componentIdx2, requestCode2, targetIntent)
            }
        }
    }

    /**
     * Uses the same kind-to-type mapping as createFromParcel, and unmatched kinds get ComponentRef
     * arrays, mirroring its last branch. Every slot starts null, and a size of 0 gives an empty
     * array.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<ActivityResultData>(size)
        1 -> arrayOfNulls<IntentSenderRequest>(size)
        2 -> arrayOfNulls<TimedRequest>(size)
        3 -> arrayOfNulls<LocationAvailability>(size)
        4 -> arrayOfNulls<LocationRequest>(size)
        5 -> arrayOfNulls<LocationResult>(size)
        6 -> arrayOfNulls<BatchRequest>(size)
        7 -> arrayOfNulls<StatusResult>(size)
        8 -> arrayOfNulls<FlagSet>(size)
        9 -> arrayOfNulls<RangeSpec>(size)
        10 -> arrayOfNulls<SampleSpec>(size)
        11 -> arrayOfNulls<TimestampPair>(size)
        12 -> arrayOfNulls<RecordEntry>(size)
        13 -> arrayOfNulls<BundleHolder>(size)
        14 -> arrayOfNulls<BundleWrapper>(size)
        15 -> arrayOfNulls<TaggedValue>(size)
        16 -> arrayOfNulls<IndexedText>(size)
        17 -> arrayOfNulls<DetailRecord>(size)
        18 -> arrayOfNulls<IntListHolder>(size)
        19 -> arrayOfNulls<RecordListHolder>(size)
        20 -> arrayOfNulls<OptionalValues>(size)
        21 -> arrayOfNulls<ExtendedSettings>(size)
        22 -> arrayOfNulls<ByteBlobs>(size)
        23 -> arrayOfNulls<ParcelHandle>(size)
        24 -> arrayOfNulls<ParcelWrapper>(size)
        25 -> arrayOfNulls<SizedItem>(size)
        26 -> arrayOfNulls<ItemList>(size)
        27 -> arrayOfNulls<TokenData>(size)
        28 -> arrayOfNulls<ParcelPayload>(size)
        else -> arrayOfNulls<ComponentRef>(size)
    }
}
