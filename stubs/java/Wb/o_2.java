// Stand-in for Flutter's MethodCall (obfuscated name; Flutter's embedding is a host program no
// registry serves): a is the method, b the arguments, a(key) one argument of a map.
package Wb;

import java.util.Map;

public class o_2 {
    public final String a;
    public final Object b;

    public o_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        if (b == null) return null;
        if (b instanceof Map) return (T) ((Map<?, ?>) b).get(key);
        throw new ClassCastException();
    }
}
