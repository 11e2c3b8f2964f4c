package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;

import app.tagging.ServiceRequest;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TypedParcelCreatorTest {
    @Test
    public void serviceRequestWrittenIsReadBack() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Feature[] features = {new Feature("module_install", 1L)};
        ServiceRequest request = new ServiceRequest(6, 308, 12451000, "com.example", null,
                new Scope[]{new Scope("email")}, extras, new Account("a@b.c", "com.google"),
                features, features, true, 7, true, "tag");
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ServiceRequest read = (ServiceRequest) ServiceRequest.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(308, read.serviceId);
        assertEquals("com.example", read.callingPackage);
        assertArrayEquals(request.scopes, read.scopes);
        assertEquals("v", read.extras.getString("k"));
        assertEquals(request.account, read.account);
        assertArrayEquals(features, read.apiFeatures);
        assertEquals(7, read.requestId);
        assertEquals("tag", read.attributionTag);
        assertEquals(ServiceRequest[].class, new TypedParcelCreator(11).newArray(2).getClass());
    }
}
