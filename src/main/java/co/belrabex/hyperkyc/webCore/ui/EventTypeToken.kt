/*
 * Gson type token capturing Map<String, Any>, so the generic type survives erasure during
 * deserialisation.
 */
package co.belrabex.hyperkyc.webCore.ui

import com.google.gson.reflect.TypeToken

class EventTypeToken : TypeToken<Map<String, Any>>()
