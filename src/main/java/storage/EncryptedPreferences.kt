/*
 * Keeps typed values in a SharedPreferences file by packing each into a byte buffer (a 4-byte type
 * id, then the payload), encrypting that through the security handler and storing the encoded
 * string under the caller's key. Reads reverse the steps and fall back to the caller's default on
 * any failure. The same class also builds CMAC keys, writes prefixed log lines, reads themed view
 * attributes, serves lines from a queue and a reader, exposes content info and clears finished
 * requests. Each of these roles takes its data from the three untyped slots that a matching
 * constructor fills, and most methods cast those slots to the types their role expects, so a
 * method of a different role fails on those casts.
 */
package storage

import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import bytes.ByteSeq
import cmac.CmacKey
import cmac.CmacParams
import cmac.CmacVariant
import codec.ValueType
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.moengage.core.internal.security.SecurityHandler
import androidx.appcompat.content.res.AppCompatResources as ColorResources
import errors.ModuleMissingException
import fonts.FontLoader
import androidx.appcompat.content.res.AppCompatResources as DrawableResources
import inputcontent.ContentInfoSource
import java.io.BufferedReader
import java.io.IOException
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.Signature
import java.util.ArrayDeque
import java.util.NoSuchElementException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import keys.KeyMaterial
import logging.LogPrinter
import output.LogSink
import prefs.SecureStore
import rpc.RequestTracker
import security.SecurityHandlerHolder
import support.Handle
import widget.DrawableManager
import androidx.core.content.res.ResourcesCompat.FontCallback

class EncryptedPreferences : SecureStore, OnCompleteListener<Any?>, ContentInfoSource {

    /**
     * First slot: the preferences file, key parameters, log sink, context, line reader, request
     * tracker, signature or content Uri, depending on the constructor.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot: key material, log tag, TypedArray, cipher, clip description or request id; the
     * line reader also uses it as a one-line lookahead, where null means nothing is buffered.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third slot: the lazy secret key, key id, log prefix, queue of pending lines, link Uri,
     * timeout future, handle or mac; getFont replaces a null here with a TypedValue it keeps
     * reusing.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * General three-slot constructor; the third argument only has to be Comparable, which fits an
     * Int key id, a String log prefix, a Uri link or a ScheduledFuture timeout, the values that
     * buildKey, the log methods, getLinkUri and onComplete read back.
     */
    constructor(first: Any?, second: Any?, comparable: Comparable<*>?) {
        primary = first
        secondary = second
        tertiary = comparable
    }

    /**
     * Attribute-reader role; tertiary stays null until getFont first needs a TypedValue.
     */
    constructor(context: Context, typedArray: TypedArray) {
        primary = context
        secondary = typedArray
    }

    /**
     * The encrypted store: primary is the file the values are kept in, tertiary the key, made on
     * first use.
     */
    constructor(preferences: SharedPreferences, secretKey: Lazy<SecretKey>) {
        primary = preferences
        tertiary = secretKey
    }

    constructor(handle: Handle) {
        tertiary = handle
    }

    constructor(signature: Signature) {
        primary = signature
        secondary = null
        tertiary = null
    }

    constructor(cipher: Cipher) {
        secondary = cipher
        primary = null
        tertiary = null
    }

    constructor(mac: Mac) {
        tertiary = mac
        secondary = null
        primary = null
    }

    /**
     * Line-reader role: secondary starts null, so the first hasNextLine call has nothing buffered
     * and goes to the queue, then the reader.
     */
    constructor(queue: ArrayDeque<String>, reader: BufferedReader) {
        tertiary = queue
        primary = reader
    }

    constructor()

    /**
     * Content-info role: primary must hold a Uri here and secondary a ClipDescription, while the
     * link in tertiary may be null.
     */
    override fun getContentUri(): Uri = primary as Uri

    override fun requestAccess() {}

    override fun getLinkUri(): Uri? = tertiary as Uri?

    override fun getWrappedInfo(): Any? = null

    override fun getDescription(): ClipDescription = secondary as ClipDescription

    /**
     * Layout: type id, 4-byte byte length, UTF-8 bytes, so "hi" takes 4 + 4 + 2 = 10 bytes; the
     * length counts bytes, not chars, so "é" records 2. Any failure, including a missing security
     * module, is logged and the write is dropped without the caller being told.
     */
    override fun putString(key: String, value: String) {
        try {
            val stringByteArray = value.toByteArray(StandardCharsets.UTF_8)
            val allocation = ByteBuffer.allocate(stringByteArray.size + 8)
            allocation.putInt(ValueType.STRING.id)
            allocation.putInt(stringByteArray.size)
            allocation.put(stringByteArray)
            val byteArray = allocation.array()
            encrypt(key, byteArray)
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "putString() : " }, 4)
        }
    }

    /**
     * No element count is written: readDecrypted keeps reading length-prefixed strings until the
     * buffer runs out, so the buffer has to be sized exactly.
     */
    override fun putStringSet(key: String, stringSet: Set<String>) {
        try {
            // Sums one 4-byte length per element plus each UTF-8 encoding, and returns that total
            // with the encodings in iteration order.
            fun allocationGroup(): Pair<Int, MutableList<ByteArray>> {
                val stringByteArrays = ArrayList<ByteArray>(stringSet.size)
                var sizeOfAllString = 0
                val stringSize = stringSet.size * 4
                sizeOfAllString += stringSize
                for (item in stringSet) {
                    val value = item.toByteArray(StandardCharsets.UTF_8)
                    stringByteArrays.add(value)
                    sizeOfAllString += value.size
                }
                return Pair(sizeOfAllString, stringByteArrays)
            }

            val totalSet = allocationGroup()
            // Adds 4 for the type id; for {"a", "bc"} that is 2*4 + 1 + 2 + 4 = 15 bytes. An empty
            // set encodes as the type id alone and reads back as an empty set.
            val totalSize = totalSet.first + 4
            val allocation = ByteBuffer.allocate(totalSize)
            allocation.putInt(ValueType.STRING_SET.id)
            for (item in totalSet.second) {
                allocation.putInt(item.size)
                allocation.put(item)
            }

            val byteArray = allocation.array()
            encrypt(key, byteArray)
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "putStringSet() : " }, 4)
        }
    }

    /**
     * 8 = 4-byte type id + 4-byte int, both in ByteBuffer's default big-endian order, which
     * readDecrypted reads back in the same order.
     */
    override fun putInt(value: Int, key: String) {
        try {
            val allocation = ByteBuffer.allocate(8)
            allocation.putInt(ValueType.INT.id)
            allocation.putInt(value)
            val byteArray = allocation.array()
            encrypt(key, byteArray)
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "putInt() : " }, 4)
        }
    }

    override fun putLong(value: Long, key: String) {
        try {
            // 12 = 4-byte type id + 8-byte long.
            val lng = 12
            val allocation = ByteBuffer.allocate(lng)
            allocation.putInt(ValueType.LONG.id)
            allocation.putLong(value)
            val byteArray = allocation.array()
            encrypt(key, byteArray)
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "putLong() : " }, 4)
        }
    }

    override fun putFloat(value: Float, key: String) {
        try {
            // 8 = 4-byte type id + the 4 bytes of the float.
            val length = 8
            val allocation = ByteBuffer.allocate(length)
            allocation.putInt(ValueType.FLOAT.id)
            allocation.putFloat(value)
            val byteArray = allocation.array()
            encrypt(key, byteArray)
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "putFloat() : " }, 4)
        }
    }

    override fun putBoolean(key: String, value: Boolean) {
        try {
            // 5 = 4-byte type id + one byte, 1 for true and 0 for false; reading treats any
            // non-zero byte as true.
            val allocation = ByteBuffer.allocate(5)
            allocation.putInt(ValueType.BOOLEAN.id)
            allocation.put((if (value) 1 else 0).toByte())
            val byteArray = allocation.array()
            encrypt(key, byteArray)
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "putBoolean() : " }, 4)
        }
    }

    // A stored value is its type id followed by the payload, encrypted as a whole.
    @Throws(ModuleMissingException::class)
    fun readDecrypted(key: String): Serializable? {
        val string = (primary as SharedPreferences).getString(key, null) ?: return null
        val base64DecodedBytes = decrypt(string)
        val allocation = ByteBuffer.wrap(base64DecodedBytes)
        allocation.position(0)
        val valueId = allocation.int
        return when (ValueType.map[valueId] as ValueType?) {
            ValueType.STRING -> {
                val size = allocation.int
                // The slice starts at the current position and its limit cuts it to the recorded
                // length, so any bytes after the string are ignored.
                val slice = allocation.slice()
                slice.limit(size)
                StandardCharsets.UTF_8.decode(slice).toString()
            }

            ValueType.STRING_SET -> {
                val strings = LinkedHashSet<String>()
                while (allocation.hasRemaining()) {
                    val size = allocation.int
                    val slice = allocation.slice()
                    slice.limit(size)
                    // Slicing leaves the parent position unchanged, so it is advanced by hand;
                    // without this the loop would read string bytes as the next length.
                    allocation.position(allocation.position() + size)
                    val s = StandardCharsets.UTF_8.decode(slice).toString()
                    strings.add(s)
                }
                strings
            }

            // Each numeric read consumes exactly the width its put method wrote after the type id.
            ValueType.INT -> allocation.int
            ValueType.FLOAT -> allocation.float
            ValueType.LONG -> allocation.long
            ValueType.BOOLEAN -> allocation.get().toInt() != 0

            else -> null
        }
    }

    /**
     * A missing key, a value stored under another type (the as? cast yields null) or any failure
     * all give defValue; errors are logged, never thrown.
     */
    override fun getString(key: String, defValue: String?): String? {
        var result = defValue
        try {
            val stored = readDecrypted(key) as? String
            if (stored != null) {
                result = stored
            }
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "getString() : " }, 4)
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun getSentActivityList(defValue: Set<String>): Set<String> {
        var result: Set<String> = defValue
        try {
            val stored = readDecrypted("sent_activity_list") as? Set<String>
            if (stored != null) {
                result = stored
            }
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "getSentActivityList() : " }, 4)
        }
        return result
    }

    /**
     * A value written by putLong carries the LONG type id and comes back as a Long, so the as? Int
     * cast yields defValue instead of converting it.
     */
    override fun getInt(key: String, defValue: Int): Int {
        var result = defValue
        try {
            val stored = readDecrypted(key) as? Int
            if (stored != null) {
                result = stored
            }
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "getInt() : " }, 4)
        }
        return result
    }

    override fun getLong(key: String, defValue: Long): Long {
        var result = defValue
        try {
            val stored = readDecrypted(key) as? Long
            if (stored != null) {
                result = stored
            }
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "getLong() : " }, 4)
        }
        return result
    }

    /**
     * Only an entry written by putBoolean yields a Boolean; an int 1 stored under the key gives
     * defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        var result = defValue
        try {
            val stored = readDecrypted(key) as? Boolean
            if (stored != null) {
                result = stored
            }
        } catch (t: Throwable) {
            LogPrinter.print(1, t, null, { "getBoolean() : " }, 4)
        }
        return result
    }

    /** Every value of the file, decrypted. */
    fun getAll(): Map<String, Serializable?> = (primary as SharedPreferences).all.keys.associateWith { readDecrypted(it) }

    /**
     * Deletes the stored ciphertext directly, so neither the key nor the security module is
     * needed; a missing key changes nothing.
     */
    override fun remove(key: String) {
        (primary as SharedPreferences).edit()?.remove(key)?.apply()
    }

    /**
     * The lazy key is forced before the handler is checked, so it gets created even when
     * ModuleMissingException follows.
     */
    @Throws(ModuleMissingException::class)
    private fun decrypt(string: String): ByteArray {
        val secretKey = (tertiary as Lazy<*>).value as SecretKey
        val handler: SecurityHandler = SecurityHandlerHolder.securityHandler
            ?: throw ModuleMissingException("Security Module Not integrated")
        return handler.decryptUsingSecretKey(secretKey, string)
    }

    /**
     * Encrypts the packed bytes and stores the encoded string with apply, which updates the
     * in-memory file at once and writes to disk in the background; it fails as decrypt does when
     * the module is absent.
     */
    @Throws(ModuleMissingException::class)
    fun encrypt(key: String, byteArray: ByteArray) {
        val secretKey = (tertiary as Lazy<*>).value as SecretKey
        val handler: SecurityHandler = SecurityHandlerHolder.securityHandler
            ?: throw ModuleMissingException("Security Module Not integrated")
        val encodedString = handler.encryptUsingSecretKey(secretKey, byteArray)
        (primary as SharedPreferences).edit()?.putString(key, encodedString)?.apply()
    }

    // The output prefix is empty, or a marker byte followed by the key id, depending on the variant.
    @Throws(GeneralSecurityException::class)
    fun buildKey(): CmacKey {
        val params = primary as CmacParams?
        if (params != null) {
            val material = secondary as KeyMaterial?
            if (material != null) {
                val length = (material.value as ByteSeq).data.size
                if (params.keySize != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                val noPrefix = CmacVariant.NO_PREFIX
                val variant = params.variant
                if (variant != noPrefix && tertiary as Int? == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (variant == noPrefix && tertiary as Int? != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val outputPrefix: ByteSeq
                if (variant == noPrefix) {
                    outputPrefix = ByteSeq.copyFrom(ByteArray(0))
                } else if (variant != CmacVariant.LEGACY && variant != CmacVariant.CRUNCHY) {
                    if (variant != CmacVariant.TINK) {
                        throw IllegalStateException("Unknown AesCmacParametersParameters.Variant: " + (primary as CmacParams).variant)
                    }
                    // For the id 0x01020304 the prefix is the five bytes 01 01 02 03 04.
                    outputPrefix = ByteSeq.copyFrom(ByteBuffer.allocate(5).put(1.toByte()).putInt(tertiary as Int).array())
                } else {
                    outputPrefix = ByteSeq.copyFrom(ByteBuffer.allocate(5).put(0.toByte()).putInt(tertiary as Int).array())
                }
                return CmacKey(primary as CmacParams, outputPrefix)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    /**
     * Does nothing unless debug is enabled, so formatting and the stack capture are skipped; a
     * throwable's stack trace goes on a new line after the message.
     */
    fun logDebug(message: String, throwable: Throwable?, vararg args: Any?) {
        if (isDebugEnabled()) {
            var text = formatMessage(message, *args)
            if (throwable != null) {
                val builder = StringBuilder(text).append("\n")
                val writer = StringWriter()
                throwable.printStackTrace(PrintWriter(writer))
                text = builder.append(writer.toString()).toString()
            }
            System.currentTimeMillis()
            (primary as LogSink).write(Severity.DEBUG, secondary as String?, text)
        }
    }

    /**
     * Writes no matter what the sink's minimum level is, and the message is formatted with no
     * arguments.
     */
    fun logError(message: String, throwable: Throwable) {
        val text = formatMessage(message)
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        val fullText = text + "\n" + writer.toString()
        System.currentTimeMillis()
        (primary as LogSink).write(Severity.ERROR, secondary as String?, fullText)
    }

    fun logWarning(message: String) {
        val text = formatMessage(message)
        System.currentTimeMillis()
        (primary as LogSink).write(Severity.WARN, secondary as String?, text)
    }

    /**
     * Compares enum ordinals, so debug is on when the sink's minimum level is declared at or
     * before DEBUG in Severity.
     */
    fun isDebugEnabled(): Boolean =
        ((primary as LogSink).minLevel as Severity).ordinal <= Severity.DEBUG.ordinal

    /**
     * String.format runs only when arguments are given, so a message containing % with no
     * arguments passes through unchanged. With the prefix "net", "up" becomes "net - up".
     */
    fun formatMessage(message: String, vararg args: Any?): String {
        var text = message
        if (args.isNotEmpty()) {
            text = String.format(text, *args)
        }
        val prefix = tertiary as String?
        return if (prefix != null) "$prefix - $text" else text
    }

    /**
     * Prefers resolving the resource id through AppCompatResources, and falls back to the array's
     * own value when the attribute is not a resource reference or that lookup returns null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val array = secondary as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                val list = ColorResources.getColorStateList(primary as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return array.getColorStateList(index)
    }

    /**
     * Unlike getColorStateList, a non-zero resource id returns whatever the loader gives, even
     * null, without falling back to the array.
     */
    fun getDrawable(index: Int): Drawable? {
        val array = secondary as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                return DrawableResources.getDrawable(primary as Context, resourceId)
            }
        }
        return array.getDrawable(index)
    }

    /**
     * Returns null, with no array fallback, when the attribute is missing or is not a resource
     * reference; the lookup runs while holding the manager's lock.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        val array = secondary as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context
                val drawable: Drawable?
                synchronized(manager) {
                    drawable = manager.resourceManager.getDrawable(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted. The
     * TypedValue is created once and kept in tertiary, so later calls reuse it.
     */
    fun getFont(index: Int, style: Int, callback: FontCallback?): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        }
        if (tertiary as TypedValue? == null) {
            tertiary = TypedValue()
        }
        val value = tertiary as TypedValue
        val context = primary as Context
        return if (!context.isRestricted) {
            FontLoader.loadFont(context, resourceId, value, style, callback, true, false)
        } else {
            null
        }
    }

    /**
     * Returns the TypedArray to the system; none of the attribute getters may be called after
     * this.
     */
    fun recycle() {
        (secondary as TypedArray).recycle()
    }

    // Queued lines are served first, then non-blank trimmed lines from the reader.
    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        if (secondary as String? != null) {
            return true
        }
        val queue = tertiary as ArrayDeque<*>
        if (!queue.isEmpty()) {
            val queued = queue.poll() as String
            secondary = queued
            return true
        }
        var trimmed: String
        do {
            val line = (primary as BufferedReader).readLine()
            secondary = line
            if (line == null) {
                return false
            }
            trimmed = line.trim()
            secondary = trimmed
        } while (trimmed.isEmpty())
        return true
    }

    /**
     * Calls hasNextLine to fill the lookahead, then clears it so the next call advances; throws
     * NoSuchElementException once the queue and the reader are both exhausted.
     */
    @Throws(IOException::class)
    fun nextLine(): String? {
        if (!hasNextLine()) {
            throw NoSuchElementException()
        }
        val line = secondary as String?
        secondary = null
        return line
    }

    /**
     * Runs the same way for success and failure, since the task is never inspected: it drops the
     * request id from the pending map while holding that map's lock, then cancels the timeout
     * without interrupting it if it is already running.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = primary as RequestTracker
        val requestId = secondary as String?
        val timeout: Future<*> = tertiary as ScheduledFuture<*>
        synchronized(tracker.pendingRequests) {
            tracker.pendingRequests.remove(requestId)
        }
        timeout.cancel(false)
    }

    companion object {
        /**
         * Wraps obtainStyledAttributes with a default style resource of 0; the caller must call
         * recycle when done.
         */
        @JvmStatic
        fun obtainStyled(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): EncryptedPreferences =
            EncryptedPreferences(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
    }
}
