/*
 * Answers many interface methods with fixed values (UNKNOWN constants, -1, identity) and holds
 * three pieces of real logic. d compares two version numbers read through b_2, and zza reads one
 * measurement flag chosen by kind. The companion's parseAttributes builds a CacheHolder from three
 * optional JSON strings, handled in a fixed order: general, location, then array attributes.
 */
package app.attributes

import android.content.Context
import android.net.Uri
import androidx.camera.core.impl.k_2
import androidx.camera.core.impl.l0
import androidx.camera.core.impl.m
import androidx.camera.core.impl.n_2
import androidx.camera.core.impl.o_2
import androidx.camera.core.impl.p_2
import account.GeoLocation as GeoPoint
import properties.Properties as CacheHolder
import app.core.JsonArrays
import app.handlers.InAppUtils
import B1.q_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.t3_2
import d1.s_2
import app.bridge2.D3_2
import f1.j_2
import F1.g_2
import h7.h_2
import app.inapp.actions.x_2
import o1.l
import org.json.JSONException
import org.json.JSONObject
import P4.b_2
import P4.c_2
import t1.G_2
import t1.d_2
import t1.e_2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.LinkedHashMap

/**
 * kind picks the branch taken in zza; only codes 13 to 21 have their own branch, and every other
 * value uses the default read at the end.
 */
open class ConfigSource(val kind: Int) : g_2, c_2, p_2, h_2, q_2, x_2, o1.p_2, d_2 {

    /**
     * Fixes kind at 1, so zza takes its default branch; the cast throws if the container returns
     * an object that is not a C.g_2.
     */
    constructor(container: G3.d_2) : this(1) {
        container.o(C.g_2::class.java) as C.g_2
    }

    override fun a(): l0 {
        return l0.b
    }

    override fun c(): Long {
        return -1L
    }

    /**
     * Reads the local version with i and the remote one with f, then sets c; for example local 3
     * and remote 5 give 1, 5 and 5 give -1, and 0 and 0 give 0.
     */
    override fun d(context: Context, name: String, versions: b_2): Bb.q_2 {
        val result = Bb.q_2()
        result.a = versions.i(context, name)
        val remote = versions.f(context, name, true)
        result.b = remote
        val local = result.a
        // 0 when neither version is present, -1 when the local one is not older, else 1
        result.c = if (local == 0 && remote == 0) 0 else if (local >= remote) -1 else 1
        return result
    }

    override fun e(): n_2 {
        return n_2.UNKNOWN
    }

    /**
     * Passes twice the argument to D3_2.a, so f(3) uses 6; the multiplication wraps for very large
     * Int values.
     */
    override fun f(i: Int): e_2 {
        val result = G_2()
        result.h(D3_2.a(i * 2))
        return result
    }

    @Throws(IOException::class)
    override fun g(uri: Uri, inputStream: j_2): Any {
        // Only the first line of the stream is read and parsed; on an empty stream readLine
        // returns null, which is passed on to s_2.O.
        return s_2.O(BufferedReader(InputStreamReader(inputStream)).readLine())
    }

    override fun h(value: Long): Long {
        return value
    }

    override fun i(): o_2 {
        return o_2.UNKNOWN
    }

    override fun j(): k_2 {
        return k_2.UNKNOWN
    }

    override fun k(state: l, info: o1.i_2?): q_2 {
        return o1.o_2(state, info)
    }

    override fun m(): q_2 {
        // Same result type as k, built with the fixed state l.l and no info.
        return o1.o_2(l.l, null)
    }

    override fun n(): m {
        return m.UNKNOWN
    }

    open fun isSpannable(cs: CharSequence) = cs is v0.e_2

    override fun q(item: Any?): Boolean {
        // Throws if item is null or is not a g7.c_2; otherwise returns the inverse of its e flag.
        return !(item as g7.c_2).e
    }

    // Reads the measurement flag selected by kind
    override fun zza(): Any {
        // Each branch calls get() on its holder before reading its flag; Long flags are narrowed
        // with toInt, which truncates values outside the Int range, while kind 16 returns the Long
        // and kind 19 a String.
        when (kind) {
            13 -> {
                V3_2.b.get()
                return X3_2.i.a() as Boolean
            }
            14 -> {
                r3_2.b.get()
                return (t3_2.p.a() as Long).toInt()
            }
            15 -> {
                r3_2.b.get()
                return (t3_2.G.a() as Long).toInt()
            }
            16 -> {
                r3_2.b.get()
                return t3_2.N.a() as Long
            }
            17 -> {
                r3_2.b.get()
                return (t3_2.m.a() as Long).toInt()
            }
            18 -> {
                r3_2.b.get()
                return (t3_2.o.a() as Long).toInt()
            }
            19 -> {
                r3_2.b.get()
                return t3_2.S.a() as String
            }
            20 -> {
                r3_2.b.get()
                return (t3_2.b0.a() as Long).toInt()
            }
            21 -> {
                n4_2.b.get()
                return p4_2.a.a() as Boolean
            }
        }
        // Default for any kind not listed above, including 1 from the container constructor.
        i4_2.b.get()
        return k4_2.b.a() as Boolean
    }

    companion object {
        /**
         * Builds a [CacheHolder] from JSON strings of general, location and array attributes.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseAttributes(
            generalAttributes: String?,
            gpsAttributes: String?,
            arrayAttributes: String?,
            clearData: Boolean
        ): CacheHolder {
            val attributeHolder = CacheHolder(6, false)
            // Blank or invalid strings are skipped entirely; values are stored as they come from
            // the JSON, and blank keys are skipped.
            generalAttributes?.run {
                if (isNotBlank() && InAppUtils.isValidString(this)) {
                    val jsonObject = JSONObject(this)
                    jsonObject.keys().forEach { key ->
                        if (!key.isNullOrBlank()) {
                            attributeHolder.addAttribute(jsonObject[key], key)
                        }
                    }
                }
            }
            gpsAttributes?.run {
                if (isNotBlank() && InAppUtils.isValidString(this)) {
                    val jsonObject = JSONObject(this)
                    jsonObject.keys().forEach { key ->
                        jsonObject[key].let {
                            // Each value must be a JSON object with numeric latitude and
                            // longitude, otherwise the cast or getDouble throws; the cast runs
                            // before the key check.
                            val location = it as JSONObject
                            if (!key.isNullOrBlank()) {
                                attributeHolder.addAttribute(
                                    GeoPoint(location.getDouble("latitude"), location.getDouble("longitude")),
                                    key
                                )
                            }
                        }
                    }
                }
            }
            // Each value is a string holding a JSON array, e.g. {"tags":"[1,2]"} maps tags to the
            // elements of [1,2]; it is written straight into the attribute map instead of going
            // through addAttribute, which requires that map to be a LinkedHashMap.
            arrayAttributes?.run {
                if (isNotBlank() && InAppUtils.isValidString(this)) {
                    val jsonObject = JSONObject(this)
                    jsonObject.keys().forEach { key ->
                        if (!key.isNullOrBlank()) {
                            val correctJsonString = jsonObject.getString(key)
                            if (key.isNotBlank()) {
                                val parsedValue = JsonArrays.elementsOf(org.json.JSONArray(correctJsonString))
                                (attributeHolder.attributes as LinkedHashMap<String, Any?>)[key] = parsedValue
                            }
                        }
                    }
                }
            }

            // Attributes are still parsed and returned; clearData only marks the holder as
            // disabled.
            if (clearData) {
                attributeHolder.isEnabled = false
            }
            return attributeHolder
        }
    }
}
