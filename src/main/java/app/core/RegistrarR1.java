/*
 * Singleton Registrar whose static initializer passes one entry, number 1 with Scope.DEFAULT,
 * through a_2.m and LogUtils.unmodifiableCopy.
 */
package app.core;

import app.internal.LogUtils;
import com.freshchat.consumer.sdk.beans.a_2;
import components.ComponentBuilder;
import components.Registrar;

public final class RegistrarR1 implements Registrar {
    public static final RegistrarR1 INSTANCE = new RegistrarR1();

    static {
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(1, Scope.DEFAULT)));
    }

    @Override // components.Registrar
    public final void register(Object value, Object builder) {
        // Null value: builder is cast, then throw null raises NullPointerException; any other
        // value: ClassCastException.
        if (value == null) {
            ComponentBuilder componentBuilder = (ComponentBuilder) builder;
            throw null;
        }
        throw new ClassCastException();
    }
}
