package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with the engine, as a Flutter app's generated registrant does.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new app.printing.PrintPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin printing, app.printing.PrintPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new plugin.FlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin moengage_flutter, plugin.FlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new co.belrabex.hyperkyc_flutter.HyperkycFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin hyperkyc_flutter, co.belrabex.hyperkyc_flutter.HyperkycFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new dev.fluttercommunity.plus.share.SharePlusPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin share_plus, dev.fluttercommunity.plus.share.SharePlusPlugin", e);
        }
    }
}
