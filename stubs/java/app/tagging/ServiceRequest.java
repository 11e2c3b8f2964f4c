// Stand-in for Play services' GetServiceRequest (outside code): only what the project calls.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceRequest extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(11);

    public int version;
    public int serviceId;
    public int clientVersion;
    public String callingPackage;
    public android.os.IBinder binder;
    public com.google.android.gms.common.api.Scope[] scopes;
    public android.os.Bundle extras;
    public android.accounts.Account account;
    public com.google.android.gms.common.Feature[] features;
    public com.google.android.gms.common.Feature[] apiFeatures;
    public boolean signInRequired;
    public int requestId;
    public boolean telemetryEnabled;
    public String attributionTag;

    public ServiceRequest(int version, int serviceId, int clientVersion, String callingPackage, android.os.IBinder binder, com.google.android.gms.common.api.Scope[] scopes, android.os.Bundle extras, android.accounts.Account account, com.google.android.gms.common.Feature[] features, com.google.android.gms.common.Feature[] apiFeatures, boolean signInRequired, int requestId, boolean telemetryEnabled, String attributionTag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.callingPackage = callingPackage;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.features = features;
        this.apiFeatures = apiFeatures;
        this.signInRequired = signInRequired;
        this.requestId = requestId;
        this.telemetryEnabled = telemetryEnabled;
        this.attributionTag = attributionTag;
    }

    public static final com.google.android.gms.common.api.Scope[] DEFAULT_SCOPES = new com.google.android.gms.common.api.Scope[0];
    public static final com.google.android.gms.common.Feature[] DEFAULT_FEATURES = new com.google.android.gms.common.Feature[0];

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        app.parcel.TypedParcelCreator.writeRequest(this, parcel, flags);
    }
}
