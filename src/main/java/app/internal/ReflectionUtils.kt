/*
 * Provides reflection helpers. guardReflection turns a false result, a missing class or a missing
 * method into a logged false, while other exceptions propagate.
 */
package app.internal

import android.util.Log
import java.lang.reflect.Method
import kotlin.reflect.KClass

@SuppressWarnings("SwallowedException")
internal inline fun guardReflection(tag: String?, block: () -> Boolean): Boolean {
  return try {
    val result = block()
    if (!result && tag != null) Log.e("ReflectionGuard", tag)
    result
  } catch (e: ClassNotFoundException) {
    Log.e("ReflectionGuard", "ClassNotFound: ${tag.orEmpty()}")
    false
  } catch (e: NoSuchMethodException) {
    Log.e("ReflectionGuard", "NoSuchMethod: ${tag.orEmpty()}")
    false
  }
}

internal fun Method.hasReturnType(clazz: KClass<*>): Boolean {
  // Class equality is exact. For example, a method returning java.lang.Integer fails against
  // Int::class, whose Java class is the primitive int.
  return returnType == clazz.java
}
