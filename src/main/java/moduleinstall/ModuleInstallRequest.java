/*
 * Holds a parcelable request to install modules: a list of features, an enabled flag, and an
 * optional account name and package name. fromApis builds the request from ModuleApi instances by
 * merging their features into a sorted list. equals and hashCode cover all four fields.
 * writeToParcel stores each field under a numeric id that ModuleInstallRequestCreator reads back.
 */
package moduleinstall;

import app.tagging.CampaignUtils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.internal.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import api.ModuleApi;

import safeparcel.SafeParcelBase;

public final class ModuleInstallRequest extends SafeParcelBase {

    @NonNull
    public static final Parcelable.Creator<ModuleInstallRequest> CREATOR = new ModuleInstallRequestCreator();

    public final boolean enabled;
    public final ArrayList moduleNames;
    public final String accountName;
    public final String packageName;

    public ModuleInstallRequest(ArrayList moduleNames, boolean enabled, @Nullable String accountName, @Nullable String packageName) {
        super(0);
        // moduleNames must not be null; the other fields have no checks.
        CampaignUtils.checkNotNull(moduleNames);
        this.moduleNames = moduleNames;
        this.enabled = enabled;
        this.accountName = accountName;
        this.packageName = packageName;
    }

    public static ModuleInstallRequest fromApis(List apis, boolean enabled) {
        // A TreeSet ordered by FeatureOrdering.COMPARATOR both sorts the features and keeps one of
        // any that the comparator ranks equal. For example, two APIs that both return feature X
        // add X to the list once.
        final TreeSet treeSet = new TreeSet(FeatureOrdering.COMPARATOR);

        for (ModuleApi api : (List<ModuleApi>) apis) {
            Collections.addAll(treeSet, api.getFeatures());
        }

        // Requests built here always leave accountName and packageName null.
        return new ModuleInstallRequest(new ArrayList(treeSet), enabled, null, null);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof ModuleInstallRequest)) {
            return false;
        } else {
            ModuleInstallRequest modulesRequest = 
            (ModuleInstallRequest) obj;
            // All four fields take part in equality, matching the values hashed in hashCode.
            return enabled == modulesRequest.enabled && CampaignUtils.equal(moduleNames, modulesRequest.moduleNames) && CampaignUtils.equal(accountName, modulesRequest.accountName) && CampaignUtils.equal(packageName, modulesRequest.packageName);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{
                enabled,
                moduleNames,
                accountName,
                packageName});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written under ids 1 to 4, the same ids ModuleInstallRequestCreator switches
        // on, so the two must change together.
        int start = SafeParcelWriter.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeTypedList(dest, 1, moduleNames, false);
        boolean enabledValue = enabled;
        // Field 2 gets its header written directly, followed by the boolean as the int 1 or 0.
        SafeParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(enabledValue ? 1 : 0);
        SafeParcelWriter.writeString(dest, 3, accountName, false);
        SafeParcelWriter.writeString(dest, 4, packageName, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
