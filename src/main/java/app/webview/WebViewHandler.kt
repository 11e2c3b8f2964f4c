/*
 * Gathers many small callback interfaces in one class, where caseId picks the behaviour at each
 * call, and the same number can mean different things in different methods: 20 selects AES-CMAC in
 * parseKey but falls to the else branch in apply. Callers build an instance with a case number and
 * pass it wherever one of these interfaces is expected. Key parsing checks the type URL, decodes
 * the protobuf, validates version and sizes, then fills builders in a fixed order. Channel replies
 * are lists whose length decides between error and success, and the companion wraps bitmap
 * decoding failures in ImageDecoderException.
 */
package app.webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebStorage
import app.bridge2.failure
import app.channel.DeviceIdentifiers
import channels.MessageReply as ImageHelper
import app.core.ErrorMapper
import app.core.ExifBitmapDecoder
import app.inapp.actions.StringHelpers
import callbacks.ValueConsumer
import collect.FixedList
import collect.ListTransforms
import com.google.firebase.datatransport.TransportRegistrar
import common.Item
import common.MalformedDataException
import components.ComponentLookup
import components.InstanceFactory
import decoder.ImageDecoderException
import formats.DefaultProvider
import functions.Transform
import keybuilders.KeyAssembler
import keybuilders.RequestExecutor
import keys.Key
import keys.KeyAccess
import mac.CmacVariants
import mac.HmacConversions
import mac.MacDefaults
import media.TaggedPayload
import messaging.MessageHandler
import messaging.ReplyHandler
import metadata.Entry
import playback.PlaybackSession
import proto.AesCmacKeyData
import proto.AesSivKeyData
import proto.HmacKeyData
import proto.PrefixType
import provider.Provider
import provider.ProviderFactory
import registry.ProviderHolder
import serialization.KeyParser
import serialization.SerializedKey
import siv.SivParameters
import siv.SivVariant
import siv.VariantTable
import storage.EncryptedPreferences
import tracks.GroupSource
import tracks.Holder
import views.ViewCheck
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

/** Shared callback implementation; [caseId] selects what each method does. */
class WebViewHandler(@JvmField val caseId: Int) : ReplyHandler, MessageHandler, ProviderFactory, ViewCheck, Transform, KeyParser, InstanceFactory, ValueConsumer {
    /** The Pigeon API the WebViewClient calls to Dart go through (kinds 19 and 20 of SdkInitTask). */
    lateinit var api: holder.PigeonApi


    /**
     * The extra argument is accepted and dropped; only caseId is kept, so instances built with
     * either constructor behave the same.
     */
    constructor(caseId: Int, extra: Any?) : this(caseId)

    /**
     * Any value other than a Holder fails the cast with ClassCastException; only the target's
     * class is read and nothing is stored.
     */
    override fun accept(value: Any?) {
        val target = (value as Holder).target
        target.javaClass
    }

    /**
     * Cases 16 and 17 pick their own TransportRegistrar entry point; every other caseId, including
     * numbers meant for the other interfaces, goes to the third one.
     */
    override fun extractComponents(value: ComponentLookup): Any? {
        return when (caseId) {
            16 -> TransportRegistrar.c(value)
            17 -> TransportRegistrar.b(value)
            else -> TransportRegistrar.a(value)
        }
    }

    /**
     * View.hasFocus is also true when a descendant of this view holds focus, not only the view
     * itself.
     */
    override fun isViewFocused(value: View): Boolean = value.hasFocus()

    /**
     * Ignores caseId and returns a new one-element array on each call.
     */
    override fun createProviders(): Array<Provider> = arrayOf(DefaultProvider())

    /**
     * caseId fixes the expected input type, and a value of another type throws ClassCastException.
     * Cases 12 and 27 map each group item through a new WebViewHandler(29), which lands in the
     * else branch here and unwraps the Item to its value.
     */
    override fun apply(value: Any?): Any? {
        return when (caseId) {
            12 -> {
                val session = value as PlaybackSession
                // The session's state is checked before its current group is read.
                session.checkState()
                val group = session.currentGroup
                // For items [Item(a), Item(b)] the result is an unmodifiable copy [a, b]; the copy
                // is taken after the transform has run over every item.
                FixedList.copyOf(ListTransforms.transform(group.items, WebViewHandler(29)))
            }

            // Wraps the single payload in a one-element FixedList.
            23 -> FixedList.of((value as Entry).payload)
            // Yields the simple name of the delegate's class, so a delegate of class Foo gives
            // "Foo".
            26 -> (value as Provider).delegate().javaClass.simpleName
            27 -> {
                val group = (value as GroupSource).getGroup()
                FixedList.copyOf(ListTransforms.transform(group.items, WebViewHandler(29)))
            }
            else -> (value as Item).value
        }
    }

    /**
     * caseId 15 parses AES-SIV, 20 parses AES-CMAC, and every other value parses HMAC. The type
     * URL check sits outside each try, so a wrong URL escapes as IllegalArgumentException rather
     * than GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(proto: SerializedKey): Key {
        return when (caseId) {
            15 -> {
                val access = KeyAccess.token
                if ((proto.typeUrl as String) != "type.googleapis.com/google.crypto.tink.AesSivKey")
                    throw IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters")
                try {
                    val keyProto = AesSivKeyData.parseFrom(
                        proto.value as com.google.crypto.tink.shaded.protobuf.h_2,
                        com.google.crypto.tink.shaded.protobuf.n_2.a()
                    )
                    // Any version other than 0 is rejected before key material is looked at.
                    if (keyProto.getVersion() != 0) throw GeneralSecurityException("Only version 0 keys are accepted")
                    val size = keyProto.getKeyValue().size()
                    // Only 32, 48 and 64 bytes pass; a 16-byte key throws
                    // InvalidAlgorithmParameterException, a GeneralSecurityException subtype that
                    // the catch below does not intercept.
                    if (size != 32 && size != 48 && size != 64) throw InvalidAlgorithmParameterException(
                        String.format(
                            "Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
                            size
                        )
                    )
                    val variant = proto.outputPrefixType as PrefixType
                    val map = VariantTable.byPrefixType
                    // containsKey is tested first, so an unknown prefix type gets a message
                    // carrying its number, while a present key mapped to null gets "Variant is not
                    // set".
                    if (!map.containsKey(variant)) throw GeneralSecurityException("Unable to parse OutputPrefixType: " + variant.getNumber())
                    val sivVariant = map[variant] as SivVariant?
                    if (sivVariant == null) throw GeneralSecurityException("Variant is not set")
                    // The parameters carry the byte size checked above together with the variant
                    // looked up from the prefix type.
                    val parameters = SivParameters(size, sivVariant)
                    val keyData = TaggedPayload.wrapKey(keyProto.getKeyValue().n(), access)
                    // Fields are cleared and then set as parameters, wrapped key bytes and id
                    // requirement before buildKey; the id requirement comes straight from the
                    // serialized key and may be null.
                    val builder = RequestExecutor(3)
                    builder.second = null
                    builder.third = null
                    builder.first = parameters
                    builder.second = keyData
                    builder.third = proto.idRequirement as Int?
                    builder.buildKey()
                } catch (e: com.google.crypto.tink.shaded.protobuf.F_2) {
                    throw GeneralSecurityException("Parsing AesSivKey failed")
                }
            }
            20 -> {
                val access = KeyAccess.token
                if ((proto.typeUrl as String) != "type.googleapis.com/google.crypto.tink.AesCmacKey")
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
                try {
                    val keyProto = AesCmacKeyData.parseFrom(
                        proto.value as com.google.crypto.tink.shaded.protobuf.h_2,
                        com.google.crypto.tink.shaded.protobuf.n_2.a()
                    )
                    if (keyProto.getVersion() != 0) throw GeneralSecurityException("Only version 0 keys are accepted")
                    // The builder starts with the default CMAC variant as a placeholder; key size,
                    // tag size and then the variant from the prefix type are set before
                    // buildParameters.
                    val builder = RequestExecutor(5)
                    builder.third = null
                    builder.first = null
                    builder.second = MacDefaults.defaultCmacVariant
                    builder.setKeySize(keyProto.getKeyValue().size())
                    val tagSize = keyProto.getParams().getTagSize()
                    // Tag sizes 10 to 16 inclusive pass; 9 or 17 throw here before the variant is
                    // set or parameters are built.
                    if (tagSize < 10 || 16 < tagSize) throw GeneralSecurityException(
                        StringHelpers.withNumber(tagSize, "Invalid tag size for AesCmacParameters: ")
                    )
                    builder.first = tagSize
                    builder.second = CmacVariants.fromPrefixType(proto.outputPrefixType as PrefixType)
                    val parsed = builder.buildParameters()
                    val keyData = TaggedPayload.wrapKey(keyProto.getKeyValue().n(), access)
                    // EncryptedPreferences serves as the key assembler here, filled as parameters,
                    // then wrapped key bytes, then the optional id requirement, before buildKey.
                    val keyStuff = EncryptedPreferences()
                    keyStuff.secondary = null
                    keyStuff.tertiary = null
                    keyStuff.primary = parsed
                    keyStuff.secondary = keyData
                    keyStuff.tertiary = proto.idRequirement as Int?
                    keyStuff.buildKey()
                } catch (e: com.google.crypto.tink.shaded.protobuf.F_2) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                } catch (e: IllegalArgumentException) {
                    // An IllegalArgumentException raised inside the try, while setting sizes,
                    // converting the variant or building, is reported as a parse failure; the
                    // earlier type URL check is outside the try and is unaffected.
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                }
            }
            else -> {
                // Every caseId other than 15 and 20 ends here, including numbers meant for the
                // other interfaces.
                val access = KeyAccess.token
                if ((proto.typeUrl as String) != "type.googleapis.com/google.crypto.tink.HmacKey")
                    throw IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey")
                try {
                    val keyProto = HmacKeyData.parseFrom(
                        proto.value as com.google.crypto.tink.shaded.protobuf.h_2,
                        com.google.crypto.tink.shaded.protobuf.n_2.a()
                    )
                    if (keyProto.getVersion() != 0) throw GeneralSecurityException("Only version 0 keys are accepted")
                    // DeviceIdentifiers(21, false) acts as the HMAC parameters builder; the
                    // default HMAC variant is overwritten by the one converted from the prefix
                    // type before build.
                    val builder = DeviceIdentifiers(21, false)
                    builder.first = null
                    builder.second = null
                    builder.third = null
                    builder.fourth = MacDefaults.defaultHmacVariant
                    builder.first = keyProto.getKeyValue().size()
                    builder.second = keyProto.getParams().getTagSize()
                    builder.third = HmacConversions.toHashType(keyProto.getParams().getHash())
                    builder.fourth = HmacConversions.toVariant(proto.outputPrefixType as PrefixType)
                    val parsed = builder.build()
                    // KeyAssembler(4) pairs the built parameters with the wrapped key bytes and
                    // the optional id requirement from the serialized key.
                    val keyStuff = KeyAssembler(4)
                    keyStuff.second = null
                    keyStuff.third = null
                    keyStuff.first = parsed
                    keyStuff.second = TaggedPayload.wrapKey(keyProto.getKeyValue().n(), access)
                    keyStuff.third = proto.idRequirement as Int?
                    keyStuff.build()
                } catch (e: com.google.crypto.tink.shaded.protobuf.F_2) {
                    throw GeneralSecurityException("Parsing HmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing HmacKey failed")
                }
            }
        }
    }

    // Handles channel replies: a list of more than one element carries code, message and details of an error.
    override fun handleMessage(message: Any?) {
        // caseId only picks the channel name reported for a non-list reply: cases 0 to 3, 5 and 7
        // and the else branch differ just in that name, while 6 and 8 also read ScrollHandler.code
        // and InAppModule.code on every path.
        when (caseId) {
            0 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val holder = ProviderHolder.Companion
                        // Error entries are read in order as code, message and nullable details,
                        // then handed to failure.
                        failure(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    } else {
                        // A list with one element, or an empty list, counts as success and nothing
                        // is reported.
                        val holder = ProviderHolder.Companion
                    }
                } else {
                    val holder = ProviderHolder.Companion
                    // A reply that is not a list, null included, goes to channelError with this
                    // channel's full name.
                    StringHelpers.channelError("dev.flutter.pigeon.webview_flutter_android.WebResourceRequest.pigeon_newInstance")
                }
            }
            1 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val holder = ProviderHolder.Companion
                        failure(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    } else {
                        val holder = ProviderHolder.Companion
                    }
                } else {
                    val holder = ProviderHolder.Companion
                    StringHelpers.channelError("dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance")
                }
            }
            2 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val holder = ProviderHolder.Companion
                        failure(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    } else {
                        val holder = ProviderHolder.Companion
                    }
                } else {
                    val holder = ProviderHolder.Companion
                    StringHelpers.channelError("dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance")
                }
            }
            3 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val holder = ProviderHolder.Companion
                        failure(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    } else {
                        val holder = ProviderHolder.Companion
                    }
                } else {
                    val holder = ProviderHolder.Companion
                    StringHelpers.channelError("dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance")
                }
            }
            5 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val holder = ProviderHolder.Companion
                        failure(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    } else {
                        val holder = ProviderHolder.Companion
                    }
                } else {
                    val holder = ProviderHolder.Companion
                    StringHelpers.channelError("dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance")
                }
            }
            6 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val holder = ProviderHolder.Companion
                        failure(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                        // ScrollHandler.code is read after each outcome, so this case touches it
                        // whether the reply was an error, a success or not a list.
                        ScrollHandler.code
                    } else {
                        val holder = ProviderHolder.Companion
                        ScrollHandler.code
                    }
                } else {
                    val holder = ProviderHolder.Companion
                    StringHelpers.channelError("dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged")
                    ScrollHandler.code
                }
            }
            7 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val holder = ProviderHolder.Companion
                        failure(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    } else {
                        val holder = ProviderHolder.Companion
                    }
                } else {
                    val holder = ProviderHolder.Companion
                    StringHelpers.channelError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance")
                }
            }
            8 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val holder = ProviderHolder.Companion
                        failure(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                        // InAppModule.code is read on all three paths of this case, in the same
                        // way as ScrollHandler.code in case 6.
                        InAppModule.code
                    } else {
                        val holder = ProviderHolder.Companion
                        InAppModule.code
                    }
                } else {
                    val holder = ProviderHolder.Companion
                    StringHelpers.channelError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError")
                    InAppModule.code
                }
            }
            else -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val holder = ProviderHolder.Companion
                        failure(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    } else {
                        val holder = ProviderHolder.Companion
                    }
                } else {
                    val holder = ProviderHolder.Companion
                    // Case 4 and any unlisted caseId land in this branch and report the
                    // WebViewPoint channel.
                    StringHelpers.channelError("dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance")
                }
            }
        }
    }

    /**
     * The first argument must be the WebStorage instance, or the cast throws before the try and no
     * reply is sent.
     */
    override fun clearWebStorage(arguments: Any?, reply: ImageHelper) {
        val argsWeb = arguments as List<*>
        val web = argsWeb[0] as WebStorage
        var wrapped: List<Any?>
        try {
            web.deleteAllData()
            // A successful call replies with a single null element.
            wrapped = listOf(null)
        } catch (exception: Throwable) {
            // Any Throwable, Errors included, is turned into an error list by ErrorMapper rather
            // than escaping, so once deleteAllData is reached the reply below is sent on either
            // outcome.
            wrapped = ErrorMapper.wrapError(exception)
        }
        reply.reply(wrapped)
    }

    companion object {
        /**
         * Delegates to ExifBitmapDecoder.decodeOriented and converts its two failure kinds into
         * ImageDecoderException, so callers handle one exception type.
         */
        @JvmStatic
        @Throws(ImageDecoderException::class)
        fun decodeBitmap(data: ByteArray, length: Int): Bitmap {
            try {
                return ExifBitmapDecoder.decodeOriented(data, length)
            } catch (e: MalformedDataException) {
                // The message carries both sizes, so a 100-byte array decoded with length 80 reads
                // "(data.length = 100, input length = 80)", and the original exception is kept as
                // the cause.
                throw ImageDecoderException(
                    "Could not decode image data with BitmapFactory." + " (data.length = " + data.size + ", input length = " + length + ")",
                    e
                )
            } catch (e2: IOException) {
                // An IOException is wrapped directly as the cause, without the size details.
                throw ImageDecoderException(e2)
            }
        }
    }
}
