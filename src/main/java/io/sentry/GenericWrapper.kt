package io.sentry

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.KeyEvent
import android.view.View
import apimanager.ApiManager
import app.dispatch.DispatchContext
import app.dispatch.RaiserListener
import app.internal.TraceHelper
import app.logging.Logger2
import app.model.SdkInstanceContext
import authcall.BinderCall
import authcall.CallLogger
import autherrors.AuthException
import binarymsg.Messenger
import binarymsg.Reply
import callbacks.TaggedAction
import camerafutures.FutureHandle
import camerastate.StateHolder
import camerastatus.CameraStatus
import camerastatus.StatusRecord
import carousel.CarouselContext
import carouselparse.CarouselInput
import carouselparse.CarouselParsing
import channels.CallChannel
import channels.CallHandler
import channels.DefaultCodec
import channels.MessageHandler
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.internal.auth.zze
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import constraints.RowCache
import constraints.Variable
import dbexec.EventTarget
import dblogging.LogWrapper
import deferred.DeferredProvider
import errors.StatusException
import futures.ResultCallback
import gmsapi.ClientCall
import app.storage.AssetStore as FileManager
import insets.EdgeInsets
import java.util.concurrent.ConcurrentHashMap
import keyboard.KeyResponder
import keycallback.KeyHandledCallback
import keychannel.KeyChannelHolder
import keycombine.CombiningCharacters
import network.RequestBuilder
import payloads.PayloadFactory
import phenotype.FlagLookup
import platformviews.TaggedHandler
import remoteclient.BinderProxy
import remoteclient.ClientOptions
import remoteclient.ParcelHelper
import remoteclient.RemoteClient
import remoteclient.ResultStub
import remoteclient.ServiceProxy
import replies.TaggedCallback
import replyadapters.TaggedResult
import requests.CallRequest
import sdk.utils.downloadImageBitmap
import sdk.utils.hashSha256
import tasks.ResultSource
import viewbounds.BoundsCheckState
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.net.URL
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap
import java.util.Properties
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class GenericWrapper : KeyResponder, ResultCallback, ClientCall, MessageHandler, RaiserListener,
    com.google.android.gms.internal.clearcut.e_2, io.sentry.internal.debugmeta.a_2, BinderCall {
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    companion object {
        @Volatile
        @JvmField
        var instance: GenericWrapper? = null

        @JvmStatic
        fun getInstance(): GenericWrapper {
            if (instance == null) {
                synchronized(GenericWrapper::class.java) {
                    if (instance == null) {
                        instance = GenericWrapper(0)
                    }
                }
            }
            return instance!!
        }
    }

    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    override fun a(): Any? {
        val flag = primary as com.google.android.gms.internal.clearcut.b_2
        val cache = secondary as com.google.android.gms.internal.clearcut.a_2
        var map: Map<Any?, Any?>? =
            if (com.google.android.gms.internal.clearcut.b_2.d() &&
                (com.google.android.gms.internal.clearcut.b_2.b(
                    FlagLookup("gms:phenotype:phenotype_flag:debug_disable_caching", 1)
                ) as Boolean)
            ) {
                cache.a()
            } else {
                cache.e
            }
        if (map == null) {
            synchronized(cache.d) {
                map = cache.e
                if (map == null) {
                    val created = cache.a()
                    map = created
                    cache.e = created
                }
            }
        }
        return (map ?: Collections.emptyMap<Any?, Any?>())[flag.b] as String?
    }

    override fun accept(client: Any?, source: Any?) {
        val remoteClient = client as RemoteClient
        val resultSource = source as ResultSource
        val options = primary as ClientOptions
        val callback: IInterface = ResultStub(resultSource)
        val proxy: BinderProxy = remoteClient.getRemote() as ServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val flag = ParcelHelper.flag
        parcel.writeStrongBinder(callback.asBinder())
        ParcelHelper.writeParcelable(parcel, secondary as CallRequest)
        parcel.writeString(options.callerName)
        proxy.transactOneway(parcel, 4)
    }

    override fun handleEvent(keyEvent: KeyEvent, source: KeyHandledCallback) {
        val action = keyEvent.action
        if (action != 0 && action != 1) {
            source.onHandled(false)
            return
        }
        val character = (secondary as CombiningCharacters).combine(keyEvent.unicodeChar)
        val isKeyUp = action != 0
        val reply = TaggedCallback(21, source)
        val holder = primary as KeyChannelHolder
        val map = HashMap<String, Any>()
        map["type"] = if (isKeyUp) "keyup" else "keydown"
        map["keymap"] = "android"
        map["flags"] = keyEvent.flags
        map["plainCodePoint"] = keyEvent.getUnicodeChar(0)
        map["codePoint"] = keyEvent.unicodeChar
        map["keyCode"] = keyEvent.keyCode
        map["scanCode"] = keyEvent.scanCode
        map["metaState"] = keyEvent.metaState
        map["character"] = character.toString()
        map["source"] = keyEvent.source
        map["deviceId"] = keyEvent.deviceId
        map["repeatCount"] = keyEvent.repeatCount
        val result = TaggedAction(8, reply)
        (holder.channel as com.google.firebase.messaging.s_2).S(map, result)
    }

    override fun onRaiserReady(raiser: GenericWrapper) {
        // A value already stored in the reference is rejected.
        if ((secondary as AtomicReference<*>).get() != null) {
            throw ClassCastException()
        }
        val task = androidx.camera.core.impl.I_2(16, raiser.secondary as LogWrapper)
        (raiser.primary as EventTarget).execute(task)
    }

    fun deleteHtmlDirectories(campaignIds: Set<String>?) {
        if (campaignIds == null) {
            return
        }
        for (campaignId in campaignIds) {
            Logger2.log((primary as SdkInstanceContext).logger, 3, null, null, { "deleteHtmlDirectories(): $campaignId" }, 6)
            val path = campaignId + "/html"
            (secondary as FileManager).deleteFolder(path)
        }
    }

    fun deleteDirectories(campaignIds: Set<String>?) {
        Logger2.log((primary as SdkInstanceContext).logger, 0, null, null, { "deleteDirectories(): deleting campaign directories" }, 7)
        if (campaignIds == null) {
            return
        }
        for (campaignId in campaignIds) {
            (secondary as FileManager).deleteFolder(campaignId)
        }
    }

    fun findViewInRange(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val helper = primary as androidx.recyclerview.widget.g0_2
        val start = helper.d()
        val end = helper.c()
        // toIndex가 fromIndex보다 크면 step은 +1, 그렇지 않으면 -1
        val step = if (toIndex > fromIndex) 1 else -1
        var result: View? = null
        var i = fromIndex
        while (i != toIndex) {
            val child: View = when (helper.a) {
                0 -> helper.b.u(i)
                else -> helper.b.u(i)
            }
            val childStart = helper.b(child)
            val childEnd = helper.a(child)
            val state = secondary as BoundsCheckState
            state.rvStart = start
            state.rvEnd = end
            state.childStart = childStart
            state.childEnd = childEnd
            if (preferredFlags != 0) {
                state.flags = preferredFlags
                if (state.boundsMatch()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                state.flags = acceptableFlags
                if (state.boundsMatch()) {
                    result = child
                }
            }
            i += step
        }
        return result
    }

    fun getGifFile(url: String, campaignId: String): File? {
        val fileManager = secondary as FileManager
        try {
            val fileName = hashSha256(url) + ".gif"
            if (fileManager.hasFile(campaignId, fileName)) {
                return fileManager.getFile(campaignId, fileName)
            }
            val stream = URL(url).openStream()
            return stream.use { fileManager.saveFile(campaignId, fileName, it) }
        } catch (e: Throwable) {
            Logger2.log((primary as SdkInstanceContext).logger, 1, e, null, { "getGifFile(): " }, 4)
            return null
        }
    }

    fun getImage(context: Context, url: String, campaignId: String): Bitmap? {
        try {
            val bitmap: Bitmap?
            if (url.startsWith("https://") || url.startsWith("http://")) {
                bitmap = getRemoteImage(url, campaignId)
            } else {
                // 로컬 drawable 리소스에서 bitmap 얻기
                val identifier = context.resources.getIdentifier(url, "drawable", context.packageName)
                bitmap = if (identifier != 0) {
                    BitmapFactoryInstrumentation.decodeResource(context.resources, identifier)
                } else {
                    null
                }
            }
            return bitmap
        } catch (e: Throwable) {
            Logger2.log((primary as SdkInstanceContext).logger, 1, e, null, { "getImage(): " }, 4)
            return null
        }
    }

    override fun i(): Properties? {
        val logger = secondary as ILogger
        val assets = (primary as Context).assets
        try {
            BufferedInputStream(assets.open("sentry-debug-meta.properties")).use { stream ->
                val properties = Properties()
                properties.load(stream)
                return properties
            }
        } catch (e: FileNotFoundException) {
            logger.f(I0.INFO, e, "%s file was not found.", "sentry-debug-meta.properties")
        } catch (e: IOException) {
            logger.g(I0.ERROR, "Error getting Proguard UUIDs.", e)
        } catch (e: RuntimeException) {
            logger.f(I0.ERROR, e, "%s file is malformed.", "sentry-debug-meta.properties")
        }
        return null
    }

    fun getRemoteImage(url: String, campaignId: String): Bitmap? {
        val fileName = hashSha256(url)
        val fileManager = secondary as FileManager
        val bitmap: Bitmap?
        if (fileManager.hasFile(campaignId, fileName)) {
            bitmap = BitmapFactoryInstrumentation.decodeFile(fileManager.getFilePath(campaignId, fileName))
        } else {
            Logger2.log((primary as SdkInstanceContext).logger, 0, null, null, { "getRemoteImage(): downloading $url" }, 7)
            bitmap = downloadImageBitmap(url)
            var stream: FileOutputStream? = null
            if (bitmap == null) {
                return null
            }
            val fileSdkInstance = fileManager.sdkInstance
            fileManager.createDirectory(campaignId)
            try {
                stream = FileOutputStream(fileManager.basePath + "/" + campaignId + "/" + fileName)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            } catch (e: Throwable) {
                Logger2.log(fileSdkInstance.logger, 1, e, null, { "getRemoteImage(): failed to save image" }, 4)
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        Logger2.log(fileSdkInstance.logger, 1, e, null, { "getRemoteImage(): failed to close stream" }, 4)
                    }
                }
            }
        }
        return bitmap
    }

    fun getFileUri(url: String, campaignId: String): Uri? {
        val fileManager = secondary as FileManager
        val sdkInstance = primary as SdkInstanceContext
        Logger2.log(sdkInstance.logger, 0, null, null, { "getFileUri(): $url for $campaignId" }, 7)
        try {
            val fileName = hashSha256(url)
            if (fileManager.hasFile(campaignId, fileName)) {
                return Uri.fromFile(fileManager.getFile(campaignId, fileName))
            }
            val stream = URL(url).openStream()
            Logger2.print { "getFileUri(): stream $stream" }
            val file = stream.use { fileManager.saveFile(campaignId, fileName, it) } ?: return null
            return Uri.fromFile(file)
        } catch (e: Throwable) {
            Logger2.log(sdkInstance.logger, 1, e, null, { "getFileUri(): " }, 4)
            return null
        }
    }

    @Throws(AuthException::class, RemoteException::class, IOException::class)
    override fun call(binder: IBinder): Any? {
        val proxy: BinderProxy = zze.zzb(binder) as com.google.android.gms.internal.auth.s_2
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        parcel.writeString(primary as String?)
        com.google.android.gms.internal.auth.f_2.c(parcel, secondary as Bundle?)
        val reply = proxy.transact(parcel, 2)
        val bundle = com.google.android.gms.internal.auth.f_2.a(reply, Bundle.CREATOR) as Bundle?
        reply.recycle()
        if (bundle == null) {
            CallLogger.DEFAULT.error("Service call returned null.")
            throw IOException("Service unavailable.")
        }
        val error = bundle.getString("Error")
        if (!bundle.getBoolean("booleanResult")) {
            throw AuthException(error, 0)
        }
        return null
    }

    fun isViewWithinBounds(view: View): Boolean {
        val helper = primary as androidx.recyclerview.widget.g0_2
        val start = helper.d()
        val end = helper.c()
        val childStart = helper.b(view)
        val childEnd = helper.a(view)
        val state = secondary as BoundsCheckState
        state.rvStart = start
        state.rvEnd = end
        state.childStart = childStart
        state.childEnd = childEnd
        state.flags = 24579
        return state.boundsMatch()
    }

    override fun onMessage(buffer: ByteBuffer?, reply: Reply) {
        val channel = secondary as CallChannel
        val call = channel.codec.decodeCall(buffer)
        try {
            (primary as CallHandler).onMethodCall(call, TaggedResult(1, this, reply))
        } catch (e: RuntimeException) {
            LogInstrumentation.e("MethodChannel#" + channel.name, "Failed to handle method call", e)
            val message = e.message
            val stackTraceString = Log.getStackTraceString(e)
            reply.reply(channel.codec.encodeFailure(message, stackTraceString))
        }
    }

    override fun onFailure(throwable: Throwable) {
        TraceHelper.check()
        val holder = secondary as StateHolder
        val pending = holder.pending as FutureHandle?
        if ((primary as FutureHandle?) === pending) {
            holder.pending = null
        }
    }

    override fun onSuccess(result: Any?) {
    }

    fun releasePending(force: Boolean, status: Status) {
        val results = synchronized(primary as Map<*, *>) {
            HashMap<Any?, Any?>(primary as Map<*, *>)
        }
        val sources = synchronized(secondary as Map<*, *>) {
            HashMap<Any?, Any?>(secondary as Map<*, *>)
        }
        for (entry in results.entries) {
            if (!force && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as BasePendingResult<*>).forceFailureUnlessReady(status)
        }
        for (entry in sources.entries) {
            if (!force && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as ResultSource).trySetError(StatusException(status))
        }
    }

    override fun toString(): String {
        when (kind) {
            10 -> {
                val variable = primary as Variable?
                var result = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        result = result + (primary as Variable).weights[i] + " "
                    }
                }
                return result + "] " + (primary as Variable?)
            }
            26 -> return "Bounds{lower=" + (primary as EdgeInsets?) + " upper=" + (secondary as EdgeInsets?) + "}"
            else -> return super.toString()
        }
    }

    constructor(kind: Int, primary: Any?, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(holder: KeyChannelHolder) {
        this.kind = 5
        this.secondary = CombiningCharacters()
        this.primary = holder
    }

    constructor(sdkInstance: SdkInstanceContext, apiManager: ApiManager) {
        this.kind = 17
        this.primary = apiManager
        this.secondary = RequestBuilder(sdkInstance, 3)
    }

    constructor(provider: DeferredProvider) {
        this.kind = 11
        this.primary = provider
        this.secondary = AtomicReference<Any?>()
        provider.whenReady(TaggedAction(13, this))
    }

    constructor(context: Context) {
        this.kind = 4
        this.primary = context
        this.secondary = null
    }

    constructor(dispatchContext: DispatchContext) {
        this.kind = 21
        this.primary = dispatchContext.eventTarget
        this.secondary = dispatchContext.getLogger("EventRaiser")
    }

    constructor(apiManager: ApiManager) {
        this.kind = 22
        this.primary = apiManager
        this.secondary = PayloadFactory(11)
    }

    constructor(cache: RowCache) {
        this.kind = 10
        this.secondary = cache
    }

    constructor(sdkInstance: SdkInstanceContext, context: Context) {
        this.kind = 16
        this.primary = sdkInstance
        this.secondary = FileManager(context, sdkInstance)
    }

    constructor(carouselContext: CarouselContext, carouselInput: CarouselInput) {
        this.kind = 25
        this.primary = carouselContext
        this.secondary = CarouselParsing.parse(carouselInput)
    }

    constructor(currentCamera: androidx.camera.core.impl.x_2) {
        this.kind = 27
        this.primary = currentCamera
        val liveData: androidx.lifecycle.MutableLiveData<StatusRecord> = androidx.lifecycle.MutableLiveData()
        this.secondary = liveData
        val status = CameraStatus.CLOSED
        liveData.postValue(StatusRecord(status, null))
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                this.primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                this.secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                return
            }
            2 -> return
            6 -> {
                this.primary = AtomicInteger()
                this.secondary = AtomicInteger()
                return
            }
            14 -> {
                this.primary = ConcurrentHashMap<Any?, Any?>(16, 0.75f, 10)
                this.secondary = ReferenceQueue<Any?>()
                return
            }
            else -> {
                this.primary = CopyOnWriteArraySet<Any?>()
                this.secondary = CopyOnWriteArraySet<Any?>()
                return
            }
        }
    }

    constructor(helper: androidx.recyclerview.widget.g0_2) {
        this.kind = 12
        this.primary = helper
        val state = BoundsCheckState(0)
        state.flags = 0
        this.secondary = state
    }

    constructor(messenger: Messenger) {
        this.kind = 8
        val handler = TaggedHandler(10, this)
        val channel = CallChannel(messenger, "flutter/platform_views", DefaultCodec.INSTANCE)
        this.primary = channel
        channel.setCallHandler(handler)
    }
}
