/*
 * Client entry point for requesting module installs through ApiClient. installModules checks its
 * arguments and merges the features of every requested ModuleApi into one ModuleInstallRequest. If
 * the merged list is empty it returns a Task that is already finished. Otherwise it packs the
 * request into a SheetTask whose action is a MultiPurposeHandler and submits it with code 0.
 */
package moduleinstall;

import apicall.SheetTask;

import app.tagging.CampaignUtils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;


import api.ApiClient;
import api.ApiDescriptor;
import api.ApiOptions;
import api.ApiSettings;
import api.ModuleApi;

import builders.ClientBuilder;

import com.google.android.gms.common.Feature;

import features.ModuleInstallFeatures;

import responses.Flags;

import shape.EmojiConfig;

public final class ModuleInstallClient extends ApiClient {
    public static final ApiDescriptor API;

    static {
        // Shared descriptor for this API, built once when the class loads and named
        // "ModuleInstall.API".
        EmojiConfig emojiConfig = new EmojiConfig(26);
        ApiDescriptor api = new ApiDescriptor("ModuleInstall.API", new ClientBuilder(1), emojiConfig);
        API = api;
    }

    public ModuleInstallClient(Context context, Activity activity, ApiDescriptor api, ApiOptions apiOptions, ApiSettings settings) {
        super(context, activity, api, apiOptions, settings);

    }

    public final Task installModules(ModuleApi... apis) {
        int length = apis.length;
        // Rejects a call with no APIs. Each element must also be non-null, because fromApis calls
        // getFeatures on every one of them.
        CampaignUtils.checkArgument("Please provide at least one OptionalModuleApi.", length > 0);
        for (int i = 0; i < length; i++) {
            CampaignUtils.checkNotNull(apis[i], "Requested API must not be null.");
        }
        final ModuleInstallRequest modulesInstallRequest = ModuleInstallRequest.fromApis(Arrays.asList(apis), false);
        // The list is empty only when no API returned any feature; the result is then Flags(true,
        // 0), and nothing is submitted.
        if (modulesInstallRequest.moduleNames.isEmpty()) {
            return Tasks.forResult(new Flags(true, 0));
        }
        SheetTask builder = SheetTask.create();
        // The submitted call declares ModuleInstallFeatures.REQUIRED as the feature it needs, and
        // its action holds both this client and the request.
        builder.features = new Feature[]{ModuleInstallFeatures.REQUIRED};
        builder.requestCode = 27301;
        builder.enabled = false;
        builder.action = new app.handlers.MultiPurposeHandler(this, modulesInstallRequest);

        return submit(0, builder.build());
    }
}
