/*
 * Acts as a multi-role callback: each constructor records a numeric status and a target, and each
 * interface method casts target to the type it needs and forwards the work to it. The roles cover
 * message channels and restoration method calls, task completion and latch countdowns, AppCompat
 * menu callbacks, bottom-sheet inset handling, camera image saving, animation stream caching,
 * device quirk lookup, settings parsing and ID3 tag peeking. Only onSuccess reads the status, so
 * no method checks that it fits the target. A caller must call only the methods that match the
 * target it supplied, or the cast fails.
 */
package app.bridge

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.camera.core.impl.Quirk
import app.analytics.EventConnector
import app.animation.CompositionFactory
import app.animation.CompositionResult
import com.airbnb.lottie.network.FileExtension
import app.binder.RemoteProxy
import app.bytes.ByteReader
import app.camera.CameraHelper
import app.background.ViewUpdater as ViewTask
import app.channel.CallChannel
import app.channel.MethodCallHandler as CallHandler
import app.channel.MethodResult as CallResult
import app.channel.MessageHandler
import app.channel.MessageTransport
import app.channel.MethodCall as MethodInvocation
import app.channel.QueueOptions
import app.channel.ReplyCallback
import app.channel.StandardCodec
import app.client.ServiceClient
import app.clock.TimeSource
import app.common.Compressor
import apicalls.RemoteCall
import app.compat.CompatDelegate
import app.compat.PanelState
import app.camera.ImageCaptureFailure as CaptureException
import app.capture.ClosableFrame
import app.camera.pipeline.CaptureTarget.SavedCallback as ImageSavedCallback
import app.camera.SavedImageResult as SavedOutput
import kotlinx.coroutines.CancellableContinuation as TaskContinuation
import app.decoder.Id3TagDecoder
import app.defaults.FallbackTransform
import app.device.DeviceQuirk
import app.device.DeviceQuirks
import app.engine.DartMessageRouter
import app.errors.SourceException
import app.events.AppExceptionReceiver
import app.extractor.PeekableInput
import app.inject.InstanceFactory
import app.futures.FutureResultCallback
import app.id3.FramePredicate
import app.inject.InstanceProvider
import app.keyboard.KeyboardCallHandler
import app.loader.ErrorThrower
import app.logging.AnimationLogger
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuPresenterCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuTree
import app.metadata.TagMetadata
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import app.queue.HandlerQueue
import app.remote.ConnectedClient
import app.remote.ParcelWriter
import app.remote.RemoteService
import app.remote.ResultCallbackStub
import app.request.RemoteRequest
import app.restore.RestorationState
import app.restore.ResultReply
import app.settings.CrashSettings
import app.settings.SettingsTransform
import app.sheet.EdgeCallback
import app.sheet.SheetDialog
import app.source.SourceState
import app.storage.EventStore
import app.tasks.CompletionSource
import app.tasks.TaskCanceledListener
import app.tasks.TaskFailureListener
import app.tasks.TaskSuccessListener
import app.transform.V3Transform
import app.values.ValueDefaults
import app.values.ValueRecord
import app.values.ValueSource
import insets.InsetsListener
import insets.WindowInsetsInfo as WindowInsetsData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import io.sentry.c0_2
import io.sentry.x0_2
import io.sentry.y0_2
import org.json.JSONException
import org.json.JSONObject
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipInputStream

/**
 * Shared callback object: [str_status] selects which of the implemented roles an instance plays,
 * and [target] holds the object that role works on.
 */
class ProxyListener : InsetsListener, ImageSavedCallback, FutureResultCallback, TaskSuccessListener,
	TaskFailureListener, TaskCanceledListener, InstanceProvider, AppExceptionReceiver, MessageTransport,
	CallHandler, OnCompleteListener<Any?>, RemoteCall, InstanceFactory, y0_2, MenuPresenterCallback,
	ErrorThrower {

	/**
	 * Read only by onSuccess; the single-argument status constructor also uses it to choose the
	 * initial target.
	 */
	@JvmField
	val str_status: Int

	/**
	 * Untyped and mutable, and every override casts it, so its runtime type must suit the method
	 * called; for example, the task listeners need a CountDownLatch.
	 */
	@JvmField
	var target: Any? = null

	constructor(status: Int, value: Any?) {
		str_status = status
		target = value
	}

	/**
	 * Sets status 0 and keeps the cache as target, which get and fromInputStream both read.
	 */
	constructor(cache: FileCacheProxy, timeSource: TimeSource) {
		str_status = 0
		target = cache
	}

	/**
	 * Copies the list, so later changes to the caller's list do not affect containsQuirk or
	 * getQuirk.
	 */
	constructor(list: ArrayList<*>) {
		str_status = 20
		target = ArrayList(list)
	}

	/**
	 * Builds a fresh target for each status: 10 gives a one-count latch for the task listeners, 6
	 * gives the ByteReader whose data array peekId3Metadata fills ten bytes at a time, and 5 and
	 * 21 leave target null. Any status not listed falls through to a device quirk lookup whose
	 * result may be null.
	 */
	constructor(status: Int) {
		str_status = status
		when (status) {
			5 -> target = null
			6 -> target = ByteReader(10)
			8 -> target = AtomicInteger(0)
			9 -> target = AtomicBoolean(false)
			10 -> target = CountDownLatch(1)
			21 -> {}
			26 -> target = if (!io.sentry.util.c_2.a && io.sentry.util.c_2.b) c0_2(7) else c0_2(8)
			27 -> target = io.sentry.transport.m()
			else -> target = DeviceQuirks.INSTANCE.get(DeviceQuirk::class.java) as DeviceQuirk?
		}
	}

	/**
	 * Sets status 15 and registers a KeyboardCallHandler wrapping this instance on the
	 * flutter/keyboard channel with the standard codec; target stays null.
	 */
	constructor(messenger: MessageTransport) {
		str_status = 15
		val handler = KeyboardCallHandler(this)
		CallChannel(messenger, "flutter/keyboard", StandardCodec.INSTANCE).setMethodCallHandler(handler)
	}

	/**
	 * Failure, cancellation and, for any status but 7, success all count the latch down. A thread
	 * waiting on a one-count latch therefore wakes on whichever outcome arrives first.
	 */
	override fun onTaskFailure(e: Exception) {
		(target as CountDownLatch).countDown()
	}

	/**
	 * Only a root menu reaches the window callback, and only when the delegate has an action bar
	 * and is not destroyed. Submenus are ignored, and the method returns true in every case.
	 */
	override fun onOpenSubMenu(subMenu: MenuTree): Boolean {
		if (subMenu === subMenu.getRootMenu()) {
			val delegate = target as CompatDelegate
			if (delegate.hasActionBar) {
				val callback = delegate.window.callback
				if (callback != null && !delegate.destroyed) {
					callback.onMenuOpened(108, subMenu)
				}
			}
		}
		return true
	}

	/**
	 * Loader errors are rethrown first; after that, any fatal error the source recorded is thrown,
	 * so an error from either surfaces to the caller.
	 */
	override fun maybeThrowError() {
		val source = target as SourceState
		source.loader.maybeThrowError()
		val error: SourceException? = source.fatalError
		if (error != null) {
			throw error
		}
	}

	/**
	 * Packs the request, a ResultCallbackStub holding the completion source, and a null string
	 * into one parcel in that order, then transacts it with code 63. The completion source is
	 * never completed here directly.
	 */
	override fun accept(client: Any?, completion: Any?) {
		val completionSource = completion as CompletionSource
		val serviceClient: ServiceClient = client as ConnectedClient
		val request = target as RemoteRequest
		val service: RemoteProxy = serviceClient.getService() as RemoteService
		val callback = ResultCallbackStub(completionSource)
		val parcel = service.obtainParcel()
		ParcelWriter.writeParcelable(parcel, request)
		parcel.writeStrongBinder(callback)
		parcel.writeString(null)
		service.transact(parcel, 63)
	}

	override fun b(): x0_2 = (target as y0_2).b()

	override fun onTaskCanceled() {
		(target as CountDownLatch).countDown()
	}

	/**
	 * The channel methods all delegate to the router; the shorter overloads pass null for the
	 * missing queue or reply.
	 */
	override fun setMessageHandler(channel: String, handler: MessageHandler?) {
		(target as DartMessageRouter).setMessageHandler(channel, handler, null)
	}

	override fun setMessageHandler(channel: String, handler: MessageHandler?, queue: HandlerQueue?) {
		(target as DartMessageRouter).setMessageHandler(channel, handler, queue)
	}

	/**
	 * A submenu is matched through its root menu, because panels hold root menus. For a submenu,
	 * the panel-closed callback runs before the panel closes with true; for a root menu,
	 * allMenusAreClosing is passed through. With null panels the count is 0 and nothing closes.
	 */
	override fun onCloseMenu(menu: MenuTree, allMenusAreClosing: Boolean) {
		var closedMenu = menu
		val rootMenu = menu.getRootMenu()
		var index = 0
		val isSubMenu = rootMenu !== menu
		if (isSubMenu) {
			closedMenu = rootMenu
		}
		val delegate = target as CompatDelegate
		val panels: Array<PanelState?>? = delegate.panels
		val count = panels?.size ?: 0
		var panel: PanelState? = null
		while (index < count) {
			val candidate = panels!![index]
			if (candidate != null && candidate.menu === closedMenu) {
				panel = candidate
				break
			}
			index++
		}
		if (panel != null) {
			if (isSubMenu) {
				delegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
				delegate.closePanel(panel, true)
			} else {
				delegate.closePanel(panel, allMenusAreClosing)
			}
		}
	}

	/**
	 * Builds a new EventStore on every call from the context stored inside the cache's own target,
	 * so two calls yield two separate stores.
	 */
	override fun get(): Any {
		val context = (target as FileCacheProxy).target as Context
		return EventStore(context, EventStore.SCHEMA_VERSION, "com.google.android.datatransport.events")
	}

	override fun send(channel: String, buffer: ByteBuffer?) {
		(target as DartMessageRouter).send(channel, buffer, null)
	}

	override fun makeBackgroundTaskQueue(options: QueueOptions): HandlerQueue =
		(target as DartMessageRouter).makeBackgroundTaskQueue(options)

	override fun onAppException(bundle: Bundle) {
		(target as EventConnector).logEvent("clx", "_ae", bundle)
	}

	override fun send(channel: String, buffer: ByteBuffer?, reply: ReplyCallback?) {
		(target as DartMessageRouter).send(channel, buffer, reply)
	}

	/**
	 * Wraps a snapshot of the source's current values with a fresh ValueDefaults instance.
	 */
	fun buildRecord(): ValueRecord {
		val values = (target as ValueSource).snapshot()
		val defaults = ValueDefaults()
		val record = ValueRecord(values)
		record.defaults = defaults
		return record
	}

	/**
	 * Also matches subclasses, because isAssignableFrom accepts the class itself or any subtype;
	 * getQuirk, by contrast, needs the exact class.
	 */
	@Suppress("UNCHECKED_CAST")
	fun containsQuirk(quirkClass: Class<*>): Boolean {
		for (quirk in target as ArrayList<Quirk>) {
			if (quirkClass.isAssignableFrom(quirk.javaClass)) {
				return true
			}
		}
		return false
	}

	/**
	 * Chooses ZIP when the content type mentions a zip type or the URL path before any query ends
	 * in .lottie; otherwise it chooses JSON, and a null type counts as JSON. For example,
	 * a/b.lottie?v=2 splits to a/b.lottie, so ZIP is used. With a cache key, the stream is first
	 * written to a temp cache file and parsed from there; without one, it is parsed directly and
	 * nothing is cached.
	 */
	@Throws(IOException::class)
	fun fromInputStream(url: String, contentType: String?, inputStream: InputStream, cacheKey: String?): CompositionResult {
		val type = contentType ?: "application/json"
		val cache = target as FileCacheProxy
		val extension: FileExtension
		val result: CompositionResult
		if (!type.contains("application/zip") && !type.contains("application/x-zip")
			&& !type.contains("application/x-zip-compressed") && !url.split("?")[0].endsWith(".lottie")) {
			AnimationLogger.trace()
			extension = FileExtension.JSON
			if (cacheKey == null) {
				result = CompositionFactory.fromJsonStream(inputStream, null)
			} else {
				val file = cache.writeTempCacheFile(url, inputStream, extension)
				result = CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
			}
		} else {
			AnimationLogger.trace()
			extension = FileExtension.ZIP
			if (cacheKey == null) {
				result = CompositionFactory.fromZipStream(ZipInputStream(inputStream), null)
			} else {
				val file = cache.writeTempCacheFile(url, inputStream, extension)
				result = CompositionFactory.fromZipStream(ZipInputStream(FileInputStream(file)), url)
			}
		}
		// Renaming happens only when parsing produced a value, so a failed parse leaves the temp
		// file in place. The new name drops every .temp in the full path, and a failed rename is
		// only logged.
		if (cacheKey != null && result.value != null) {
			// Move the finished temp file to its final cache name.
			val fileName = FileCacheProxy.filenameForUrl(url, extension, true)
			val file = File(cache.parentDir(), fileName)
			val newFileName = file.absolutePath.replace(".temp", "")
			val newFile = File(newFileName)
			val renamed = file.renameTo(newFile)
			newFile.toString()
			AnimationLogger.trace()
			if (!renamed) {
				AnimationLogger.warn("Unable to rename cache file " + file.absolutePath + " to " + newFile.absolutePath
					+ ".")
			}
		}
		return result
	}

	/**
	 * Needs an exact class match, so an instance of a subclass is not returned. The first match
	 * wins, and the result is null when none matches.
	 */
	@Suppress("UNCHECKED_CAST")
	fun getQuirk(quirkClass: Class<*>): Quirk? {
		for (quirk in target as ArrayList<Quirk>) {
			if (quirk.javaClass == quirkClass) {
				return quirk
			}
		}
		return null
	}

	/**
	 * Each inset change replaces the edge-to-edge callback: the old one is removed from the
	 * behavior before a new one built from these insets is added, so only the latest insets drive
	 * the sheet. The insets are returned unchanged.
	 */
	override fun onApplyWindowInsets(view: View?, insets: WindowInsetsData): WindowInsetsData {
		val dialog = target as SheetDialog
		val oldCallback = dialog.edgeToEdgeCallback
		if (oldCallback != null) {
			dialog.behavior.removeBottomSheetCallback(oldCallback)
		}
		val newCallback = EdgeCallback(dialog.sheetView, insets)
		dialog.edgeToEdgeCallback = newCallback
		newCallback.setWindow(dialog.window)
		val behavior: BottomSheetBehavior<*> = dialog.behavior
		val current = dialog.edgeToEdgeCallback
		// addBottomSheetCallback keeps the same callback from being added twice.
		behavior.addBottomSheetCallback(current!!)
		return insets
	}

	/**
	 * An exception takes precedence over cancellation; a task without one either cancels the
	 * continuation or resumes it with the task's result.
	 */
	override fun onComplete(task: Task<Any?>) {
		val exception = task.exception
		@Suppress("UNCHECKED_CAST")
		val continuation = target as TaskContinuation<Any?>
		if (exception == null) {
			if (task.isCanceled) {
				continuation.cancel(null)
			} else {
				continuation.resumeWith(Result.success(task.result))
			}
		} else {
			continuation.resumeWith(Result.failure(exception))
		}
	}

	/**
	 * Logs the failure, and logs a second line when the helper has a listener; no state on the
	 * helper changes.
	 */
	override fun onError(exc: CaptureException) {
		LogInstrumentation.e("Torvenor", "Photo capture failed: " + exc.message, exc)
		if ((target as CameraHelper).listener != null) {
			LogInstrumentation.e("Torvenor", "ML_Camera " + exc.message)
		}
	}

	/**
	 * Closes the frame on failure.
	 */
	override fun onFailure(t: Throwable) {
		(target as ClosableFrame).close()
	}

	/**
	 * With a saved URI, the bitmap is re-encoded as JPEG at quality 100 into photoFile; IO errors
	 * are printed, not rethrown, and the stream is closed in finally. A null URI skips
	 * re-encoding, but compression and the steps after it still run on the existing photoFile.
	 */
	override fun onImageSaved(output: SavedOutput) {
		val savedUri: Uri? = output.savedUri
		val helper = target as CameraHelper
		if (savedUri != null) {
			var fileOutputStream: FileOutputStream? = null
			try {
				val bitmap: Bitmap? = helper.getBitmap(savedUri)
				fileOutputStream = FileOutputStream(helper.photoFile)
				bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
			} catch (e1: IOException) {
				e1.printStackTrace()
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close()
					} catch (e1: IOException) {
						e1.printStackTrace()
					}
				}
			}
		} else {
			LogInstrumentation.v("TAG", "onImageSaved: Failed to get image")
		}
		// photoFile is reassigned only when compression succeeds, so a failure keeps the
		// uncompressed file.
		try {
			helper.photoFile = Compressor(helper.activity).compressToFile(helper.photoFile)
		} catch (e2: Exception) {
			LogInstrumentation.e("Image_error", "compression not done")
		}
		val uri: Uri = Uri.fromFile(helper.photoFile)
		val graphicOverlay: GraphicOverlay? = helper.graphicOverlay
		if (graphicOverlay != null) {
			graphicOverlay.clear()
		}

		val listener = helper.listener
		if (listener != null) {
			val torvenorMLCameraFragment = listener as TorvenorMLCameraFragment
			// When P is true, it is reset to false and v() is called. Otherwise the fragment
			// receives the file URI and its views are updated.
			if (torvenorMLCameraFragment.P) {
				torvenorMLCameraFragment.P = false
				torvenorMLCameraFragment.v()
			} else {
				torvenorMLCameraFragment.p = uri
				torvenorMLCameraFragment.U = true

				torvenorMLCameraFragment.w.visibility = View.GONE
				torvenorMLCameraFragment.u.visibility = View.VISIBLE
				Handler(Looper.getMainLooper()).post(ViewTask(torvenorMLCameraFragment, 2))
				torvenorMLCameraFragment.g.visibility = View.VISIBLE
				(torvenorMLCameraFragment.d.parent as RelativeLayout).removeView(torvenorMLCameraFragment.T)
				torvenorMLCameraFragment.E = true
				torvenorMLCameraFragment.F = true
				torvenorMLCameraFragment.H = true
				torvenorMLCameraFragment.J = true
				torvenorMLCameraFragment.K = true
			}
		}
	}

	/**
	 * get records that the framework asked for data. When the engine has not provided data yet and
	 * waiting is enabled, the reply is stored in pendingResult instead of being answered;
	 * otherwise the packaged data is sent at once. put replaces the stored data, accepting null,
	 * and replies null. Any other method gets notImplemented.
	 */
	override fun onMethodCall(methodCallInfo: MethodInvocation, resultSink: CallResult) {
		val str_method: String = methodCallInfo.method
		val restoration = target as RestorationState
		if (str_method == "get") {
			restoration.frameworkHasRequestedData = true
			if (!restoration.engineHasProvidedData && restoration.waitForRestorationData) {
				restoration.pendingResult = resultSink as ResultReply
			} else {
				(resultSink as ResultReply).success(RestorationState.packageData(restoration.restorationData as ByteArray?))
			}
			return
		}
		if (str_method == "put") {
			restoration.restorationData = methodCallInfo.arguments as ByteArray?
			(resultSink as ResultReply).success(null)
			return
		}
		(resultSink as ResultReply).notImplemented()
	}

	/**
	 * Status 7 ignores the result; every other status counts the latch down, so target must be a
	 * CountDownLatch there.
	 */
	override fun onSuccess(result: Any?) {
		when (str_status) {
			7 -> {
				result as Void?
				return
			}
			else -> {
				(target as CountDownLatch).countDown()
				return
			}
		}
	}

	/**
	 * Only version 3 gets V3Transform; any other version is logged and handled by
	 * FallbackTransform. Both are built with 7, and target must be a TimeSource for buildFromJson.
	 */
	@Throws(JSONException::class)
	fun parseSettings(json: JSONObject): CrashSettings {
		val version = json.getInt("settings_version")
		val transform: SettingsTransform
		if (version != 3) {
			LogInstrumentation.e("FirebaseCrashlytics",
				"Could not determine SettingsJsonTransform for settings version " + version
					+ ". Using default settings values.", null)
			transform = FallbackTransform(7)
		} else {
			transform = V3Transform(7)
		}
		return transform.buildFromJson(target as TimeSource, json)
	}

	/**
	 * Peeks through consecutive ID3 tags at the start of the input. Each 10-byte header gives a
	 * synchsafe frames length, and the whole tag spans that plus 10. Only the first tag is decoded
	 * and later ones are skipped; end of input or a header that does not match stops the loop. For
	 * example, frame lengths 100 and 50 give peekedBytes of 110 + 60 = 170.
	 */
	fun peekId3Metadata(input: PeekableInput, predicate: FramePredicate?): TagMetadata? {
		val scratch = target as ByteReader
		var metadata: TagMetadata? = null
		var peekedBytes = 0
		while (true) {
			try {
				input.peekFully(scratch.data, 0, 10, false)
			} catch (e1: EOFException) {
				break
			}
			scratch.setPosition(0)
			// 4801587 is the "ID3" tag.
			if (scratch.readUnsignedInt24() != 4801587) {
				break
			}
			// Skips the two version bytes and the flags byte to reach the four-byte size field.
			scratch.skipBytes(3)
			val framesLength = scratch.readSynchSafeInt()
			val tagLength = framesLength + 10
			if (metadata == null) {
				val id3Data = ByteArray(tagLength)
				// Copies the already-peeked header in, so the decoder sees the whole tag from
				// offset 0.
				System.arraycopy(scratch.data, 0, id3Data, 0, 10)
				input.peekFully(id3Data, 10, framesLength, false)
				metadata = Id3TagDecoder(predicate).decode(id3Data, tagLength)
			} else {
				input.advancePeekPosition(framesLength, false)
			}
			peekedBytes += tagLength
		}
		// Resets the peek position and then advances past every tag found, so the next peek begins
		// just after the last tag.
		input.peekPosition = 0
		input.advancePeekPosition(peekedBytes, false)
		return metadata
	}
}
