// Stand-in for Remote Config's ConfigContainer (obfuscated name): b the configs, f the fetch time,
// g the rollouts metadata.
package K7

import org.json.JSONArray
import org.json.JSONObject

class e_2(@JvmField val b: JSONObject, @JvmField val f: Long, @JvmField val g: JSONArray)
