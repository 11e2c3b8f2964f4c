// Stand-in for an androidx.core internal (obfuscated name); only what the project calls.
package androidx.core.app;

/** ActivityRecreator's lifecycle-check callbacks (obfuscated name): the token being recreated. */
public class d_2 {
    public Object a;
}
