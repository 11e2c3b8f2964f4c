package moduleinstall;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.Feature;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModuleInstallRequestTest {
    @Test
    public void requestFromApisSurvivesWriteAndRead() {
        api.ModuleApi first = () -> new Feature[]{new Feature("ocr", 2L), new Feature("face", 1L)};
        api.ModuleApi second = () -> new Feature[]{new Feature("face", 1L)};
        ModuleInstallRequest request = ModuleInstallRequest.fromApis(Arrays.asList(first, second), true);
        assertEquals(Arrays.asList(new Feature("face", 1L), new Feature("ocr", 2L)), request.moduleNames);

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ModuleInstallRequest read = ModuleInstallRequest.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(request, read);
    }
}
