/*
 * Singleton Registrar whose static block sends five ConfigEntry values, 1 through 5 with
 * Scope.DEFAULT, through a_2.m with Component.class and LogUtils.unmodifiableCopy; register always
 * throws.
 */
package app.core;

import app.internal.LogUtils;
import com.freshchat.consumer.sdk.beans.a_2;
import components.ComponentBuilder;
import components.Registrar;

public final class RegistrarQ1 implements Registrar {
    /**
     * Assigned before the static block executes, since initializers run in textual order.
     */
    public static final RegistrarQ1 INSTANCE = new RegistrarQ1();

    static {
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(1, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(2, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(3, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(4, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(5, Scope.DEFAULT)));
    }

    @Override // components.Registrar
    public final void register(Object value, Object builder) {
        // A null value throws NullPointerException after the builder cast; the cast fails first if
        // builder is some other non-null type.
        if (value == null) {
            ComponentBuilder componentBuilder = (ComponentBuilder) builder;
            throw null;
        }
        // Any non-null value throws here.
        throw new ClassCastException();
    }
}
