/*
 * Singleton Registrar whose static initializer passes entries 1, 2 and 3, all Scope.DEFAULT,
 * through a_2.m with Component.class and LogUtils.unmodifiableCopy.
 */
package app.core;

import app.internal.LogUtils;
import com.freshchat.consumer.sdk.beans.a_2;
import components.ComponentBuilder;
import components.Registrar;

public final class RegistrarU0 implements Registrar {
    public static final RegistrarU0 INSTANCE = new RegistrarU0();

    static {
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(1, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(2, Scope.DEFAULT)));
        LogUtils.unmodifiableCopy(a_2.m(Component.class, new ConfigEntry(3, Scope.DEFAULT)));
    }

    @Override // components.Registrar
    public final void register(Object value, Object builder) {
        // register always throws: a null value gets NullPointerException via throw null after
        // builder is cast, every other value ClassCastException.
        if (value == null) {
            ComponentBuilder componentBuilder = (ComponentBuilder) builder;
            throw null;
        }
        throw new ClassCastException();
    }
}
