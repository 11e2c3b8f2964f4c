package app.actions

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

/**
 * The navigation action of a push ("moe_navAction"): its type, value and key-value pairs.
 */
class ActionData(val actionType: String?, val value: String?, val keyValuePair: Bundle?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readBundle(ActionData::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actionType)
        dest.writeString(value)
        dest.writeBundle(keyValuePair)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = TypedParcelCreator(27)
    }
}
