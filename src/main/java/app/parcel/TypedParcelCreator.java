/*
 * Rebuilds many different value objects from an Android Parcel, picking the decoder by an integer
 * fixed when the creator is constructed, and writes one of those objects, ServiceRequest, back out
 * in the same field layout. Most decoders share one loop: validateHeader returns an end offset,
 * each field header is read and dispatched on its low 16 bits through ParcelFieldReader, fields
 * with unknown ids are skipped, and ensureAtEnd receives the end offset once the loop stops. The
 * remaining decoders read plain values in a fixed order or hand the parcel to a constructor or
 * another creator. newArray uses the same integers to make arrays of the matching class.
 */
package app.parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.ConnectionResult;
import app.tagging.AccountRequest;
import app.tagging.CallbackBinding;
import app.tagging.ConnectionDetails;
import app.tagging.ConnectionOptions;
import app.tagging.ConnectionSettings;
import app.tagging.IntParcel;
import app.tagging.ParcelableList;
import app.tagging.ResponseBundle;
import app.tagging.ServiceRequest;
import app.tagging.StringHolder;

import android.accounts.Account;
import android.app.PendingIntent;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import app.internal.ParcelFieldReader;
import app.internal.ParcelFieldWriter;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

/**
 * A single Parcelable.Creator serves every supported class, so the meaning of each instance
 * depends entirely on the type it was built with, and createFromParcel and newArray must agree on
 * that mapping.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Selects the decoder: 0 through 28 each pick one class in both switches, and any other value,
     * negative ones included, falls to ParcelFallback.
     */
    public final int type;

    /**
     * The index is stored as given and never checked, so a value outside 0 to 28 is not rejected
     * here and only shows up later as the fallback case.
     */
    public TypedParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Field ids written here must match those read in case 11 of createFromParcel, because that
     * decoder maps each id to a constructor argument; id 9 is never written and the reader skips
     * it anyway. The int argument is passed on unchanged as the flags for the nested typed arrays
     * and the account.
     */
    public static void writeRequest(ServiceRequest serviceRequest, Parcel parcel, int i) {
        // headerStart is handed back to finishHeader after the last field, so every field write in
        // this method has to happen between these two calls to be counted inside the object.
        int headerStart = ParcelFieldWriter.beginHeader(parcel, 20293);
        // Fixed-size ints are written as a header declaring 4 bytes followed by the raw int, the
        // same shape that ParcelFieldReader.readInt consumes on the reading side.
        ParcelFieldWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(serviceRequest.version);
        ParcelFieldWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(serviceRequest.serviceId);
        ParcelFieldWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(serviceRequest.clientVersion);
        ParcelFieldWriter.writeString(parcel, 4, serviceRequest.callingPackage, false);
        ParcelFieldWriter.writeBinder(parcel, 5, serviceRequest.binder);
        // Scopes, features and apiFeatures go out as typed arrays under ids 6, 10 and 11, and case
        // 11 reads them back with Scope.CREATOR and Feature.CREATOR under the same ids.
        ParcelFieldWriter.writeTypedArray(parcel, 6, serviceRequest.scopes, i);
        ParcelFieldWriter.writeBundle(parcel, 7, serviceRequest.extras);
        ParcelFieldWriter.writeParcelable(parcel, 8, serviceRequest.account, i, false);
        ParcelFieldWriter.writeTypedArray(parcel, 10, serviceRequest.features, i);
        ParcelFieldWriter.writeTypedArray(parcel, 11, serviceRequest.apiFeatures, i);
        ParcelFieldWriter.writeHeader(parcel, 12, 4);
        // Booleans are stored as the int 1 or 0 under a 4-byte header; the reader turns field 12
        // back into a boolean with readBoolean.
        parcel.writeInt(serviceRequest.signInRequired ? 1 : 0);
        ParcelFieldWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(serviceRequest.requestId);
        ParcelFieldWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(serviceRequest.telemetryEnabled ? 1 : 0);
        // attributionTag is the highest id written, 15, matching the last case the reader handles.
        ParcelFieldWriter.writeString(parcel, 15, serviceRequest.attributionTag, false);
        ParcelFieldWriter.finishHeader(parcel, headerStart);
    }

    /**
     * Each branch consumes exactly the bytes of one object so that the parcel position is left at
     * the start of whatever follows; a branch that read too little or too much would shift every
     * later read in the parcel.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The case numbers here line up one to one with those in newArray.
        switch (this.type) {
            case 0: {
                // The parcel is passed to the constructor before value is read, so whatever the
                // constructor consumes comes first and the int is taken from the position it
                // leaves.
                ParcelHolder parcelHolder = new ParcelHolder(parcel);
                parcelHolder.value = parcel.readInt();
                return parcelHolder;
            }
            case 1: {
                // Headers carry the field id in their low 16 bits, which is why each loop casts
                // the header to char before comparing it; the full int is still passed to the
                // reader so it can find the field's size.
                int end = ParcelFieldReader.validateHeader(parcel);
                int statusCode = 0;
                String[] columns = null;
                CursorWindow[] windows = null;
                Bundle metadata = null;
                int versionCode = 0;
                // A field id that appears twice overwrites the earlier value, so the last
                // occurrence wins, and an id that never appears leaves the default set above:
                // zero, or null for the arrays and bundle.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    // Field 1000 is checked before anything is skipped, so the
                                    // version is read even though its id lies far above the
                                    // others.
                                    if (field != 1000) {
                                        ParcelFieldReader.skipField(parcel, header);
                                    } else {
                                        versionCode = ParcelFieldReader.readInt(parcel, header);
                                    }
                                } else {
                                    metadata = ParcelFieldReader.readBundle(parcel, header);
                                }
                            } else {
                                statusCode = ParcelFieldReader.readInt(parcel, header);
                            }
                        } else {
                            windows = (CursorWindow[]) ParcelFieldReader.readTypedArray(parcel, header, CursorWindow.CREATOR);
                        }
                    } else {
                        columns = ParcelFieldReader.readStringArray(parcel, header);
                    }
                }
                // Called only after the loop has moved the position up to end, using the same end
                // offset that bounded the loop.
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Constructor order differs from the wire order: versionCode is field 1000 but
                // comes first here, while columns, windows, statusCode and metadata are fields 1,
                // 2, 3 and 4.
                DataHolder dataHolder = new DataHolder(versionCode, columns, windows, statusCode, metadata);
                // Builds a fresh lookup from each entry of b to its position; with b = {"id",
                // "name"} the bundle ends up holding id→0 and name→1, and a repeated name keeps
                // the later index because putInt replaces the earlier entry.
                dataHolder.c = new Bundle();
                int columnIndex = 0;
                while (true) {
                    // The loop reads b each pass and stops at its length, so an empty array leaves
                    // the bundle empty.
                    String[] columnNames = dataHolder.b;
                    if (columnIndex >= columnNames.length) {
                        break;
                    }
                    dataHolder.c.putInt(columnNames[columnIndex], columnIndex);
                    columnIndex++;
                }
                // starting row offset of each cursor window
                dataHolder.g = new int[dataHolder.d.length];
                // rowOffset runs across windows in order, so the offsets only make sense if d
                // lists the windows in the same order in which their rows are meant to be
                // numbered.
                int rowOffset = 0;
                for (int windowIndex = 0; windowIndex < dataHolder.d.length; windowIndex++) {
                    dataHolder.g[windowIndex] = rowOffset;
                    // startPosition here is the overlap between rows already counted and where
                    // this window begins; the rows that overlap are subtracted so they are not
                    // counted twice.
                    int startPosition = rowOffset - dataHolder.d[windowIndex].getStartPosition();
                    // Worked example: window 0 starting at 0 with 10 rows gives offset 0 and total
                    // 10; window 1 starting at 8 with 5 rows gets offset 10, an overlap of 10 - 8
                    // = 2, and the total becomes 10 + 5 - 2 = 13.
                    rowOffset += dataHolder.d[windowIndex].getNumRows() - startPosition;
                }
                return dataHolder;
            }
            case 2: {
                // Same shape as the other header-driven cases: field 1 is an int, field 2 a
                // string, and anything else is skipped.
                int end = ParcelFieldReader.validateHeader(parcel);
                int code = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelFieldReader.readInt(parcel, header);
                    } else if (field != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        text = ParcelFieldReader.readString(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // A missing field 2 yields a StringHolder whose text is null, and a missing field
                // 1 yields a code of 0.
                return new StringHolder(code, text);
            }
            case 3: {
                // Field 2 is a typed list decoded with ConnectionDetails.CREATOR, so each element
                // goes through whatever that creator does rather than through this switch.
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                ArrayList details = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // details stays null, not empty, when field 2 is absent.
                        details = ParcelFieldReader.readTypedList(parcel, header, ConnectionDetails.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ParcelableList(version, details);
            }
            case 4: {
                // Reads nine fields by id; ids 8 and 9 appear below as the char literals '\b' and
                // '\t', which have those numeric values.
                int end = ParcelFieldReader.validateHeader(parcel);
                String name = null;
                String detail = null;
                long startTime = 0;
                long endTime = 0;
                int version = 0;
                int method = 0;
                int status = 0;
                int latency = 0;
                // errorCode is the one field here whose default is -1 rather than 0, so an absent
                // field 9 is distinguishable from an error code of 0.
                int errorCode = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Switching on the char value compares only the low 16 bits of the header,
                    // exactly as the if-chains in the other cases do.
                    switch ((char) header) {
                        case 1:
                            version = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            method = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 3:
                            status = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 4:
                            startTime = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 5:
                            endTime = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 6:
                            name = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 7:
                            detail = ParcelFieldReader.readString(parcel, header);
                            break;
                        // '\b' is field id 8 and '\t' below is field id 9.
                        case '\b':
                            latency = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case '\t':
                            errorCode = ParcelFieldReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Arguments are passed in the order version, method, status, startTime, endTime,
                // name, detail, latency, errorCode, which matches field ids 1 through 9.
                return new ConnectionDetails(version, method, status, startTime, endTime, name, detail, latency, errorCode);
            }
            case 5: {
                // Fields 2 and 4 are nested parcelables read with the platform Account creator and
                // the GoogleSignInAccount creator; either stays null if its field is absent.
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                int mode = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 2) {
                        // Field 2 is the account and field 3 the int mode, but the constructor
                        // below takes version, account, mode and then the sign-in account,
                        // following the field order.
                        account = (Account) ParcelFieldReader.readParcelable(parcel, header, Account.CREATOR);
                    } else if (field == 3) {
                        mode = ParcelFieldReader.readInt(parcel, header);
                    } else if (field != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        googleSignInAccount = (GoogleSignInAccount) ParcelFieldReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new AccountRequest(version, account, mode, googleSignInAccount);
            }
            case 6: {
                // Field 2 is a raw binder, field 3 a ConnectionResult read with that class's own
                // creator, and fields 4 and 5 are booleans that default to false.
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                boolean enabled = false;
                boolean persistent = false;
                IBinder iBinder = null;
                ConnectionResult callbackInfo = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 2) {
                        // The binder is kept as the IBinder read from the parcel; nothing here
                        // wraps it or checks what interface it serves.
                        iBinder = ParcelFieldReader.readBinder(parcel, header);
                    } else if (field == 3) {
                        callbackInfo = (ConnectionResult) ParcelFieldReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (field == 4) {
                        enabled = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (field != 5) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        persistent = ParcelFieldReader.readBoolean(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new CallbackBinding(version, iBinder, callbackInfo, enabled, persistent);
            }
            case 7: {
                // Five fields: an int version, two booleans and two ints, each defaulting to 0 or
                // false when its id is missing.
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                boolean supported = false;
                boolean enabled = false;
                int minCount = 0;
                int maxCount = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 2) {
                        supported = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (field == 3) {
                        enabled = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (field == 4) {
                        minCount = ParcelFieldReader.readInt(parcel, header);
                    } else if (field != 5) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        maxCount = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Constructor arguments follow field ids 1 to 5 in order.
                return new ConnectionOptions(version, supported, enabled, minCount, maxCount);
            }
            case 8: {
                // Only field 1 is read; every other id is skipped, so value is 0 if field 1 is
                // missing.
                int end = ParcelFieldReader.validateHeader(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        value = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new IntParcel(value);
            }
            case 9: {
                // Fields are numbered differently from the assignment order below: 1 is the extras
                // bundle, 2 the features, 3 the count and 4 the nested settings.
                int end = ParcelFieldReader.validateHeader(parcel);
                int count = 0;
                Feature[] features = null;
                ConnectionSettings connectionSettings = null;
                Bundle extras = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        extras = ParcelFieldReader.readBundle(parcel, header);
                    } else if (field == 2) {
                        features = (Feature[]) ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                    } else if (field == 3) {
                        count = ParcelFieldReader.readInt(parcel, header);
                    } else if (field != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        connectionSettings = (ConnectionSettings) ParcelFieldReader.readParcelable(parcel, header, ConnectionSettings.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Built with the no-argument constructor and filled in by field assignment rather
                // than through a constructor, unlike most other cases.
                ResponseBundle responseBundle = new ResponseBundle();
                responseBundle.extras = extras;
                responseBundle.features = features;
                responseBundle.count = count;
                responseBundle.settings = connectionSettings;
                return responseBundle;
            }
            case 10: {
                // Field 1 is nested options read with ConnectionOptions.CREATOR, fields 4 and 6
                // are int arrays that stay null when absent, and field 5 is an int.
                int end = ParcelFieldReader.validateHeader(parcel);
                int[] includedMethods = null;
                int[] excludedMethods = null;
                ConnectionOptions connectionOptions = null;
                boolean enabled = false;
                boolean required = false;
                int maxCalls = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // Decoding the nested options consumes the whole of field 1, so the
                            // loop resumes at the next header afterwards.
                            connectionOptions = (ConnectionOptions) ParcelFieldReader.readParcelable(parcel, header, ConnectionOptions.CREATOR);
                            break;
                        case 2:
                            enabled = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            required = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            includedMethods = ParcelFieldReader.readIntArray(parcel, header);
                            break;
                        case 5:
                            maxCalls = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 6:
                            excludedMethods = ParcelFieldReader.readIntArray(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Constructor order is options, enabled, required, includedMethods, maxCalls,
                // excludedMethods, which follows ids 1 to 6.
                return new ConnectionSettings(connectionOptions, enabled, required, includedMethods, maxCalls, excludedMethods);
            }
            case 11: {
                // Reads the layout that writeRequest produces, so the two must change together.
                int end = ParcelFieldReader.validateHeader(parcel);
                // Unlike the other cases, scopes, extras and both feature arrays start from
                // non-null defaults, so a request without those fields still gets the defaults
                // rather than nulls.
                Scope[] scopes = ServiceRequest.DEFAULT_SCOPES;
                Bundle extras = new Bundle();
                Feature[] features = ServiceRequest.DEFAULT_FEATURES;
                // apiFeatures starts as the same default array as features; reading field 10
                // replaces only features, so apiFeatures keeps the default unless field 11 is
                // present too.
                Feature[] apiFeatures = features;
                String callingPackage = null;
                IBinder iBinder = null;
                Account account = null;
                String attributionTag = null;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                boolean signInRequired = false;
                int requestId = 0;
                boolean telemetryEnabled = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            serviceId = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 3:
                            clientVersion = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 4:
                            callingPackage = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 5:
                            iBinder = ParcelFieldReader.readBinder(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) ParcelFieldReader.readTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            extras = ParcelFieldReader.readBundle(parcel, header);
                            break;
                        case '\b':
                            account = (Account) ParcelFieldReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        // Field 9 is deliberately grouped with the default branch and skipped,
                        // matching writeRequest, which never writes id 9.
                        case '\t':
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                        // '\n', '\f' and '\r' are field ids 10, 12 and 13; the cases after default
                        // are still reached by their own labels because a switch matches labels,
                        // not position.
                        case '\n':
                            features = (Feature[]) ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            apiFeatures = (Feature[]) ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case '\f':
                            signInRequired = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            requestId = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 14:
                            telemetryEnabled = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            attributionTag = ParcelFieldReader.readString(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Constructor arguments follow the field ids 1 to 15 in order, leaving out id 9.
                return new ServiceRequest(version, serviceId, clientVersion, callingPackage, iBinder, scopes, extras, account, features, apiFeatures, signInRequired, requestId, telemetryEnabled, attributionTag);
            }
            case 12: {
                // The constructor receives the parcel first and the value is read after it, so any
                // bytes the constructor consumes precede the boxed value.
                app.values.IntegerValue integerValue = new app.values.IntegerValue(parcel);
                // Parcel.readValue returns an Object, which is cast to Integer; a null value stays
                // null, while a value of another type fails the cast with ClassCastException.
                integerValue.value = (Integer) parcel.readValue(app.values.IntegerValue.class.getClassLoader());
                return integerValue;
            }
            case 13:
                // Only the int 1 counts as true; 0, 2 or -1 all produce false.
                return new app.state.BooleanValue(parcel.readInt() == 1);
            case 14:
                // A single int with no header, so this type has no room for extra or unknown
                // fields.
                return new app.state.IntValue(parcel.readInt());
            case 15: {
                // Field 1 is a boolean and field 2 an int; the constructor takes them in that
                // order.
                int end = ParcelFieldReader.validateHeader(parcel);
                boolean enabled = false;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        enabled = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (field != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        value = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Both values keep their defaults, false and 0, when their fields are absent.
                return new responses.Flags(enabled, value);
            }
            case 16: {
                // Only field 1 is read, as a PendingIntent through the platform creator, and every
                // other id is skipped.
                int end = ParcelFieldReader.validateHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // The PendingIntent stays null if field 1 never appears.
                        pendingIntent = (PendingIntent) ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new app.status.PendingIntentHolder(pendingIntent);
            }
            case 17: {
                // Field 1 is an int and field 2 a boolean; the result holds them in that order.
                int end = ParcelFieldReader.validateHeader(parcel);
                int value = 0;
                boolean enabled = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        value = ParcelFieldReader.readInt(parcel, header);
                    } else if (field != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        enabled = ParcelFieldReader.readBoolean(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new responses.IntBoolPair(value, enabled);
            }
            case 18: {
                // Fields 3 and 4 are read into boxed Long values, so they stay null when absent
                // rather than becoming 0.
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                int kind = 0;
                int count = 0;
                // A null start or finish therefore means the field was missing, which a primitive
                // long default of 0 could not show.
                Long start = null;
                Long finish = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 2) {
                        kind = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 3) {
                        // Field 3 fills start and field 4 fills finish, while field 5, the count,
                        // comes after them on the wire but is an int.
                        start = ParcelFieldReader.readLongObject(parcel, header);
                    } else if (field == 4) {
                        finish = ParcelFieldReader.readLongObject(parcel, header);
                    } else if (field != 5) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        count = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Constructor order is version, kind, start, finish, count, matching ids 1, 2, 3,
                // 4 and 5.
                return new app.status.LongPair(version, kind, start, finish, count);
            }
            case 19: {
                // Field 2 is a nested ListHolder read through ListHolder.CREATOR, and it stays
                // null when the field is missing.
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                app.lists.ListHolder listHolder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        listHolder = (app.lists.ListHolder) ParcelFieldReader.readParcelable(parcel, header, app.lists.ListHolder.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new app.lists.IndexedHolder(version, listHolder);
            }
            // Field 2 is a typed list whose elements are decoded with NamedValue.CREATOR.
            case 20: {
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                ArrayList values = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // values stays null, not empty, if field 2 is absent.
                        values = ParcelFieldReader.readTypedList(parcel, header, app.lists.NamedValue.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new app.lists.ListHolder(version, values);
            }
            case 21: {
                // Wire order is version, name, value as fields 1, 2 and 3.
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                String name = null;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 2) {
                        name = ParcelFieldReader.readString(parcel, header);
                    } else if (field != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        value = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // The constructor takes value before name, the reverse of their field ids, so the
                // arguments are reordered here.
                return new app.lists.NamedValue(version, value, name);
            }
            case 22: {
                // Field 2 is a string and field 3 a nested ParcelRef read through its own creator.
                int end = ParcelFieldReader.validateHeader(parcel);
                String name = null;
                app.data.ParcelRef parcelRef = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 2) {
                        name = ParcelFieldReader.readString(parcel, header);
                    } else if (field != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        parcelRef = (app.data.ParcelRef) ParcelFieldReader.readParcelable(parcel, header, app.data.ParcelRef.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new app.data.NamedRef(version, name, parcelRef);
            }
            case 23: {
                // Here the list is field 2 and the name field 3, the opposite of case 24, where
                // the name is field 2 and the list field 3.
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                String name = null;
                ArrayList lists = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 2) {
                        // Elements are decoded with NamedList.CREATOR; the list stays null when
                        // field 2 is missing.
                        lists = ParcelFieldReader.readTypedList(parcel, header, app.data.NamedList.CREATOR);
                    } else if (field != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        name = ParcelFieldReader.readString(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new app.data.NamedDataList(version, name, lists);
            }
            case 24: {
                // Field 2 is the name and field 3 a typed list decoded with NamedRef.CREATOR.
                int end = ParcelFieldReader.validateHeader(parcel);
                int version = 0;
                ArrayList refs = null;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 2) {
                        // The constructor below takes version, name and then refs, matching field
                        // ids 1, 2 and 3.
                        name = ParcelFieldReader.readString(parcel, header);
                    } else if (field != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        refs = ParcelFieldReader.readTypedList(parcel, header, app.data.NamedRef.CREATOR);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new app.data.NamedList(version, name, refs);
            }
            case 25: {
                // Field 2 is kept as raw bytes in a separate Parcel instead of being decoded,
                // while field 3 is a nested NamedDataList.
                int end = ParcelFieldReader.validateHeader(parcel);
                Parcel data = null;
                app.data.NamedDataList namedDataList = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelFieldReader.readInt(parcel, header);
                    } else if (field == 2) {
                        // copy the raw bytes of this field into a parcel of its own
                        int size = ParcelFieldReader.readSize(parcel, header);
                        // The field's bytes start at the current position, right after the size
                        // read above.
                        int dataPosition = parcel.dataPosition();
                        // A size of 0 leaves data null rather than creating an empty parcel.
                        if (size != 0) {
                            Parcel copy = Parcel.obtain();
                            copy.appendFrom(parcel, dataPosition, size);
                            // The position is moved past the copied bytes by hand because
                            // appendFrom reads from the source without advancing it; with size 16
                            // at position 100, bytes 100 to 115 are copied and reading resumes at
                            // 116.
                            parcel.setDataPosition(dataPosition + size);
                            data = copy;
                        } else {
                            data = null;
                        }
                    } else if (field != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        namedDataList = (app.data.NamedDataList) ParcelFieldReader.readParcelable(parcel, header, app.data.NamedDataList.CREATOR);
                    }
                }
                // Runs only after the loop stops, including when the manual position change above
                // has carried it up to end.
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new app.data.ParcelData(version, data, namedDataList);
            }
            case 26:
                // Decoding is handed entirely to the androidx ParcelImpl creator, which consumes
                // the bytes it needs.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 27:
                // ActionData reads its own content from the parcel in its constructor.
                return new app.actions.ActionData(parcel);
            case 28: {
                String readString = parcel.readString();
                // Calling getClass on the string throws NullPointerException when the parcel held
                // a null string, so a null is rejected before the int is read.
                readString.getClass();
                // Wire order is the string first and then the int, though the constructor takes
                // the int first.
                return new app.text.ReadableString(parcel.readInt(), readString);
            }
            default:
                // Every type outside 0 to 28 ends up here and gives the parcel to ParcelFallback
                // to read.
                return new app.fallback.ParcelFallback(parcel);
        }
    }

    /**
     * Returns an array of the class that createFromParcel produces for the same type, so arrays of
     * decoded objects can hold them without ArrayStoreException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Case numbers must stay in step with createFromParcel; adding a type means adding it to
        // both switches.
        switch (this.type) {
            case 0:
                return new ParcelHolder[i];
            case 1:
                return new DataHolder[i];
            case 2:
                return new StringHolder[i];
            case 3:
                return new ParcelableList[i];
            case 4:
                return new ConnectionDetails[i];
            case 5:
                return new AccountRequest[i];
            case 6:
                return new CallbackBinding[i];
            case 7:
                return new ConnectionOptions[i];
            case 8:
                return new IntParcel[i];
            case 9:
                return new ResponseBundle[i];
            case 10:
                return new ConnectionSettings[i];
            case 11:
                return new ServiceRequest[i];
            case 12:
                return new app.values.IntegerValue[i];
            case 13:
                return new app.state.BooleanValue[i];
            case 14:
                return new app.state.IntValue[i];
            case 15:
                return new responses.Flags[i];
            case 16:
                return new app.status.PendingIntentHolder[i];
            case 17:
                return new responses.IntBoolPair[i];
            case 18:
                return new app.status.LongPair[i];
            case 19:
                return new app.lists.IndexedHolder[i];
            case 20:
                return new app.lists.ListHolder[i];
            case 21:
                return new app.lists.NamedValue[i];
            case 22:
                return new app.data.NamedRef[i];
            case 23:
                return new app.data.NamedDataList[i];
            case 24:
                return new app.data.NamedList[i];
            case 25:
                return new app.data.ParcelData[i];
            case 26:
                return new ParcelImpl[i];
            case 27:
                return new app.actions.ActionData[i];
            case 28:
                return new app.text.ReadableString[i];
            // Matches the default branch of createFromParcel, so unknown types still get an array
            // of the fallback class.
            default:
                return new app.fallback.ParcelFallback[i];
        }
    }
}
