/*
 * Keeps one user handler and one session handler per SDK instance id, and turns logout,
 * user-deletion and attribute-tracking notifications into events posted to those handlers. Each
 * entry point logs first, fetches or lazily creates the matching handler, wraps its data in a
 * result, and then posts a HandlerEvent. The handler maps are process-wide and this object never
 * removes entries, so a handler created for an instance id is reused on every later call with that
 * id.
 */
package app.user

import app.background.CallbackLambda
import app.handler.HandlerAction
import app.handler.HandlerEvent
import app.handler.UserAttributeLogMessage
import app.handler.UserHandler
import app.model.Attribute
import app.model.SdkInstanceContext as SdkInstance
import app.result.ResultHolder
import app.bridge2.ResultBridge
import app.session.LogoutValueLambda
import app.session.SessionAction
import app.session.SessionHandler
import app.switchmap.NotifierAttributeLambda
import app.trigger.MessageLog

internal object UserManager {

    /**
     * Keyed by instance id; new entries are added only while holding this map's monitor.
     */
    private val handlers: MutableMap<String, UserHandler> = LinkedHashMap()
    private val sessionHandlers: MutableMap<String, SessionHandler> = LinkedHashMap()

    fun getHandler(sdkInstance: SdkInstance): UserHandler {
        // Double-checked locking keyed by the instance id.
        var handler = handlers[sdkInstance.instanceMeta.instanceId]
        if (handler == null) {
            synchronized(handlers) {
                // Re-read under the lock because another thread may have created the handler
                // between the first check and entering the monitor, and creating a second one
                // would replace the first in the map.
                handler = handlers[sdkInstance.instanceMeta.instanceId]
                if (handler == null) {
                    handler = UserHandler(sdkInstance)
                    handlers[sdkInstance.instanceMeta.instanceId] = handler!!
                }
            }
        }
        // Non-null here because one of the paths above assigned it.
        return handler!!
    }

    fun getSessionHandler(sdkInstance: SdkInstance): SessionHandler {
        // Double-checked locking keyed by the instance id.
        var handler = sessionHandlers[sdkInstance.instanceMeta.instanceId]
        if (handler == null) {
            synchronized(sessionHandlers) {
                // Same recheck under the lock as in getHandler, applied to the session-handler
                // map.
                handler = sessionHandlers[sdkInstance.instanceMeta.instanceId]
                if (handler == null) {
                    handler = SessionHandler(sdkInstance)
                    sessionHandlers[sdkInstance.instanceMeta.instanceId] = handler!!
                }
            }
        }
        return handler!!
    }

    fun logoutCompleted(sdkInstance: SdkInstance, clearData: Boolean) {
        // The logger receives lambdas, so the message text is built only if the logger invokes
        // them.
        sdkInstance.logger.log { NotifierLogMessage.LOGOUT_COMPLETED() }
        val handler = getSessionHandler(sdkInstance)
        handler.sdkInstance.logger.log { MessageLog(17, handler)() }
        // clearData is wrapped into the result that travels with the event to the session handler.
        var result = ResultBridge.create(LogoutValueLambda(clearData, 0))
        handler.postEvent(HandlerEvent(SessionAction.LOGOUT_COMPLETED, true, result))
    }

    fun logoutStarted(sdkInstance: SdkInstance, clearData: Boolean) {
        sdkInstance.logger.log { NotifierLogMessage.LOGOUT_STARTED() }
        val handler = getSessionHandler(sdkInstance)
        handler.sdkInstance.logger.log { MessageLog(18, handler)() }
        var result = ResultBridge.create(LogoutValueLambda(clearData, 1))
        // Unlike logoutCompleted, this event passes false as its second argument.
        handler.postEvent(HandlerEvent(SessionAction.LOGOUT_STARTED, false, result))
    }

    fun trackUserAttribute(sdkInstance: SdkInstance, attribute: Attribute) {
        sdkInstance.logger.log { NotifierAttributeLambda(attribute, 3)() }
        val handler = getHandler(sdkInstance)
        // Only this entry point catches failures: any Throwable while building the result, logging
        // or posting is logged with its cause at level 1 and not rethrown.
        try {
            var result = ResultBridge.create(CallbackLambda(10, attribute))
            handler.sdkInstance.logger.log {
                UserAttributeLogMessage(handler, result, 1)()
            }
            handler.postEvent(
                HandlerEvent(HandlerAction.USER_ATTRIBUTE_TRACKED, result)
            )
        } catch (e: Throwable) {
            handler.sdkInstance.logger.log(1, e) {
                MessageLog(15, handler)()
            }
        }
    }

    fun deleteUser(sdkInstance: SdkInstance) {
        sdkInstance.logger.log { NotifierLogMessage.USER_DELETED() }
        val handler = getSessionHandler(sdkInstance)
        handler.sdkInstance.logger.log { MessageLog(19, handler)() }
        handler.postEvent(
            HandlerEvent(
                SessionAction.USER_DELETED,
                false,
                ResultHolder<Boolean>()
            )
        )
    }
}
