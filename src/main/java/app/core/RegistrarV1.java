/*
 * Singleton Registrar whose class initializer passes six entries, 1 to 6 with Scope.DEFAULT,
 * through a_2.m with Component.class and LogUtils.unmodifiableCopy; register never returns
 * normally.
 */
package app.core;

import app.internal.LogUtils;
import com.freshchat.consumer.sdk.beans.a_2;
import components.ComponentBuilder;
import components.Registrar;

public final class RegistrarV1 implements Registrar {
    /**
     * Created before the static block runs, since static initializers execute in textual order.
     */
    public static final RegistrarV1 INSTANCE = new RegistrarV1();

    static {
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(1, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(2, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(3, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(4, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(5, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(6, Scope.DEFAULT)));
    }

    @Override // components.Registrar
    public final void register(Object value, Object builder) {
        // throw null raises NullPointerException, but a non-null builder of another type first
        // fails the cast with ClassCastException.
        if (value == null) {
            ComponentBuilder componentBuilder = (ComponentBuilder) builder;
            throw null;
        }
        // Reached by every non-null value.
        throw new ClassCastException();
    }
}
