/*
 * Bundles many unrelated helpers into one class that keeps all of its state in two untyped slots,
 * a and b, whose contents depend on which constructor built the instance. Each method casts a or b
 * to the type it expects. A method therefore works only on an instance made by its matching
 * constructor, and on any other instance it fails with a ClassCastException or a
 * NullPointerException. The main flows are counting discarded events per reason and category and
 * draining them into a client report attached to an envelope, copying database rows and
 * preferences from an unencrypted store into an encrypted one, and creating an RSA key in the
 * Android keystore and using it to unwrap AES keys. Other methods look up transport backends,
 * track cameras, handle share method calls, build rollout state and trim stack traces. The
 * companion's D runs a fixed sequence of table copies, and each copy is isolated so that one
 * failing table does not stop the others.
 */
package io.sentry.internal.debugmeta

import A4.I_2
import G.W_2
import G.Y_2
import G.h0_2
import app.model.SdkInstanceContext as B_2
import app.logging.Logger2
import app.trigger.MessageLog as v_2
import Wb.p_2
import Wb.q_2
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.graphics.SurfaceTexture
import android.os.BaseBundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.ArrayMap
import android.util.LongSparseArray
import android.util.Pair
import android.util.Size
import android.view.Surface
import androidx.camera.core.impl.N_2
import androidx.camera.core.impl.O_2
import androidx.camera.core.impl.l0
import app.internal.q0_2
import c7.t_2
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.measurement.a2_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.o_2
import com.moengage.core.internal.push.PushManager
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.core.T3_2
import app.core.b4_2
import app.core.o4_2
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import app.bridge2.StorageUtils
import app.dispatch.L_2
import app.channel.i_2
import app.database.schema.DatabaseColumns
import query.QueryParams
import encryption.PrefState
import encryptedstorage.EncryptedStorageHandlerHolder
import loaders.TriggerEvaluatorHandlerLoader
import marshalling.Marshaller
import io.sentry.C0_2
import io.sentry.H0_2
import io.sentry.I0
import io.sentry.ILogger
import io.sentry.T0_2
import io.sentry.clientreport.d_2
import io.sentry.clientreport.e_2
import io.sentry.clientreport.f_2
import io.sentry.h_2
import io.sentry.protocol.r_2
import io.sentry.z0_2
import java.io.BufferedInputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.PriorityQueue
import java.util.Properties
import java.util.TreeMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal
import app.inapp.actions.G0_2
import app.inapp.actions.k0_2
import m7.m
import org.json.JSONException
import q.n1_2
import database.DbAdapter as g_2

open class c_2 : a_2,
    O_2,
    X6.a_2,
    t_2,
    f_2,
    p_2,
    K.c_2 {

    /**
     * First state slot. Its type is set by the constructor: a lock object, a context, a header, a
     * key alias, a counter holder, a messenger, a map or an image reader. Every method below casts
     * it without checking.
     */
    @JvmField
    var a: Any? = null

    /**
     * Second state slot. The plain two-argument constructor stores its first argument here and its
     * second in a, which is the reverse of the flagged three-argument constructor.
     */
    @JvmField
    var b: Any? = null

    companion object {
        /**
         * Shared nullable instance slot on the companion; it starts as null.
         */
        @JvmField
        var c: c_2? = null

        /**
         * Maps an envelope item type to the category used when counting discarded items. For
         * example, Event becomes Error and UserFeedback becomes UserReport. Null and every type
         * not listed here, ClientReport included, fall through to Default. j calls this for each
         * non-report item it records.
         */
        @JvmStatic
        fun b(type: H0_2?): h_2 {
            return if (H0_2.Event == type) {
                h_2.Error
            } else if (H0_2.Session == type) {
                h_2.Session
            } else if (H0_2.Transaction == type) {
                h_2.Transaction
            } else if (H0_2.UserFeedback == type) {
                h_2.UserReport
            } else if (H0_2.Profile == type) {
                h_2.Profile
            } else if (H0_2.Attachment == type) {
                h_2.Attachment
            } else {
                h_2.Default
            }
        }

        // Copies the rows of each table from the unencrypted database into the encrypted one.
        @JvmStatic
        fun D(
            context: Context,
            unencryptedSdkInstance: B_2,
            encryptedSdkInstance: B_2,
            unencryptedDbAdapter: g_2,
            encryptedDbAdapter: g_2,
        ) {
            // The handler bundles both contexts, both SDK instances and both adapters. Its c and b
            // fields serve below as the row writer and the row reader for the five core tables.
            val handler = G0_2(
                context,
                unencryptedSdkInstance,
                encryptedSdkInstance,
                unencryptedDbAdapter,
                encryptedDbAdapter
            )
            // The writer turns a row object into values for an insert, and the reader builds a row
            // object from the cursor's current row. Each table uses its own matching pair of
            // methods, for example b with j, and D with n.
            val writer = handler.c as a2_2
            val reader = handler.b as a2_2
            var cursor: Cursor? = null
            // Each table is copied inside its own try block. A throwable is logged together with
            // the exception and the copy moves on to the next table. Rows inserted before the
            // failure stay in the encrypted database, so the target can be left with part of a
            // table.
            try {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(1, handler), 7
                )
                cursor = unencryptedDbAdapter.query(
                    "ATTRIBUTE_CACHE", QueryParams(DatabaseColumns.attributeColumns, null)
                )
                // On an empty table moveToFirst returns false and nothing is inserted, but the
                // start and done messages are still logged.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val attributeCacheTableDto = reader.b(cursor)
                        encryptedDbAdapter.insert("ATTRIBUTE_CACHE", writer.j(attributeCacheTableDto))
                    } while (cursor.moveToNext())
                }
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(2, handler), 7
                )
            } catch (e: Throwable) {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    1,
                    e,
                    null, inapp2.LogMessages(3, handler), 4
                )
            } finally {
                // Only this first table also logs from its finally block, so its fourth message is
                // written whether the copy succeeded or failed.
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(4, handler), 7
                )
                cursor?.close()
            }
            // Resetting the cursor before each new query matters. Without it, a query that throws
            // would leave the previous, already closed cursor in place for the next finally block
            // to close again.
            cursor = null
            try {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(14, handler), 7
                )
                // The core tables are copied in this fixed order: ATTRIBUTE_CACHE,
                // KEY_VALUE_STORE, DATAPOINTS, BATCH_DATA, USERATTRIBUTES. Each query passes a
                // null selection, so every row is read.
                cursor = unencryptedDbAdapter.query(
                    "KEY_VALUE_STORE", QueryParams(DatabaseColumns.keyValueColumns, null)
                )
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val keyValue = reader.D(cursor)
                        encryptedDbAdapter.insert("KEY_VALUE_STORE", writer.n(keyValue))
                    } while (cursor.moveToNext())
                }
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(15, handler), 7
                )
            } catch (e: Throwable) {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    1,
                    e,
                    null, inapp2.LogMessages(16, handler), 4
                )
            } finally {
                cursor?.close()
            }
            cursor = null
            try {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(8, handler), 7
                )
                cursor = unencryptedDbAdapter.query(
                    "DATAPOINTS", QueryParams(DatabaseColumns.gtimeDetailsColumns, null)
                )
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val dataPoint = reader.q(cursor)
                        encryptedDbAdapter.insert("DATAPOINTS", writer.l(dataPoint))
                    } while (cursor.moveToNext())
                }
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(9, handler), 7
                )
            } catch (e: Throwable) {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    1,
                    e,
                    null, inapp2.LogMessages(10, handler), 4
                )
            } finally {
                cursor?.close()
            }
            cursor = null
            try {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(5, handler), 7
                )
                cursor = unencryptedDbAdapter.query(
                    "BATCH_DATA", QueryParams(DatabaseColumns.batchColumns, null)
                )
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val batch = reader.a(cursor)
                        encryptedDbAdapter.insert("BATCH_DATA", writer.k(batch))
                    } while (cursor.moveToNext())
                }
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(6, handler), 7
                )
            } catch (e: Throwable) {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    1,
                    e,
                    null, inapp2.LogMessages(7, handler), 4
                )
            } finally {
                cursor?.close()
            }
            cursor = null
            try {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(11, handler), 7
                )
                cursor = unencryptedDbAdapter.query(
                    "USERATTRIBUTES", QueryParams(DatabaseColumns.attributeNameValueColumns, null)
                )
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val userAttribute = reader.r(cursor)
                        encryptedDbAdapter.insert("USERATTRIBUTES", writer.m(userAttribute))
                    } while (cursor.moveToNext())
                }
                Logger2.log(
                    encryptedSdkInstance.logger,
                    0, null, null, inapp2.LogMessages(12, handler), 7
                )
            } catch (e: Throwable) {
                Logger2.log(
                    encryptedSdkInstance.logger,
                    1,
                    e,
                    null, inapp2.LogMessages(13, handler), 4
                )
            } finally {
                cursor?.close()
            }
            inapp.InAppHandlerHolder
            // The in-app tables INAPP_V3 and INAPP_STATS are copied only while an in-app handler
            // is registered. Otherwise they are skipped and no message is logged about them.
            if (inapp.InAppHandlerHolder.handler != null) {
                val inAppHandler = i3.c_2(
                    context,
                    unencryptedSdkInstance,
                    encryptedSdkInstance,
                    unencryptedDbAdapter,
                    encryptedDbAdapter
                )
                // The in-app pair works like the core pair: b reads campaign or stats rows from
                // the cursor and c converts them into insert values.
                val inAppWriter = inAppHandler.c as Marshaller
                val inAppReader = inAppHandler.b as Marshaller
                cursor = null
                try {
                    Logger2.log(
                        encryptedSdkInstance.logger,
                        0, null, null, v_2(28, inAppHandler), 7
                    )
                    cursor = unencryptedDbAdapter.query(
                        "INAPP_V3", QueryParams(DatabaseColumns.campaignColumns, null)
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val inAppData = inAppReader.campaignFromCursor(cursor)
                            encryptedDbAdapter.insert("INAPP_V3", inAppWriter.campaignToContentValues(inAppData))
                        } while (cursor.moveToNext())
                    }
                    Logger2.log(
                        encryptedSdkInstance.logger,
                        0, null, null, v_2(29, inAppHandler), 7
                    )
                } catch (e: Throwable) {
                    Logger2.log(
                        encryptedSdkInstance.logger,
                        1,
                        e,
                        null, inapp2.LogMessages(0, inAppHandler), 4
                    )
                } finally {
                    cursor?.close()
                }
                cursor = null
                try {
                    Logger2.log(
                        encryptedSdkInstance.logger,
                        0, null, null, v_2(25, inAppHandler), 7
                    )
                    cursor = unencryptedDbAdapter.query(
                        "INAPP_STATS",
                        QueryParams(DatabaseColumns.requestPayloadColumns, null)
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val stats = inAppReader.inAppStatsFromCursor(cursor)
                            encryptedDbAdapter.insert("INAPP_STATS", inAppWriter.inAppStatsToContentValues(stats))
                        } while (cursor.moveToNext())
                    }
                    Logger2.log(
                        encryptedSdkInstance.logger,
                        0, null, null, v_2(26, inAppHandler), 7
                    )
                } catch (e: Throwable) {
                    Logger2.log(
                        encryptedSdkInstance.logger,
                        1,
                        e,
                        null, v_2(27, inAppHandler), 4
                    )
                } finally {
                    cursor?.close()
                }
            }
            PushManager
            // Push data migration is handed to the registered push handler. When PushManager.b is
            // null, this step does nothing.
            val pushHandler = PushManager.b
            pushHandler?.onDatabaseMigration(
                context,
                unencryptedSdkInstance,
                encryptedSdkInstance,
                unencryptedDbAdapter,
                encryptedDbAdapter
            )
            // These bare object references only load the holder objects. Nothing is read from
            // PushAmpHandlerHolder here.
            pushamp.PushAmpHandlerHolder
            TriggerEvaluatorHandlerLoader
            Logger2.log(
                encryptedSdkInstance.logger,
                0,
                null,
                null,
                TriggerEvaluatorHandlerLoader.migrationLog,
                7
            )
            // Triggered campaign paths are copied only when the loader's handler value is
            // non-null. Rows are read through the migration's c field, converted by its d field
            // and inserted through its b adapter rather than through encryptedDbAdapter directly.
            if (TriggerEvaluatorHandlerLoader.handler.value != null) {
                val campaignPathMigration = v4.l(
                    context,
                    unencryptedSdkInstance,
                    encryptedSdkInstance,
                    unencryptedDbAdapter,
                    encryptedDbAdapter
                )
                cursor = null
                try {
                    Logger2.log(
                        encryptedSdkInstance.logger,
                        0, null, null, v_2(11, campaignPathMigration), 7
                    )
                    cursor = unencryptedDbAdapter.query(
                        "TRIGGERED_CAMPAIGN_PATHS", QueryParams(DatabaseColumns.PROJECTION_TRIGGERED_CAMPAIGN_PATHS, null)
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val rule = (campaignPathMigration.c as i3.l).C(cursor)
                            (campaignPathMigration.b as g_2).insert(
                                "TRIGGERED_CAMPAIGN_PATHS",
                                (campaignPathMigration.d as i3.l).h(
                                    rule
                                )
                            )
                        } while (cursor.moveToNext())
                    }
                    Logger2.log(
                        encryptedSdkInstance.logger,
                        0, null, null, v_2(12, campaignPathMigration), 7
                    )
                } catch (e: Throwable) {
                    Logger2.log(
                        encryptedSdkInstance.logger,
                        1,
                        e,
                        null, v_2(13, campaignPathMigration), 4
                    )
                } finally {
                    cursor?.close()
                }
            }
        }
    }

    /**
     * The argument order is swapped: o1 goes to b and o2 goes to a. Callers that need the opposite
     * order use the flagged constructor below.
     */
    constructor(o1: Any?, o2: Any?) {
        b = o1
        a = o2
    }

    /**
     * The flag is never read. It only selects this overload, which keeps the order a = o1 and b =
     * o2; J relies on it.
     */
    constructor(o1: Any?, o2: Any?, flag: Boolean) {
        a = o1
        b = o2
    }

    /**
     * The binder's interface descriptor decides the layout. IMessenger puts a Messenger in a and
     * leaves b null, and IMessengerCompat puts a wrapper in b and leaves a null. Any other
     * descriptor is logged and raises RemoteException, so after a successful build exactly one
     * slot is non-null.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        val interfaceDescriptor = binder.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            a = Messenger(binder)
            b = null
            return
        }
        if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            LogInstrumentation.w(
                "MessengerIpcClient",
                "Invalid interface descriptor: " + interfaceDescriptor
            )
            throw RemoteException()
        }
        b = x4.g_2(binder)
        a = null
    }

    /**
     * Client report recorder: b holds the options used for logging and serialization, and a holds
     * a G3.c_2 whose b map keeps one AtomicLong per reason and category pair. E, m, d, h and j all
     * depend on this layout.
     */
    constructor(options: T0_2) {
        b = options
        a = G3.c_2(22)
    }

    /**
     * Envelope layout: a is the header, which must not be null, and b is the item list. The list
     * is stored as given, so later changes to it show through this envelope.
     */
    constructor(header: z0_2, items: ArrayList<*>) {
        o4_2.b(header, "SentryEnvelopeHeader is required.")
        a = header
        b = items
    }

    constructor(sdkInstance: B_2, context: Context) {
        a = context
        b = sdkInstance
    }

    /**
     * Builds a one-item envelope whose header carries the event id and SDK version, with a null
     * third header field.
     */
    constructor(eventId: io.sentry.protocol.t_2, sdkVersion: r_2, item: C0_2) {
        a = z0_2(eventId, sdkVersion, null)
        val items = ArrayList<C0_2>(1)
        items.add(item)
        b = items
    }

    /**
     * kind 12 builds the camera registry used by A and u, with a lock object in a and an
     * insertion-ordered map in b. kind 14 builds the two ordered transformer maps used by K. kind
     * 25 leaves both slots null. Every other value stores a LongSparseArray and a PriorityQueue.
     */
    constructor(kind: Int) {
        when (kind) {
            12 -> {
                a = Any()
                b = LinkedHashMap<Any?, Any?>()
                HashSet<Any?>()
            }

            14 -> {
                a = TreeMap<Any?, Any?>()
                b = TreeMap<Any?, Any?>()
            }

            25 -> {}

            else -> {
                a = LongSparseArray<Any?>()
                b = PriorityQueue<Any?>()
            }
        }
    }

    /**
     * kind 15 prepares the secure storage key: b holds the context, a holds the alias from p, and
     * an RSA pair is created if the keystore lacks one. Every other kind keeps the context in a
     * and leaves b null, which is the state r expects before its first lookup.
     */
    constructor(context: Context, kind: Int) {
        when (kind) {
            15 -> {
                b = context
                val alias = p()
                a = alias
                // Loading with null parameters opens the device keystore. A key pair is generated
                // only when the alias has no key yet, so building this repeatedly reuses the first
                // key.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                if (keyStore.getKey(alias, null) == null) {
                    val locale = Locale.getDefault()
                    try {
                        // The key pair is generated under the English locale, then the previous one is restored.
                        G(Locale.ENGLISH)
                        val notBefore = Calendar.getInstance()
                        val notAfter = Calendar.getInstance()
                        // The certificate is valid from now until 25 years later. For example, a
                        // key made during some year expires in that year plus 25.
                        notAfter.add(Calendar.YEAR, 25)
                        val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                        generator.initialize(B(notBefore, notAfter))
                        generator.generateKeyPair()
                    } finally {
                        G(locale)
                    }
                }
            }

            else -> {
                b = null
                a = context
            }
        }
    }

    constructor(extensionLoader: A7.i_2) {
        a = extensionLoader
        b = AtomicBoolean(false)
    }

    constructor()

    @Throws(Y_2::class)
    fun A(cameraFactory: n1_2) {
        // Locks on the object in a, the same lock that u takes, so a reader never sees the map
        // half filled.
        synchronized(a!!) {
            try {
                // Copying into a LinkedHashSet removes duplicate ids from the factory and keeps
                // their order. An id already in the map has its value replaced by a fresh lookup
                // from cameraFactory.p.
                val availableCameras: Set<String> = LinkedHashSet(cameraFactory.e as ArrayList<String>)
                for (cameraId: String in availableCameras) {
                    q0_2.a("CameraRepository", "Added camera: $cameraId")
                    (b as LinkedHashMap<String, Any?>).put(cameraId, cameraFactory.p(cameraId))
                }
            } catch (e: G.p_2) {
                // The factory's G.p_2 failure is rethrown as Y_2, which is the only checked
                // exception this method declares.
                throw Y_2(e)
            }
        }
    }

    /**
     * Builds the keystore spec for the alias held in a, which must already be a String. The key
     * may encrypt and decrypt with SHA-256, ECB and PKCS#1 padding, and its certificate has
     * subject CN=alias and serial number 1, valid from notBefore to notAfter.
     */
    fun B(notBefore: Calendar, notAfter: Calendar): KeyGenParameterSpec {
        val alias = a as String
        return KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setCertificateSubject(X500Principal(k0_2.g("CN=", alias)))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setCertificateSerialNumber(BigInteger.valueOf(1L))
            .setCertificateNotBefore(notBefore.time)
            .setCertificateNotAfter(notAfter.time)
            .build()
    }

    /**
     * Moves every preference from the store chosen by x into the encrypted writer from r9.g_2.d.
     * Needs the context in a and the SDK instance in b. Any throwable is logged and not rethrown,
     * so a failure part way through leaves the destination partly filled.
     */
    fun C(currentState: PrefState) {
        val context = a as Context
        val sdkInstance = b as B_2
        try {
            Logger2.log(
                sdkInstance.logger,
                0, null, null, r9.f_2(this, 1), 7
            )
            // The plain store is migrated only when StorageUtils.isEncryptionEnabled(sdkInstance) holds; otherwise nothing
            // changes.
            if (currentState == PrefState.NON_ENCRYPTED && !StorageUtils.isEncryptionEnabled(sdkInstance)) {
                Logger2.log(
                    sdkInstance.logger,
                    0, null, null, r9.f_2(this, 2), 7
                )
                return
            }
            val fromPreferences = x(currentState) ?: run {
                Logger2.log(
                    sdkInstance.logger,
                    0, null, null, r9.f_2(this, 5), 7
                )
                return
            }
            val writableEncSp = r9.g_2.d(
                sdkInstance,
                context
            )
            // The values are read into a snapshot before the source file is cleared, so the loop
            // below still has them after the commit empties the file.
            val prefData = fromPreferences.all
            // The file that gets cleared matches the source: the plain state clears pref_moe and
            // every other state clears pref_moe_encrypted.
            val fileName = when (currentState) {
                PrefState.NON_ENCRYPTED -> "pref_moe"
                else -> "pref_moe_encrypted"
            }
            StorageUtils.getSharedPreferences(context, fileName).edit().clear().commit()
            for ((key, rawValue) in prefData) {
                // Only strings, non-empty sets, ints, longs, floats and booleans are copied. An
                // empty set or a value of any other type is dropped, because its source file has
                // already been cleared.
                when (rawValue) {
                    is String -> {
                        writableEncSp.putString(key, rawValue)
                    }

                    is Set<*> -> {
                        if (rawValue.isNotEmpty()) {
                            writableEncSp.putStringSet(key, rawValue as Set<String>)
                        }
                    }

                    is Int -> {
                        writableEncSp.c(rawValue, key)
                    }

                    is Long -> {
                        writableEncSp.e(rawValue, key)
                    }

                    is Float -> {
                        writableEncSp.i(rawValue, key)
                    }

                    is Boolean -> {
                        writableEncSp.putBoolean(key, rawValue)
                    }
                }
            }
            Logger2.log(
                sdkInstance.logger,
                0, null, null, r9.f_2(this, 3), 7
            )
        } catch (e: Throwable) {
            Logger2.log(
                sdkInstance.logger,
                1,
                e,
                null, r9.f_2(this, 4), 4
            )
        }
    }

    /**
     * Adds quantity to the counter for the (reason, category) key. A pair that has no counter in
     * the map is ignored. A null quantity throws only when a counter exists, and callers d and j
     * catch that throwable.
     */
    fun E(reason: String, category: String, quantity: Long?) {
        val key = io.sentry.clientreport.c_2(reason, category)
        val currentValue = ((a as G3.c_2).b as Map<io.sentry.clientreport.c_2, AtomicLong?>)[key]
        currentValue?.addAndGet(quantity!!)
    }

    /**
     * Adds back the counts from a report read from an earlier envelope, one E call per discarded
     * event. A null report is ignored.
     */
    fun F(report: io.sentry.clientreport.b_2?) {
        if (report == null) return
        for (discardedEvent in report.b as List<e_2>) {
            E(discardedEvent.a, discardedEvent.b, discardedEvent.c)
        }
    }

    /**
     * Sets the process-wide default locale and updates the locale on the configuration of the
     * context stored in b. The constructor restores the saved locale through this same method.
     */
    fun G(locale: Locale) {
        Locale.setDefault(locale)
        val context = b as Context
        val conf = context.resources.configuration
        conf.setLocale(locale)
        context.createConfigurationContext(conf)
    }

    /**
     * Stores the value under "result" in the response map in a, then passes that map to b's h. q
     * does the same thing with the "error" key.
     */
    fun H(o1: Any?) {
        val value = o1 as ib.f_2
        val response = a as HashMap<String, Any?>
        response["result"] = value
        (b as i3.e_2).h(response)
    }

    /**
     * Unwraps an AES secret key from the given bytes, using the RSA private key stored under the
     * alias in a. Throws when the alias has no key or its key is not private. The cipher comes
     * from z and the parameters from t, and both can be overridden.
     */
    @Throws(Exception::class)
    fun I(data: ByteArray?): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val keyAlias = a as String
        val privateKey = keyStore.getKey(keyAlias, null)
            ?: throw Exception(k0_2.g("No key found under alias: ", keyAlias))
        if (privateKey !is PrivateKey) {
            throw Exception("Not an instance of a PrivateKey")
        }
        val cipher: Cipher = z()
        cipher.init(Cipher.UNWRAP_MODE, privateKey, t())
        return cipher.unwrap(data, "AES", Cipher.SECRET_KEY)
    }

    /**
     * Returns a new instance whose a holds a Vb.u_2 built from the metric and both flags, while b
     * keeps this instance's b. The flagged constructor keeps that order instead of swapping it.
     */
    fun J(metric: m, first: Boolean, second: Boolean): c_2 {
        return c_2(Vb.u_2(metric, first, second), b as Vb.u_2, false)
    }

    /**
     * Runs each transformer from the map in a, in ascending key order, on a one-element list
     * holding the wrapped input. The input's c is cloned before each run. When the result status
     * is 2, or -1 for a result that is not g_2, that clone is put back and the run is undone. Any
     * other status keeps the change. For example, status 0 is kept. The transformers in b then run
     * in key order with no restore.
     */
    fun K(scope: i_2, storageEventFiltersTransformer: i3.m) {
        val ttl = h3_2(storageEventFiltersTransformer)
        val transformers1 = a as TreeMap<Int, o_2>
        for (key in transformers1.keys) {
            val prevClone = (storageEventFiltersTransformer.c as com.google.android.gms.internal.measurement.c_2)
                .clone() as com.google.android.gms.internal.measurement.c_2
            val result = transformers1[key]!!.b(scope, Collections.singletonList(ttl))
            val status = if (result is com.google.android.gms.internal.measurement.g_2) {
                com.google.android.gms.internal.measurement.O_2.j(result.a)
            } else {
                -1
            }
            if (status != 2 && status != -1) {
                continue
            }
            storageEventFiltersTransformer.c = prevClone
        }
        val transformers2 = b as TreeMap<Int, o_2>
        for (key in transformers2.keys) {
            val result2 = transformers2[key]!!.b(scope, Collections.singletonList(ttl))
            if (result2 is com.google.android.gms.internal.measurement.g_2) {
                com.google.android.gms.internal.measurement.O_2.j(result2.a)
            }
        }
    }

    /**
     * Traces of at most 1024 elements are returned unchanged. Longer traces go through the first
     * strategy in a; because the range is 0 until 1, only index 0 is used even if the array holds
     * more. If the result is still over 1024, the trimmer in b handles it. For example, 3000
     * frames reduced to 1500 would go on to b.
     */
    override fun a(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = a as Array<X6.a_2>
        var trimmed = elements
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.a(elements)
        }
        // Fall back to the second trimmer when the trace is still too long.
        return if (trimmed.size > 1024) (b as U7.a_2).a(trimmed) else trimmed
    }

    /**
     * Wraps the reader's frame through o, which attaches the pending request's tag to it and then
     * clears that request.
     */
    override fun acquireLatestImage(): W_2? {
        return o((a as I_2).acquireLatestImage())
    }

    /**
     * Drops both references. Any method that casts a slot afterwards fails.
     */
    fun c() {
        a = null
        b = null
    }

    override fun close() {
        (a as I_2).close()
    }

    /**
     * Counts one lost event under the given reason and category. Any failure is logged rather than
     * thrown, so losing an event never breaks the caller.
     */
    override fun d(reason: d_2, category: h_2) {
        try {
            E(reason.reason, category.category, 1L)
        } catch (e: Throwable) {
            (b as T0_2).logger.f(I0.ERROR, e, "Unable to record lost event.")
        }
    }

    override fun e(): Int {
        return (a as I_2).e()
    }

    /**
     * Builds an event from the key and value, passes it through the dispatcher in a, and hands the
     * result to m on the e7.o_2 stored in the b field of the object held in b.
     */
    override fun f(key: String, value: String) {
        val event = e7.o_2.c(key, value)
        val queued = (a as L_2).c(event)
        ((b as A.I_2).b as e7.o_2).m(queued)
    }

    override fun g() {
        (a as I_2).g()
    }

    override fun getHeight(): Int {
        return (a as I_2).height
    }

    override fun getSurface(): Surface? {
        return (a as I_2).surface
    }

    override fun getWidth(): Int {
        return (a as I_2).width
    }

    /**
     * Records each item of a dropped envelope through j. A null envelope is ignored, and a failure
     * while looping is logged, which stops counting the remaining items.
     */
    override fun h(reason: d_2, envelope: c_2?) {
        if (envelope == null) {
            return
        }
        try {
            for (envelopeItem in envelope.b as ArrayList<C0_2>) {
                j(reason, envelopeItem)
            }
        } catch (e: Throwable) {
            (b as T0_2).logger.f(I0.ERROR, e, "Unable to record lost envelope.")
        }
    }

    /**
     * Loads the debug-meta properties through the class loader in b. Returns null with an error
     * log when reading fails or the file is malformed, and null with an info log when the resource
     * is absent. use closes the stream on both success and failure.
     */
    override fun i(): Properties? {
        val resourceAsStream = (b as ClassLoader).getResourceAsStream("sentry-debug-meta.properties")
        val logger = a as ILogger
        val fileName = "sentry-debug-meta.properties"
        if (resourceAsStream != null) {
            try {
                return BufferedInputStream(resourceAsStream).use { stream ->
                    val properties = Properties()
                    properties.load(stream)
                    properties
                }
            } catch (e: IOException) {
                logger.f(I0.ERROR, e, "Failed to load %s", fileName)
                return null
            } catch (e: RuntimeException) {
                logger.f(I0.ERROR, e, "%s file is malformed.", fileName)
                return null
            }
        }
        logger.l(I0.INFO, "%s file was not found.", fileName)
        return null
    }

    /**
     * A dropped client-report item has its counts put back through F, so those counts can be sent
     * again later. Any other item adds one to the counter for the reason and its mapped category.
     * A null item is ignored.
     */
    override fun j(reason: d_2, envelopeItem: C0_2?) {
        val options = b as T0_2
        if (envelopeItem == null) {
            return
        }
        try {
            val sentryItemType = envelopeItem.a.c
            if (H0_2.ClientReport == sentryItemType) {
                try {
                    F(envelopeItem.c(options.serializer))
                } catch (e: Exception) {
                    options.logger.l(I0.ERROR, "Unable to restore counts from previous client report.")
                }
            } else {
                E(reason.reason, c_2.b(sentryItemType).category, 1L)
            }
        } catch (e: Throwable) {
            options.logger.f(I0.ERROR, e, "Unable to record lost envelope item.")
        }
    }

    override fun k(): Int {
        return (a as I_2).k()
    }

    override fun l(): W_2? {
        return o((a as I_2).l())
    }

    /**
     * Drains every counter with getAndSet(0), so each count is reported once. For example, a
     * counter at 3 becomes one discarded event with quantity 3 and is reset to 0. The counters are
     * reset before the report is attached. With no positive counts, or if attaching throws, the
     * original envelope comes back unchanged.
     */
    override fun m(envelope: c_2): c_2 {
        val options = b as T0_2
        val date = b4_2.a()
        val recorder = a as G3.c_2
        val discardedEvents = ArrayList<e_2>()
        for (entry in (recorder.b as Map<io.sentry.clientreport.c_2, AtomicLong>).entries) {
            val count = entry.value.getAndSet(0L)
            if (count > 0L) {
                discardedEvents.add(e_2(entry.key.a, entry.key.b, count))
            }
        }
        val clientReport = if (discardedEvents.isEmpty()) {
            null
        } else {
            io.sentry.clientreport.b_2(date, discardedEvents)
        }
        if (clientReport == null) {
            return envelope
        }
        try {
            options.logger.l(I0.DEBUG, "Attaching client report to envelope.")
            val items = ArrayList<C0_2>()
            for (item in envelope.b as ArrayList<C0_2>) {
                items.add(item)
            }
            items.add(C0_2.a(options.serializer, clientReport))
            // A new envelope is returned with the same header and the original items followed by
            // the report. The input envelope's list is left unchanged.
            return c_2(envelope.a as z0_2, items)
        } catch (e: Throwable) {
            options.logger.f(I0.ERROR, e, "Unable to attach client report to envelope.")
            return envelope
        }
    }

    /**
     * The listener is wrapped together with this instance before it is registered on the reader in
     * a, so callbacks arrive through this wrapper.
     */
    override fun n(listener: N_2, executor: Executor) {
        val wrappedListener = A1.g_2(6, this, listener)
        (a as I_2).n(wrappedListener, executor)
    }

    /**
     * Tags one frame with the pending request stored in b, and fails the check when there is none.
     * The tag maps request.g to the first element of request.h. Clearing b afterwards means each
     * request tags at most one frame, and a null frame leaves the request pending.
     */
    fun o(frame: W_2?): h0_2? {
        if (frame == null) {
            return null
        }
        w0.d_2.h("Pending request should not be null", (b as H.l?) != null)
        val request = b as H.l
        val pair = Pair(request.g, request.h.get(0))
        val tags = ArrayMap<String, Any?>()
        tags.put(pair.first as String, pair.second)
        val tagBundle = l0(tags)
        b = null
        return h0_2(frame, Size(frame.width, frame.height), R.d_2(null, tagBundle, frame.E().c(), frame.E().d()))
    }

    /**
     * This callback always throws, so a failed future turns into an IllegalStateException instead
     * of being ignored.
     */
    override fun onFailure(t: Throwable) {
        throw IllegalStateException("Future should never fail. Did it get completed by GC?", t)
    }

    /**
     * Only one share call can wait for a result at a time. When resultSent is true it is reset and
     * the new result is kept. Otherwise the earlier pending result first succeeds with the
     * unavailable marker and is then replaced. Unknown method names get notImplemented. Any
     * throwable sets resultSent, clears the pending result and reports the error.
     */
    override fun onMethodCall(call: Wb.o_2, result: q_2) {
        if (call.arguments !is Map<*, *>) {
            throw IllegalArgumentException("Map arguments expected")
        }
        val manager = b as app.share.SharePlusResultListener
        val isReady = manager.resultSent
        if (isReady.compareAndSet(true, false)) {
            SharePlusPendingIntent.a = ""
            isReady.set(false)
            manager.pendingResult = result as Vb.o_2
        } else {
            manager.pendingResult?.success("dev.fluttercommunity.plus/share/unavailable")
            SharePlusPendingIntent.a = ""
            isReady.set(false)
            manager.pendingResult = result as Vb.o_2
        }
        try {
            val share = a as B3.a_2
            when (call.method) {
                "share" -> {
                    val text = call.argument<Any>("text")
                    share.E(text as String, call.argument<Any>("subject") as String?)
                    return
                }

                "shareUri" -> {
                    val uri = call.argument<Any>("uri")
                    share.E(uri as String, null)
                    return
                }

                "shareFiles" -> {
                    val paths = call.argument<Any>("paths")
                    share.F(
                        paths as List<String>,
                        call.argument<Any>("mimeTypes") as List<String>?,
                        call.argument<Any>("text") as String?,
                        call.argument<Any>("subject") as String?
                    )
                    return
                }
            }
            (result as Vb.o_2).notImplemented()
        } catch (e: Throwable) {
            manager.resultSent.set(true)
            manager.pendingResult = null
            (result as Vb.o_2).error("Share failed", e.message, e)
        }
    }

    /**
     * Releases the surface in a and then the texture in b once the future completes.
     */
    override fun onSuccess(result: Any?) {
        (a as Surface).release()
        (b as SurfaceTexture).release()
    }

    /**
     * The keystore alias is the package name with the fixed suffix appended, so each app gets its
     * own key.
     */
    fun p(): String {
        return (b as Context).packageName + ".FlutterSecureStoragePluginKey"
    }

    fun q(exception: G2.c_2) {
        val error = T3_2.a(exception)
        val response = a as HashMap<String, Any?>
        response["error"] = error
        (b as i3.e_2).h(response)
    }

    /**
     * On the first call, when b is still null, this builds a map from backend name to class name
     * using the metadata of the discovery service. The map is cached in b, an empty one included,
     * so later calls never read the metadata again. The class found for the name is then created
     * through its no-argument constructor. An unknown name or any listed failure returns null.
     */
    fun r(name: String): CctBackendFactory? {
        if (b == null) {
            val context = a as Context
            var metadata: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    LogInstrumentation.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    val info: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (info != null) {
                        metadata = info.metaData
                    } else {
                        LogInstrumentation.w(
                            "BackendRegistry",
                            "TransportBackendDiscovery has no service info."
                        )
                        metadata = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                LogInstrumentation.w("BackendRegistry", "Application info not found.")
                metadata = null
            }
            if (metadata == null) {
                LogInstrumentation.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                b = Collections.emptyMap<String, String>()
            } else {
                val backends: MutableMap<String, String> = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val untypedValue = metadata.get(key)
                    // Only String values under keys that start with "backend:" count. The class
                    // name is the key with those 8 characters removed. For example, key
                    // "backend:x.Cct" with value "cct, legacy" maps both "cct" and "legacy" to
                    // "x.Cct", and blank names are skipped.
                    if (untypedValue is String && key.startsWith("backend:")) {
                        val names = untypedValue.split(",")
                        for (splitName in names) {
                            val trimmedName = splitName.trim { it <= ' ' }
                            if (!trimmedName.isEmpty()) {
                                backends.put(trimmedName, key.substring(8))
                            }
                        }
                    }
                }
                b = backends
            }
        }
        val className = (b as Map<String, String>).get(name)
        if (className == null) {
            return null
        } else {
            try {
                return Class.forName(className).asSubclass(
                    CctBackendFactory::class.java
                ).getDeclaredConstructor().newInstance()
            } catch (e: ClassNotFoundException) {
                LogInstrumentation.w("BackendRegistry", "Class $className is not found.", e)
            } catch (e: IllegalAccessException) {
                LogInstrumentation.w("BackendRegistry", "Could not instantiate ${className}.", e)
            } catch (e: InstantiationException) {
                LogInstrumentation.w("BackendRegistry", "Could not instantiate ${className}.", e)
            } catch (e: NoSuchMethodException) {
                LogInstrumentation.w("BackendRegistry", "Could not instantiate $className", e)
            } catch (e: InvocationTargetException) {
                LogInstrumentation.w("BackendRegistry", "Could not instantiate $className", e)
            }
            return null
        }
    }

    /**
     * Builds one record per rollout, taking rolloutId and variantId from the metadata and fetch
     * time from the namespace data. A missing JSON field or a malformed entry raises a
     * JSONException, which is rethrown as J7.h_2 and stops the whole build.
     */
    @Throws(J7.h_2::class)
    fun s(frcNamespaceData: K7.e_2): N7.d_2 {
        val rolloutsMetadata = frcNamespaceData.g
        val fetchTimeMillis = frcNamespaceData.f

        val rolloutsStateBuilder = HashSet<Any?>()
        var i = 0
        while (i < rolloutsMetadata.length()) {
            try {
                val individualRolloutMetadata = rolloutsMetadata.getJSONObject(i)

                val rolloutId = individualRolloutMetadata.getString("rolloutId")
                val affectedParameterKeys = individualRolloutMetadata.getJSONArray("affectedParameterKeys")
                if (affectedParameterKeys.length() > 1) {
                    LogInstrumentation.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys." +
                                    "Only the first key will be included in RolloutsState." +
                                    " rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedParameterKeys
                        )
                    )
                }
                // Only the first affected key is used. An empty key array yields "" here rather
                // than an error.
                val affectedParameterKey = affectedParameterKeys.optString(0, "")

                // Take the value from the first config container, else from the second one, else "".
                val activeFirstConfigs = (a as K7.c_2).c()
                var activatedValue: String? = if (activeFirstConfigs != null) {
                    try {
                        activeFirstConfigs.b.getString(affectedParameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (activatedValue == null) {
                    var secondValue: String? = null
                    val activeSecondConfigs = (b as K7.c_2).c()
                    if (activeSecondConfigs != null) {
                        try {
                            secondValue = activeSecondConfigs.b.getString(affectedParameterKey)
                        } catch (e: JSONException) {
                            // The key is absent here as well.
                        }
                    }
                    // When neither config container has the key, the record stores "" instead of
                    // null.
                    activatedValue = secondValue ?: ""
                }

                N7.e_2.a
                val rolloutRecord = N7.b_2()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                rolloutRecord.a = rolloutId
                val variantId = individualRolloutMetadata.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                rolloutRecord.b = variantId
                if (affectedParameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                rolloutRecord.c = affectedParameterKey
                rolloutRecord.d = activatedValue
                rolloutRecord.e = fetchTimeMillis
                // Sets the lowest bit of f and keeps its other bits unchanged.
                rolloutRecord.f = (rolloutRecord.f.toInt() or 1).toByte()
                rolloutsStateBuilder.add(rolloutRecord.a())
                i++
            } catch (e: JSONException) {
                throw J7.h_2(e, "Exception parsing rollouts metadata to create RolloutsState.")
            }
        }
        return N7.d_2(rolloutsStateBuilder)
    }

    /**
     * The default is no extra parameters for unwrapping in I. The method is open so a subclass can
     * supply parameters.
     */
    open fun t(): AlgorithmParameterSpec? {
        return null
    }

    /**
     * Returns a copy of the current values taken under the same lock as A, so a caller can iterate
     * it while A adds cameras.
     */
    fun u(): LinkedHashSet<Any?> {
        synchronized(a!!) {
            return LinkedHashSet<Any?>((b as LinkedHashMap<Any?, Any?>).values)
        }
    }

    /**
     * Returns the value from the wrapper in a only when that wrapper's flag is set, and null
     * otherwise. w does the same with the wrapper in b.
     */
    fun v(): m7.v_2? {
        val target = a as Vb.u_2
        return if (target.a) (target.c as m).a else null
    }

    fun w(): m7.v_2? {
        val target2 = b as Vb.u_2
        return if (target2.a) (target2.c as m).a else null
    }

    /**
     * Opens the preference store to migrate from, using the context in a and the SDK instance in
     * b. Returns null when the encrypted store has no handler or the state is not handled, and C
     * then stops without changing anything.
     */
    open fun x(currentState: PrefState): SharedPreferences? {
        val sdkInstance = b as B_2
        Logger2.log(
            sdkInstance.logger, 0, null, null, campaign.local.DeferredLogMessage(
                26,
                this, currentState
            ), 7
        )
        val instanceMeta = sdkInstance.instanceMeta
        val context = a as Context
        // The result depends on the ordinal of PrefState. Ordinal 0 opens the plain file, 1 opens the
        // encrypted store if a handler is registered, and any other ordinal logs and returns null.
        // Reordering the enum changes this mapping.
        return when (currentState.ordinal) {
            0 -> {
                StorageUtils.getSharedPreferences(context, "pref_moe")
            }

            1 -> {
                val storageHandler = EncryptedStorageHandlerHolder.handler
                if (storageHandler != null) storageHandler.getEncryptedSharedPreference(context, instanceMeta) else null
            }

            else -> {
                Logger2.log(
                    sdkInstance.logger,
                    0, null, null, r9.f_2(this, 0), 7
                )
                null
            }
        }
    }

    /**
     * Tries to get the extension constructor from the loader in a while holding the flag in b as a
     * lock. After one ClassNotFoundException the flag stays set and every later call returns null
     * without trying again. Other loading errors become a RuntimeException, and errors while
     * creating the instance become an IllegalStateException.
     */
    fun y(vararg objects: Any?): F1.n_2? {
        val hasExtractorLoadFailed = b as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(hasExtractorLoadFailed) {
            if (!(b as AtomicBoolean).get()) {
                try {
                    (a as A7.i_2).i()
                } catch (e: ClassNotFoundException) {
                    (b as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            return constructor.newInstance(*objects) as F1.n_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    open fun z(): Cipher {
        return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
    }
}
