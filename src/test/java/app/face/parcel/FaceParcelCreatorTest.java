package app.face.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceParcelCreatorTest {
    private static Object roundTrip(Parcelable value, int kind) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Object read = new FaceParcelCreator(kind).createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void readsBackWhatPlayServicesTypesWrite() {
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        ConnectionResult result = new ConnectionResult(4, intent, "sign in");
        Feature feature = new Feature("module_install", 3L);
        Scope scope = new Scope("email");
        Status status = new Status(result, "failed", 17);

        assertEquals(result, roundTrip(result, 7));
        assertEquals(feature, roundTrip(feature, 8));
        assertEquals(scope, roundTrip(scope, 12));
        Status readStatus = (Status) roundTrip(status, 13);
        assertEquals(17, readStatus.getStatusCode());
        assertEquals("failed", readStatus.getStatusMessage());
        assertEquals(result, readStatus.getConnectionResult());

        Parcel parcel = Parcel.obtain();
        parcel.writeTypedArray(new Feature[]{feature, new Feature("other", 1L)}, 0);
        parcel.setDataPosition(0);
        Object[] features = parcel.createTypedArray(new FaceParcelCreator(8));
        assertEquals(Feature[].class, features.getClass());
        assertArrayEquals(new Feature[]{feature, new Feature("other", 1L)}, features);
        assertEquals(Status[].class, new FaceParcelCreator(13).newArray(1).getClass());
    }
}
