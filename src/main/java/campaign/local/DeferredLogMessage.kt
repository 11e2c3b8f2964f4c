/*
 * Packs many small deferred computations into one zero-argument function object: invoke switches
 * on kind and casts receiver and argument to the types that kind expects. Most kinds join a fixed
 * prefix with the argument into a log string. Kinds 5 and 8 build serialization metadata, and
 * kinds 2, 6 and 23 act on fragment, listener or navigation state and return Unit. The casts run
 * only inside invoke, so a receiver or argument of the wrong type is accepted at construction and
 * fails with an exception when the value is first requested.
 */
package campaign.local

import android.util.Log
import android.view.ViewGroup

import androidx.fragment.app.Fragment as I_2
import androidx.fragment.app.o_2

import app.core.repository.CoreRepository
import app.inapp.mapping.CallbackHandler
import app.model.DeviceType

import app.trigger.model.CampaignCacheEntry

import com.moengage.inapp.model.SelfHandledCampaignData

import constraints.ChangeListener
import constraints.TrackerHandle

import core.analytics.AnalyticsHandler
import rest.AuthorityHandler
import database.DatabaseOpenHelper
import app.deviceinfo.AttributePair
import core.encryption.EncryptionHandler
import core.observer.ActionNotifier
import core.observer.ObserverEvent
import encryption.PrefState as PreferenceState
import properties.Properties as CacheHolder
import core.state.StateNotifier
import local.LocalRepository
import entity.UserAttribute

import firebase.push.FirebasePushHelper

import inapp.core.InAppRepository
import inapp.observer.InAppUserStateObserver
import app.inapp.model.CampaignPayload
import marshalling.Marshaller
import inapp.sync.ReceiverCallback
import testinapp.TestInAppBatchData as InAppDataPointBatch
import testinapp.TestInAppEvent
import kotlinx.coroutines.flow.StateFlow

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.Unit
import kotlin.jvm.internal.Lambda

import navigation.BackStackEntry
import navigation.NavigatorState

import org.json.JSONObject

import plugin.inapp.PluginSelfHandledInAppListener

import sdk.inapp.UriQueryAppender
import sdk.utils.jsonObjectToString

import serialization.InvalidNameException
import serialization.descriptor.DataSet
import serialization.descriptor.SerialKinds
import serialization.internal.EnumDescriptor
import serialization.internal.EnumSerializer
import serialization.internal.GeneratedDescriptor
import kotlinx.serialization.json.JsonNames as AlternativeNames
import kotlinx.serialization.json.Json as JsonFormat
import serialization.json.internal.DescriptorChecks

import v4.CampaignHandler

/**
 * Deferred value selected by [kind]: most kinds build a log message, the others run an action.
 */
class DeferredLogMessage(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes kind 23, storing navigatorState as receiver and fragment as argument, so the
     * navigation branch can mark every pending transition complete and name the fragment in its
     * log.
     */
    constructor(fragment: I_2?, entry: BackStackEntry?, navigatorState: NavigatorState?) : this(23, navigatorState, fragment)

    /**
     * Every branch returns directly from invoke. Any kind outside 0 to 28, negatives included,
     * falls to the else branch and expects a CallbackHandler receiver.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Log branches cast receiver only to check its type, so a null or mistyped receiver
            // throws. Because as binds tighter than +, only argument is cast, and a null argument
            // prints as null; a list [a, b] ends the message with activeCampaignPaths = [a, b].
            0 -> {
                (receiver as TriggeredCampaignDao).javaClass
                return "TriggerEvaluator_1.3.2_TriggerEvaluatorRepository getActiveCampaignsPathInfo() : activeCampaignPaths = " + argument as ArrayList<*>?
            }

            1 -> {
                (receiver as TriggeredCampaignDao).javaClass
                return "TriggerEvaluator_1.3.2_TriggerEvaluatorRepository saveCampaignForModule() : pathInfo = " + argument as CampaignCacheEntry?
            }

            2 -> {
                // The verbose line is written only when the FragmentManager tag is loggable at
                // VERBOSE; the work below runs either way.
                if (android.util.Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    android.util.Log.v("FragmentManager", "Animating to start")
                }
                val container: ViewGroup? = argument as ViewGroup?
                val transitionEffect: o_2 = (receiver as o_2)
                // q must be non-null here or !! throws; the container may be null and is passed to
                // d_2 together with the effect itself.
                transitionEffect.f.d(transitionEffect.q!!, androidx.fragment.app.d_2(1, transitionEffect, container))
                return Unit
            }

            3 -> {
                (receiver as ActionNotifier).javaClass
                return "Core_ActionNotifier notifyObservers() : Notifying observers - " + argument as ObserverEvent?
            }

            4 -> {
                (receiver as StateNotifier).javaClass
                return "Core_StateNotifier notifyObservers() : Notifying observers - " + argument as ObserverEvent?
            }

            5 -> {
                val serializer: EnumSerializer = (receiver as EnumSerializer)
                // A cached descriptor is returned as is; a non-null cache that is not an
                // EnumDescriptor makes this cast throw.
                var descriptor: GeneratedDescriptor? = serializer.cachedDescriptor as EnumDescriptor?
                if (descriptor == null) {
                    val values = serializer.values as Array<Enum<*>>
                    val size = values.size
                    // argument is read only when nothing is cached, and it must then be a non-null
                    // String.
                    val serialName = argument as String
                    descriptor = EnumDescriptor(serialName, size)
                    // Names are added in the constants' declaration order, so an enum with RED and
                    // GREEN gets a size-2 descriptor filled with RED, then GREEN.
                    for (element in values) {
                        descriptor.addElement(element.name, false)
                    }
                }
                return descriptor
            }

            6 -> {
                val registry = (receiver as TrackerHandle).registry
                val listener: ChangeListener = (argument as ChangeListener)
                // Removal, the emptiness check and stopTracking share one critical section, so a
                // thread that adds a listener under the same lock cannot slip in between them and
                // find tracking stopped.
                synchronized(registry.lock) {
                    // Tracking stops only when this call really removed the listener and left
                    // none; removing an absent listener, or one of several, changes nothing else.
                    if (registry.listeners.remove(listener) && registry.listeners.isEmpty()) {
                        registry.stopTracking()
                    }
                }
                return Unit
            }

            7 -> {
                (receiver as InAppUserStateObserver).javaClass
                return "InApp_8.7.1_InAppUserStateObserver onStateChange(): data: " + argument as ObserverEvent?
            }

            8 -> {
                // Maps each alternative JSON name to the index of its element; LinkedHashMap keeps
                // the order in which the names were met.
                val map: MutableMap<String, Int> = LinkedHashMap()
                val json = argument as JsonFormat
                val descriptor = receiver as DataSet
                // The descriptor is checked against the Json configuration before any names are
                // gathered.
                DescriptorChecks.checkDescriptor(descriptor, json)
                val count = descriptor.elementsCount
                for (index in 0 until count) {
                    val declaredAnnotations = descriptor.getElementAnnotations(index) as Iterable<*>
                    val superList = ArrayList<AlternativeNames>()
                    for (element in declaredAnnotations) {
                        if (element is AlternativeNames) {
                            superList.add(element)
                        }
                    }
                    // Only an element carrying exactly one JsonNames annotation contributes names;
                    // an element with none or several is skipped.
                    val nameAnnotation: AlternativeNames? = if (superList.size == 1) superList[0] else null
                    if (nameAnnotation == null) continue
                    val names = nameAnnotation.names
                    if (names == null) continue
                    for (first in names) {
                        // This local kind shadows the class property and holds only the label used
                        // in the error text.
                        val kind = if (descriptor.kind == SerialKinds.ENUM) "enum value" else "property"
                        // A name already taken by any earlier element, or repeated in the same
                        // list, throws. If property 0 id and property 1 userId both list uid, uid
                        // maps to 0, and then userId fails with 'The suggested name 'uid' for
                        // property userId is already one of the names for property id'.
                        if (map.containsKey(first)) {
                            throw InvalidNameException("The suggested name '$first' for $kind ${descriptor.getElementName(index)} " + "is already one of the names for $kind ${descriptor.getElementName(map.getValue(first))} in " + descriptor)
                        }
                        map.put(first, index)
                    }
                }
                // With no alternative names the shared empty map is returned instead of the empty
                // LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }

            9 -> {
                (receiver as InAppRepository).javaClass
                return "InApp_8.7.1_InAppRepository updateCampaignStateForControlGroup() : Updating campaign state for id: " + argument as String?
            }

            10 -> {
                (receiver as FirebasePushHelper).javaClass
                // argument must be a non-null JSONObject; it is rendered through
                // jsonObjectToString, not its own toString.
                return "Core_RemoteConfigHandler loadConfig() : Stored Config: " + (argument as JSONObject).jsonObjectToString()
            }

            11 -> {
                (receiver as Marshaller).javaClass
                return "InApp_8.7.1_Marshaller testInAppBatchToContentValues(): " + argument as InAppDataPointBatch?
            }

            12 -> {
                (receiver as Marshaller).javaClass
                return "InApp_8.7.1_Marshaller testInAppEventToContentValues(): " + argument as TestInAppEvent?
            }

            13 -> {
                (receiver as CoreRepository).javaClass
                return "Core_CoreRepository syncReports() : Syncing reports: requestId: " + argument as String?
            }

            14 -> {
                (receiver as UriQueryAppender).javaClass
                return "InApp_8.7.1_ApiManager appendDeviceTypeIfRequired(): Appending Device Type - " + (argument as DeviceType?) + " to the request"
            }

            15 -> {
                // For argument X this yields 'Appending OS Type - X to the request', with null in
                // place of X when argument is null.
                var builder: java.lang.StringBuilder = java.lang.StringBuilder().append("InApp_8.7.1_ApiManager appendOSTypeIfRequired(): Appending OS Type - ")
                (receiver as UriQueryAppender).javaClass
                return builder.append(argument as String?).append(" to the request").toString()
            }

            16 -> {
                (receiver as LocalRepository).javaClass
                return "Core_LocalRepositoryImpl addOrUpdateAttribute() : Attribute: " + argument as UserAttribute?
            }

            17 -> {
                (receiver as LocalRepository).javaClass
                return "Core_LocalRepositoryImpl addOrUpdateDeviceAttribute() : " + argument as AttributePair?
            }

            18 -> {
                (receiver as CampaignHandler).javaClass
                return "InApp_8.7.1_ShowTestInApp displayTestInAppIfPossible() : payload: " + argument as CampaignPayload?
            }

            19 -> {
                var builder = StringBuilder().append("Core_Properties processObjectAttribute() : Passed datatype for ")
                (receiver as CacheHolder).javaClass
                return builder.append(argument as String?).append(" isn't supported.").toString()
            }

            20 -> {
                (receiver as ReceiverCallback).javaClass
                // argument must be a non-null batch; only its batchId appears in the message.
                return "InApp_8.7.1_TestInAppHelper syncData() : Syncing batch, batch-id: " + (argument as InAppDataPointBatch).batchId
            }

            21 -> {
                (receiver as AuthorityHandler).javaClass
                // Unlike most log kinds, argument is cast to a non-null String, so null throws
                // instead of printing null.
                return "Core_AuthorityHandler markAuthorityBlocked(): " + argument as String
            }

            22 -> {
                (receiver as AuthorityHandler).javaClass
                return "Core_AuthorityHandler updateAuthorityFromServer(): new authorities " + argument as ArrayList<*>?
            }

            23 -> {
                var forEachFragment: NavigatorState = (receiver as NavigatorState)
                // The flow's current value is read once, before the loop marks each of its entries
                // complete.
                val value1 = (forEachFragment.transitions.flow as StateFlow<*>).value as Iterable<BackStackEntry>

                for (element1 in value1) {
                    if (android.util.Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        android.util.Log.v(
                            "FragmentNavigator",
                            (("Marking transition complete for entry " + element1) + " due to fragment " + argument as I_2?) + " viewmodel being cleared"
                        )
                    }

                    // Runs for every entry, whether or not verbose logging is on.
                    forEachFragment.markTransitionComplete(element1)
                }
                return Unit
            }

            24 -> {
                (receiver as AnalyticsHandler).javaClass
                // argument must be a CampaignHandler whose source is a non-null String, otherwise
                // the casts throw.
                return "Core_AnalyticsHandler onActivityStart() : Will try to process traffic information " + (argument as CampaignHandler).source as String
            }

            25 -> {
                (receiver as EncryptionHandler).javaClass
                return "Core_EncryptionHandler onStorageEncryptionDisabled() : Storage Encryption is disabled, will clear the shared pref: " + argument as PreferenceState?
            }

            26 -> {
                (receiver as io.sentry.internal.debugmeta.c_2).javaClass
                return "Core_MigrationHandler getCurrentSharedPreference(): currentState = " + argument as PreferenceState?
            }

            27 -> {
                // The prefix comes from the helper's own tag, so here receiver is used for more
                // than a type check.
                return (receiver as DatabaseOpenHelper).tag + " copyUniqueIdToPreference() : " + argument as String?
            }

            28 -> {
                (receiver as PluginSelfHandledInAppListener).javaClass
                return "MoEPluginBase_4.2.1_PluginSelfHandledInAppListener onSelfHandledAvailable(): " + argument as SelfHandledCampaignData?
            }

            else -> {
                (receiver as CallbackHandler).javaClass
                // The message ends with the argument string, or with null when the argument is
                // absent.
                return "CallbackHandler onFrameworkDetached() : " + argument as String?
            }
        }
    }
}
