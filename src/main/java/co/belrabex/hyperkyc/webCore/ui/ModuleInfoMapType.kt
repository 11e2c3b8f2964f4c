package co.belrabex.hyperkyc.webCore.ui

import com.google.gson.reflect.TypeToken

/**
 * A type token for a map of strings to any type of value.
 * This is used to parse module information into a map.
 */
private class ModuleInfoMapType : TypeToken<Map<String, Any>>()
