/*
 * Singleton Registrar whose static block feeds entries 1 and 2, with Scope.DEFAULT, through a_2.m
 * with Component.class and LogUtils.unmodifiableCopy.
 */
package app.core;

import app.internal.LogUtils;
import com.freshchat.consumer.sdk.beans.a_2;
import components.ComponentBuilder;
import components.Registrar;

public final class RegistrarT1 implements Registrar {
    public static final RegistrarT1 INSTANCE = new RegistrarT1();

    static {
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(1, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(2, Scope.DEFAULT)));
    }

    @Override // components.Registrar
    public final void register(Object value, Object builder) {
        // A null value ends in NullPointerException from throw null, any other in
        // ClassCastException.
        if (value == null) {
            ComponentBuilder componentBuilder = (ComponentBuilder) builder;
            throw null;
        }
        throw new ClassCastException();
    }
}
