/*
 * Lookup table that turns OkycScreen ordinals into the case numbers 1 to 3 used by switches on
 * AADHAAR, OTP and SHARE_CODE.
 */
package app.kyc.webview;

import in.torvenor.sdk.kyc.offline.OkycScreen;

public abstract class OkycScreenSwitchMap {
    public static final int[] $SwitchMap$in$torvenor$sdk$kyc$offline$OkycScreen;

    static {
        int[] map = new int[OkycScreen.values().length];
        // Each catch lets class setup finish when a constant is absent at run time, and that
        // constant's slot keeps 0.
        try {
            map[OkycScreen.AADHAAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[OkycScreen.OTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[OkycScreen.SHARE_CODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$in$torvenor$sdk$kyc$offline$OkycScreen = map;
    }
}
