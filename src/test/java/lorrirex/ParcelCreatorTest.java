package lorrirex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.face.parcel.FacePointsParcel;
import app.parcel.result.PendingResultParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParcelCreatorTest {
    private static <T> T readBack(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void facePointsAndPendingResultsAreReadBackAsWritten() {
        PointF[] points = {new PointF(1f, 2f), new PointF(3.5f, 4f)};
        FacePointsParcel face = readBack(new FacePointsParcel(points, 7), FacePointsParcel.CREATOR);
        assertEquals(7, face.version);
        assertArrayEquals(points, face.points);

        Bundle extras = new Bundle();
        extras.putString("k", "v");
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
        PendingResultParcel result = readBack(new PendingResultParcel(2, 16, intent, -1, extras, new byte[]{9, 8}), PendingResultParcel.CREATOR);
        assertEquals(2, result.version);
        assertEquals(16, result.statusCode);
        assertEquals(intent, result.pendingIntent);
        assertEquals(-1, result.resultCode);
        assertEquals("v", result.extras.getString("k"));
        assertArrayEquals(new byte[]{9, 8}, result.payload);

        assertEquals(FacePointsParcel[].class, FacePointsParcel.CREATOR.newArray(1).getClass());
        assertEquals(PendingResultParcel[].class, PendingResultParcel.CREATOR.newArray(1).getClass());
    }
}
