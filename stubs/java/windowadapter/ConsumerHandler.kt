// Stand-in for window-extensions consumer adapter, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package windowadapter

import reflection.TypeRef
import windowlayout.LayoutConsumer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ConsumerHandler(val emitter: TypeRef, val consumer: LayoutConsumer) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        if (method?.name == "accept") consumer.accept(args?.firstOrNull())
        return null
    }
}
