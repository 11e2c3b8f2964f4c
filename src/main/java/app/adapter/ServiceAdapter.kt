/*
 * Adapts one object to many callback and engine interfaces. Each instance holds a role code in
 * type and a role object in target, and every method forwards its call to target cast to the class
 * that call needs. The constructors pick the target: role 8 gets a fresh XmlPullParserFactory for
 * parse, role 1 an EnumMap of consent sources for setSource and toString, and the DatabaseHelper
 * constructor gives role 6 for insert. Other roles get their target from the primary constructor
 * or updateTarget, and calling a method whose class does not match target fails with a
 * ClassCastException.
 */
package app.adapter

import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal

import biometric.CryptoHolder

import camera.CaptureSessionImpl

import cancellation.CancellationToken

import codec.BufferEnqueuer

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

import crypto.CryptoEngine
import crypto.EnginePolicy

import datasource.SourceInputStream as LoadInputStream

import decoder.SampleCryptoInfo

import fingerprint.AuthenticationCallbackAdapter

import futures.FutureCallback as ResultCallback

import hls.SampleStreamWrapper
import hls.StreamMediaPeriod

import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.util.ArrayList
import java.util.EnumMap
import java.util.LinkedHashSet

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException

import app.logging.Logger2 as Logger

import logging.LogPrinter

import manifest.MediaManifest
import manifest.MediaManifestParser

import measurement.ConsentSource
import measurement.ConsentType
import measurement.MeasurementLogger
import measurement.MeasurementRuntime

import media.ParsingException
import media.TrackGroup

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import source.LoadEventInfo
import source.LoadingCallback
import source.LoadingSource
import source.ManifestMediaSource
import source.TrackGroupArray

import database.DatabaseHelper
import storage.DatabaseLogMessage

import support.Delegate

import upstream.LoadCallback
import upstream.Loadable
import upstream.LoadableParser
import upstream.ParsedLoadable
import upstream.RetryAction
import upstream.TaskLoader

class ServiceAdapter(
      val type: Int,
      var target: Any?
) : LoadCallback, LoadingCallback, BufferEnqueuer, LoadableParser, EnginePolicy, Delegate, ResultCallback {

    /**
     * Any code but 8 gets an empty EnumMap, so this(6) yields a consent map, not a database; only
     * the DatabaseHelper constructor gives insert what it needs.
     */
    constructor(type: Int) : this(type, target = null) {

        this.target = when (type) {

            8 -> {
                try {
                    XmlPullParserFactory.newInstance()
                }
                catch (e: XmlPullParserException) {
                    // A factory failure becomes an unchecked error, so construction either ends
                    // with a factory or throws.
                    throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
                }
            }
            else -> { EnumMap<ConsentType, ConsentSource>(ConsentType::class.java) }
        }
    }

    constructor(target: EnumMap<ConsentType, ConsentSource>) : this(1, EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)) {
        // Keeps its own copy of the given entries.
        (this.target as EnumMap<ConsentType, ConsentSource>).putAll(target)
    }

    constructor(databaseHelper: DatabaseHelper) : this(type = 6, target = databaseHelper)

    override fun onLoadCanceled(mediaPeriodId: Loadable, loadEventInfo: Long, mediaLoadData: Long, wasCanceled: Boolean) {

        // The loadable must be a ParsedLoadable and target a ManifestMediaSource; the third
        // argument is what reaches handleLoadCanceled.
        val loadable = mediaPeriodId as ParsedLoadable
        (target as ManifestMediaSource).handleLoadCanceled(loadable, mediaLoadData)
    }

    /**
     * Target must be a MediaCodec; the bundle is passed through unchanged.
     */
    override fun setParameters(params: Bundle) {
        
        (target as MediaCodec).setParameters(params)
    }

    /**
     * The SampleCryptoInfo only supplies its framework MediaCodec.CryptoInfo, and the buffer
     * offset given to the codec is always 0.
     */
    override fun queueSecureInputBuffer(index: Int, offset: SampleCryptoInfo, presentationTimeUs: Long, flags: Int) {

        val info = offset.frameworkCryptoInfo as MediaCodec.CryptoInfo
        (target as MediaCodec).queueSecureInputBuffer(index, 0, info, presentationTimeUs, flags)
    }

    /**
     * Data always starts at offset 0 of the input buffer, and size counts the bytes from there.
     */
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {

        (target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Returns at once, because each queue call above hands its buffer to the codec directly and
     * nothing is left pending.
     */
    override fun waitUntilQueueingComplete() {}

    override fun onContinueLoadingRequested(cryptoConfig: LoadingSource) {

        val config = cryptoConfig as SampleStreamWrapper
        // The period, not the wrapper argument, is reported to the period's own callback.
        val player = target as StreamMediaPeriod
        player.callback.onContinueLoadingRequested(player)
    }

    fun authenticate(cryptoObject: CryptoHolder?, cancellationSignal: CancellationToken?, callback: ServiceAdapter?) {

        // Creates the platform CancellationSignal lazily under the token's lock; if the token was
        // canceled before any signal existed, the new signal is canceled at once, so an early
        // cancel still stops authentication.
        val signal = cancellationSignal?.let { holder ->

            synchronized(holder) {

                if (holder.signal == null) {

                    val newSignal = CancellationSignal()
                    holder.signal = newSignal
                    if (holder.canceled) newSignal.cancel()
                }
                holder.signal
            }
        }

        // Without the fingerprint hardware feature there is no manager, and the method returns
        // without reaching the callback.
        val manager = getFingerprintManager(target as Context) ?: return

        val cryptoObj = cryptoObject?.let {

            // Only one primitive is wrapped, checked in the order cipher, signature, mac; a holder
            // with none of them authenticates with no crypto object.
            when {
                it.cipher != null -> FingerprintManager.CryptoObject(it.cipher as Cipher)
                it.signature != null -> FingerprintManager.CryptoObject(it.signature as Signature)
                it.mac != null -> FingerprintManager.CryptoObject(it.mac as Mac)
                else -> null
            }
        }

        // Flags are 0 and the handler is null, which the platform API treats as the main looper;
        // results reach callback through AuthenticationCallbackAdapter.
        manager.authenticate(
              cryptoObj,
              signal as CancellationSignal?,
              0,
              AuthenticationCallbackAdapter(callback),
              null
        )
    }

    override fun flush() {}

    @Throws(IOException::class)
    override fun parse(uri: Uri, key: LoadInputStream): Any {

        try {

            // A new parser is made on each call from the role 8 factory, so calls share no parser
            // state.
            val parser = (target as XmlPullParserFactory).newPullParser()
            // A null encoding lets the parser detect the input encoding itself.
            parser.setInput(key, null)
            // Malformed XML becomes a ParsingException below, while an IOException from the stream
            // propagates to the caller.
            return MediaManifestParser(uri.toString()).parse(parser) as MediaManifest
        }
        catch (e: XmlPullParserException) { throw ParsingException.forMalformedInput(e, null) }
    }

    fun insert(tableName: String, contentValue: ContentValues): Long {

        return try {

            // Opening the writable database is inside the try, so a failure to open also ends in
            // the -1 result.
            val database = (target as DatabaseHelper).writableDatabase
            SQLiteInstrumentation.insert(database, tableName, null, contentValue)
        } catch (t: Throwable) {

            // A failed insert is logged and reported as row id -1.
            val logger = Logger.Companion
            LogPrinter.print(
                  1,
                  t,
                  null,
                  DatabaseLogMessage(this, 2),
                  4
            )
            -1L
        }
    }

    override fun onLoadCompleted(mediaPeriodId: Loadable, loadEventInfo: Long, mediaLoadData: Long) {

        val loadable = mediaPeriodId as ParsedLoadable
        val eventDispatcher = target as ManifestMediaSource

        val idCounter = LoadEventInfo.idCounter
        val taskId = loadable.loadTaskId
        val uri = loadable.dataSource.lastUri

        // The third argument is wrapped as the load event info and reported as completed with the
        // loadable's type.
        val dataSpec = LoadEventInfo(mediaLoadData)
        eventDispatcher.eventDispatcher.loadCompleted(dataSpec, loadable.type)
        // The offset is the loadable's Long result minus the second argument, so a result of 1500
        // and an argument of 1000 give 500; it is assigned before processManifest(true) runs.
        eventDispatcher.elapsedRealtimeOffsetMs = (loadable.result as Long) - loadEventInfo
        eventDispatcher.processManifest(true)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(key: String): Any? {
        
        return (target as CryptoEngine).newInstance(key, null)
    }

    fun onPrepared() {

        val period = target as StreamMediaPeriod
        // Each prepared wrapper calls this once, and the count is decremented first; with 3
        // pending, only the third call brings it to 0 and goes on to build the track groups.
        if (--period.pendingPrepareCount > 0) {
            return
        }

        // Collects the track groups of all wrappers into one array.
        var totalTrackGroupCount = 0
        // The first pass only sizes the result array.
        for (wrapper in period.sampleStreamWrappers) {
            wrapper.assertPrepared()
            totalTrackGroupCount += wrapper.trackGroups.length
        }

        val trackGroups = arrayOfNulls<TrackGroup>(totalTrackGroupCount)
        var trackGroupIndex = 0
        // The second pass copies in wrapper order: wrappers with 2 and 1 groups fill slots 0 and 1
        // from the first and slot 2 from the second.
        for (wrapper in period.sampleStreamWrappers) {
            wrapper.assertPrepared()
            val wrapperTrackGroupCount = wrapper.trackGroups.length
            var i = 0
            while (i < wrapperTrackGroupCount) {
                wrapper.assertPrepared()
                trackGroups[trackGroupIndex] = wrapper.trackGroups.get(i)
                i++
                trackGroupIndex++
            }
        }
        // Track groups are assigned before the period's callback is told it is prepared.
        period.trackGroups = TrackGroupArray(*trackGroups)
        period.callback.onPrepared(period)
    }

    override fun onFailure(result: Throwable) {

        val holder = target as CaptureSessionImpl
        // The failing session closes first, then every session ahead of it in the creating list;
        // the loop stops at the failing session, so later ones stay open, and if it is absent
        // every listed session is closed.
        holder.finishClose()

        val manager = holder.repository
        val inProgress = manager.getCreatingSessions() as ArrayList<CaptureSessionImpl>

        for (existing in inProgress) {
            if (existing === holder) break
            else existing.finishClose()
        }
        // Removal from the creating set happens under the repository lock.
        synchronized(manager.lock) { (manager.creatingSessions as LinkedHashSet<Any?>).remove(holder) }
    }

    // Maps a priority code to the consent source it stands for.
    fun setSourceFromCode(key: ConsentType, value: Int) {

        // Codes not listed, such as 10, store UNSET; 30, for example, stores INITIALIZATION under
        // the given key.
        val selection = when (value) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }

        (target as EnumMap<ConsentType, ConsentSource>)[key] = selection
    }

    override fun onSuccess(value: Any?) {
        // Only casts the value to Void?, so anything but null throws; nothing else is done on
        // success.
        value as Void?
    }

    /**
     * Overwrites any earlier source for the key in the role 1 map.
     */
    fun setSource(key: ConsentType, value: ConsentSource) {

        (target as EnumMap<ConsentType, ConsentSource>)[key] = value
    }

    fun getLogger(): MeasurementLogger {

        val context = target as Service
        // Takes the logger of the runtime bound to this Service and checks that it is initialized
        // before returning it.
        val logger = MeasurementRuntime.getInstance(context, null, null).logger
        MeasurementRuntime.checkInitialized(logger)
        return logger
    }

    @Throws(IOException::class)
    override fun onLoadError(
          mediaPeriodId: Loadable,
          loadEventInfo: Long,
          mediaLoadData: Long,
          error: IOException,
          wasCanceled: Int
    ): RetryAction {

        // Reports the error with the third argument as event info, passes it to handleTimingError,
        // and always returns DONT_RETRY, so a failed load is never retried from here.
        val loadable = mediaPeriodId as ParsedLoadable
        val eventDispatcher = target as ManifestMediaSource

        val idCounter = LoadEventInfo.idCounter
        val taskId = loadable.loadTaskId
        val uri = loadable.dataSource.lastUri

        val dataSpec = LoadEventInfo(mediaLoadData)
        eventDispatcher.eventDispatcher.loadError(dataSpec, loadable.type, error, true)
        eventDispatcher.handleTimingError(error)
        return TaskLoader.DONT_RETRY
    }

    /**
     * Run by DispatchRunnable kind 2: the manifest role re-processes the current manifest without
     * scheduling a refresh (ExoPlayer's simulated manifest refresh).
     */
    fun process() {

        (target as ManifestMediaSource).processManifest(false)
    }

    /**
     * Replaces target under this adapter's monitor; later calls cast the new value, so it must fit
     * the methods that will be called next.
     */
    fun updateTarget(value: Any?) {

        synchronized(this) {

            target = value
        }
    }

    override fun start() {}

    override fun shutdown() {}

    override fun toString(): String {

        // Role 1 renders as "1" followed by the code of each ConsentType's source in declaration
        // order, with absent types written as UNSET's code; other roles use the default Object
        // string.
        return when (type) {

            1 -> {
                buildString {

                    append("1")
                    ConsentType.values().forEach { privacy ->

                        val flag = (target as EnumMap<ConsentType, ConsentSource>)[privacy] ?: ConsentSource.UNSET
                        append(ConsentSource.toCode(flag))
                    }
                }
            }
            else -> super.toString()
        }
    }

    companion object {

        /**
         * Returns null when the device lacks the fingerprint feature; otherwise it returns
         * whatever the system service lookup gives.
         */
        fun getFingerprintManager(context: Context): FingerprintManager? {

            return if (context.packageManager.hasSystemFeature("android.hardware.fingerprint")) {

                context.getSystemService(FingerprintManager::class.java)
            }
            else null
        }
    }
}
