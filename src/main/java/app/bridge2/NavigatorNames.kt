package app.bridge2

import androidx.navigation.Navigator
import o2.a0_2

/**
 * Retrieves the name of a navigator based on its class type.
 * It first checks if the name is already cached.
 * If not found, it attempts to retrieve the name from the `@Navigator.Name` annotation.
 * If found, it caches the name and returns it.
 *
 * @param navigatorClass The class type of the navigator.
 * @return The name of the navigator.
 * @throws IllegalArgumentException If no `@Navigator.Name` annotation is found.
 */
fun getNavigatorName(navigatorClass: Class<*>): String {
    // An empty annotation value is treated like a missing one and throws. Only non-empty names are
    // stored in a0_2.b, and a name already there is returned without reading the annotation.
    return a0_2.b[navigatorClass] ?: navigatorClass.getAnnotation(Navigator.Name::class.java)
        ?.value
        ?.takeIf { it.isNotEmpty() }
        ?.also { a0_2.b[navigatorClass] = it }
        ?: throw IllegalArgumentException("No @Navigator.Name annotation found for ${navigatorClass.simpleName}")
}
