package app.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchingParcelCreatorTest {
  @Test
  public void readsFieldsInAnyOrderAndSkipsUnknownIds() {
    Parcel parcel = Parcel.obtain();
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 6, 9);
    SafeParcelWriter.writeString(parcel, 40, "unknown", false);
    SafeParcelWriter.writeLong(parcel, 5, 1234567890123L);
    SafeParcelWriter.writeInt(parcel, 2, 1);
    SafeParcelWriter.finishObjectHeader(parcel, header);
    parcel.setDataPosition(0);

    ClientConfig config = (ClientConfig) ClientConfig.CREATOR.createFromParcel(parcel);

    assertEquals(1, config.status);
    assertEquals(0, config.playerCount);
    assertEquals(1234567890123L, config.otherPlayerInParty);
    assertEquals(9, config.devicePlatform);
    assertEquals(parcel.dataSize(), parcel.dataPosition());
    parcel.recycle();
  }

  @Test
  public void anUnlistedKindReadsACodeLabel() {
    Parcel parcel = Parcel.obtain();
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.finishObjectHeader(parcel, header);
    parcel.setDataPosition(0);

    SwitchingParcelCreator creator = new SwitchingParcelCreator(99);
    CodeLabel label = (CodeLabel) creator.createFromParcel(parcel);

    assertNull(label.playerId);
    assertEquals(CodeLabel[].class, creator.newArray(2).getClass());
    parcel.recycle();
  }
}
