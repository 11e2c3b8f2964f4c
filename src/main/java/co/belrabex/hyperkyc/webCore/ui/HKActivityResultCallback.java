package co.belrabex.hyperkyc.webCore.ui;

import app.parcel2.b_2;
import app.parcel2.c_2;

import k.j_2;

public final class HKActivityResultCallback implements c_2 {
    // Selects which result handler is called.
    public final int id;
    public final j_2 activity;

    public HKActivityResultCallback(j_2 activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.id;
        j_2 activity = this.activity;
        switch (i) {
            case 0:
                HKWebCoreActivity.onPrimaryActivityResult((HKWebCoreActivity) activity, (b_2) obj);
                return;
            case 1:
                HKWebCoreActivity.onSecondaryActivityResult((HKWebCoreActivity) activity, (b_2) obj);
                return;
            default:
                HKConfigLoadingActivity.onActivityResultReceived((HKConfigLoadingActivity) activity, (b_2) obj);
                return;
        }
    }
}
