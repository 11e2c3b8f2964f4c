// Stand-in for a Guava futures internal (outside library fragment under an invented name); only what the project calls.
package app.support;

import com.google.android.gms.internal.measurement.a2_2;

/** MoreObjects.ToStringHelper: a chain of value holders after [head]. */
public class ToStringBuilder {
    private final String className;
    private final a2_2 head = new a2_2(null, null);
    public Object tail = head;

    public ToStringBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(className).append('{');
        String separator = "";
        for (Object holder = head.c; holder != null; holder = ((a2_2) holder).c) {
            builder.append(separator).append(((a2_2) holder).b);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
