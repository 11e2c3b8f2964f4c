// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordEntry extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<RecordEntry> CREATOR = (Parcelable.Creator<RecordEntry>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(12);

    public String segKey;
    public String params;
    public app.inapp.actions.OptionalValues kind;
    public long insertedAt;
    public boolean live;
    public String options;
    public app.inapp.actions.TaggedValue dims;
    public long expiredAt;
    public app.inapp.actions.TaggedValue tags;
    public long editedAt;
    public app.inapp.actions.TaggedValue sourceId;

    public RecordEntry(String segKey, String params, app.inapp.actions.OptionalValues kind, long insertedAt, boolean live, String options, app.inapp.actions.TaggedValue dims, long expiredAt, app.inapp.actions.TaggedValue tags, long editedAt, app.inapp.actions.TaggedValue sourceId) {
        this.segKey = segKey;
        this.params = params;
        this.kind = kind;
        this.insertedAt = insertedAt;
        this.live = live;
        this.options = options;
        this.dims = dims;
        this.expiredAt = expiredAt;
        this.tags = tags;
        this.editedAt = editedAt;
        this.sourceId = sourceId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
