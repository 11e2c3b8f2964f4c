// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package com.google.android.gms.internal.clearcut;

public class b_2 {
    public Object b;

    public b_2(Object key) {
        this.b = key;
    }

    public static boolean d() {
        return false;
    }

    public static Object b(phenotype.FlagLookup flag) {
        return Boolean.FALSE;
    }
}
