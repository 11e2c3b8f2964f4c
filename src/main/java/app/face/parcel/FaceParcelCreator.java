/*
 * Rebuilds parcelable objects from a Parcel, choosing one of thirteen numbered kinds or a default
 * by the int given to the constructor, and makes typed arrays for the same kinds. Most branches
 * read a length-bounded object: validateObjectHeader gives the end position, and a loop reads one
 * header int at a time and dispatches on its low 16 bits as a field id. Unknown ids are skipped,
 * and ensureAtEnd closes the object. Kinds 6, 10 and 11 instead read plain values in a fixed order
 * with no ids, so their reads must match the writer's order exactly. Kind 0 is the reader for
 * FaceDetectorOptions.writeToParcel, and any value outside 0 to 12 builds a Status.
 */
package app.face.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.blobs.ByteBlobs;

import app.bundle.IntBundle;

import app.common.BundleWrapper;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.Feature;

import app.crop.CropResult;

import app.image.ImageRecord;

import app.records.FeatureBlobs;

import app.records.TimeRange;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.clearcut.C0_2;
import com.google.android.gms.vision.face.internal.client.LandmarkParcel;

import in.torvenor.sdk.kyc.cropper.CropImageView;

import in.torvenor.sdk.kyc.cropper.c_2;

public final class FaceParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int kind;

    /**
     * The kind is fixed at construction. createFromParcel and newArray switch on the same numbers,
     * so a new kind needs a branch in both with the same number.
     */
    public FaceParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a new object of the type chosen by kind on every call. Nothing is cached, and each
     * call reads from the parcel's current position.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                // dataEnd is the position where this object's fields stop; the loop below runs
                // while dataPosition is before it.
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                int mode = 0;
                int classificationMode = 0;
                boolean trackingEnabled = false;
                boolean prominentOnly = false;
                // If id 7 is absent, minFaceSize stays -1.0f, while every other option falls back
                // to 0 or false.
                float minFaceSize = -1.0f;
                int landmarkMode = 0;
                // Each pass reads one header and lets the matching helper consume that field's
                // body, so the loop ends once the position reaches dataEnd. An object with no
                // fields skips the loop and keeps all the defaults above.
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits of the header as the field id, so
                    // a header whose low 16 bits are 7 lands in case 7 whatever its upper bits
                    // hold. The full header is still passed to the read helpers.
                    switch ((char) header) {
                        case 2:
                            // If an id appears twice, the later value wins, since each case just
                            // reassigns its local.
                            mode = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 3:
                            landmarkMode = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 4:
                            classificationMode = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 5:
                            trackingEnabled = app.internal.SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        case 6:
                            prominentOnly = app.internal.SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        case 7:
                            minFaceSize = app.internal.SafeParcelReader.readFloat(parcel, header);
                            continue;
                        default:
                            // Any id other than 2 to 7 is skipped rather than rejected, so extra
                            // fields leave the parsed options untouched.
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                // Runs only once the loop has stopped, checking the final position against the
                // same dataEnd.
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // The object is built with the no-argument constructor and then filled field by
                // field, because FaceDetectorOptions has no constructor taking these values.
                FaceDetectorOptions options = new FaceDetectorOptions();
                options.mode = mode;
                options.landmarkMode = landmarkMode;
                options.classificationMode = classificationMode;
                options.trackingEnabled = trackingEnabled;
                options.prominentOnly = prominentOnly;
                options.minFaceSize = minFaceSize;
                return options;
            }
            // Reads a landmark: id 1 is the version, ids 2 and 3 are the x and y floats, and id 4
            // is the type. Absent fields stay 0.
            case 1: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                float x = 0.0f;
                float y = 0.0f;
                int type = 0;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 2:
                            x = app.internal.SafeParcelReader.readFloat(parcel, header);
                            continue;
                        case 3:
                            y = app.internal.SafeParcelReader.readFloat(parcel, header);
                            continue;
                        case 4:
                            type = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // Arguments follow id order 1 to 4.
                return new LandmarkParcel(version, x, y, type);
            }
            // The bundle under id 3 stays null when absent; version and value default to 0.
            case 2: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                int version = 0;
                int value = 0;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 2:
                            value = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 3:
                            bundle = app.internal.SafeParcelReader.createBundle(parcel, header);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // Arguments follow id order: version, value, then bundle.
                return new IntBundle(version, value, bundle);
            }
            // Only ids 2 and 5 are kept. The GoogleSignInOptions under id 5 is built through its
            // own CREATOR, and either field stays null when missing.
            case 3: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                String name = null;
                GoogleSignInOptions signInOptions = null;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            name = app.internal.SafeParcelReader.createString(parcel, header);
                            continue;
                        case 5:
                            signInOptions = (GoogleSignInOptions) app.internal.SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                return new SignInConfiguration(name, signInOptions);
            }
            case 4: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                long startTime = 0L;
                long endTime = 0L;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            flag = app.internal.SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        case 2:
                            endTime = app.internal.SafeParcelReader.readLong(parcel, header);
                            continue;
                        case 3:
                            startTime = app.internal.SafeParcelReader.readLong(parcel, header);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // Arguments run startTime, endTime, flag, while the parcel carries endTime under
                // id 2 and startTime under id 3. Keep this pairing when touching either side.
                return new TimeRange(startTime, endTime, flag);
            }
            case 5: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                C0_2 context = null;
                // The arrays under ids 3 to 7 stay null, not empty, when their id is absent.
                byte[] payload = null;
                int[] firstIds = null;
                String[] names = null;
                int[] secondIds = null;
                byte[][] byteArrays = null;
                ByteBlobs[] blobs = null;
                // enabled defaults to true, unlike the other header-read booleans in this creator,
                // so a parcel without id 8 yields an enabled record.
                boolean enabled = true;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            context = (C0_2) app.internal.SafeParcelReader.createParcelable(parcel, header, C0_2.CREATOR);
                            continue;
                        case 3:
                            payload = app.internal.SafeParcelReader.createByteArray(parcel, header);
                            continue;
                        case 4:
                            firstIds = app.internal.SafeParcelReader.createIntArray(parcel, header);
                            continue;
                        case 5:
                            names = app.internal.SafeParcelReader.createStringArray(parcel, header);
                            continue;
                        case 6:
                            secondIds = app.internal.SafeParcelReader.createIntArray(parcel, header);
                            continue;
                        case 7:
                            byteArrays = app.internal.SafeParcelReader.createByteArrayArray(parcel, header);
                            continue;
                        case 8:
                            enabled = app.internal.SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        case 9:
                            // Id 9 is read as a typed array through ByteBlobs.CREATOR, while id 2
                            // is a single nested object read through C0_2.CREATOR.
                            blobs = (ByteBlobs[]) app.internal.SafeParcelReader.createTypedArray(parcel, header, ByteBlobs.CREATOR);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // Arguments follow ids 2 through 9 in order.
                return new FeatureBlobs(context, payload, firstIds, names, secondIds, byteArrays, enabled, blobs);
            }
            case 6: {
                // ImageRecord is constructed from the parcel before the six plain reads below.
                // These reads carry no ids or end check, so their order must match the writer's
                // exactly.
                ImageRecord imageRecord = new ImageRecord(parcel);
                imageRecord.label = parcel.readString();
                imageRecord.confidence = parcel.readFloat();
                // Only an int of exactly 1 counts as flagged; 0, 2 or -1 all read as false.
                imageRecord.flagged = parcel.readInt() == 1;
                imageRecord.tag = parcel.readString();
                imageRecord.width = parcel.readInt();
                imageRecord.height = parcel.readInt();
                return imageRecord;
            }
            case 7: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                int version = 0;
                int code = 0;
                String message = null;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 2:
                            code = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 3:
                            pendingIntent = (PendingIntent) app.internal.SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            continue;
                        case 4:
                            message = app.internal.SafeParcelReader.createString(parcel, header);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // When their fields are absent, code stays 0, and pendingIntent and message stay
                // null.
                // The version (id 1) is read but only the library's own constructor takes it.
                return new ConnectionResult(code, pendingIntent, message);
            }
            // Reads a feature: id 1 is the name, id 2 the int version and id 3 the long version.
            case 8: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                // longVersion stays -1 when id 3 is absent, whereas version falls back to 0 and
                // name to null.
                long longVersion = -1L;
                int version = 0;
                String name = null;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            name = app.internal.SafeParcelReader.createString(parcel, header);
                            continue;
                        case 2:
                            version = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 3:
                            longVersion = app.internal.SafeParcelReader.readLong(parcel, header);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // Arguments follow id order: name, version, longVersion.
                return new Feature(name, version, longVersion);
            }
            case 9: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                boolean enabled = false;
                int secondValue = 0;
                String name = null;
                int firstValue = 0;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            enabled = app.internal.SafeParcelReader.readBoolean(parcel, header);
                            continue;
                        case 2:
                            name = app.internal.SafeParcelReader.createString(parcel, header);
                            continue;
                        case 3:
                            firstValue = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 4:
                            secondValue = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // Ids 3 and 4 fill firstValue and secondValue, but the constructor takes name
                // first and enabled last, not in id order.
                return new BundleWrapper(name, firstValue, secondValue, enabled);
            }
            case 10:
                // Java evaluates arguments left to right, so the reads happen in the order
                // written: two Uris, a serialized Exception, a float array, two Rects, then two
                // ints, none with field ids.
                return new CropResult((Uri) parcel.readParcelable(Uri.class.getClassLoader()), (Uri) parcel.readParcelable(Uri.class.getClassLoader()), (Exception) parcel.readSerializable(), parcel.createFloatArray(), (Rect) parcel.readParcelable(Rect.class.getClassLoader()), (Rect) parcel.readParcelable(Rect.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 11: {
                c_2 cropOptions = new c_2(0);
                // Enum values travel as ordinals, and values()[n] maps the int back. An int
                // outside the enum's range throws ArrayIndexOutOfBoundsException, as do the same
                // lookups for d, e and M.
                cropOptions.a = CropImageView.a_2.values()[parcel.readInt()];
                cropOptions.b = parcel.readFloat();
                cropOptions.c = parcel.readFloat();
                cropOptions.d = CropImageView.b_2.values()[parcel.readInt()];
                cropOptions.e = CropImageView.d_2.values()[parcel.readInt()];
                // Booleans in this branch are single bytes, and any nonzero byte reads as true.
                byte by = parcel.readByte();
                cropOptions.f = by != 0;
                cropOptions.g = parcel.readByte() != 0;
                cropOptions.h = parcel.readByte() != 0;
                cropOptions.i = parcel.readByte() != 0;
                cropOptions.j = parcel.readInt();
                cropOptions.k = parcel.readFloat();
                cropOptions.l = parcel.readByte() != 0;
                cropOptions.m = parcel.readFloat();
                cropOptions.n = parcel.readFloat();
                cropOptions.o = parcel.readFloat();
                cropOptions.p = parcel.readInt();
                cropOptions.q = parcel.readFloat();
                cropOptions.r = parcel.readFloat();
                cropOptions.s = parcel.readFloat();
                cropOptions.t = parcel.readInt();
                cropOptions.u = parcel.readFloat();
                cropOptions.v = parcel.readInt();
                cropOptions.w = parcel.readInt();
                cropOptions.x = parcel.readInt();
                cropOptions.y = parcel.readInt();
                cropOptions.z = parcel.readInt();
                cropOptions.A = parcel.readInt();
                cropOptions.B = parcel.readInt();
                cropOptions.C = parcel.readInt();
                // The platform's CHAR_SEQUENCE_CREATOR is fetched once and used for both
                // CharSequence fields, D here and W near the end.
                android.os.Parcelable.Creator<CharSequence> charSequenceCreator = TextUtils.CHAR_SEQUENCE_CREATOR;
                cropOptions.D = charSequenceCreator.createFromParcel(parcel);
                cropOptions.E = parcel.readInt();
                cropOptions.F = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
                // The compress format travels by its enum name. valueOf throws
                // IllegalArgumentException for an unknown name and NullPointerException if
                // readString returns null.
                cropOptions.H = Bitmap.CompressFormat.valueOf(parcel.readString());
                cropOptions.J = parcel.readInt();
                cropOptions.K = parcel.readInt();
                cropOptions.L = parcel.readInt();
                cropOptions.M = CropImageView.c_2.values()[parcel.readInt()];
                cropOptions.N = parcel.readByte() != 0;
                cropOptions.O = (Rect) parcel.readParcelable(Rect.class.getClassLoader());
                cropOptions.P = parcel.readInt();
                cropOptions.Q = parcel.readByte() != 0;
                cropOptions.R = parcel.readByte() != 0;
                cropOptions.S = parcel.readByte() != 0;
                cropOptions.T = parcel.readInt();
                cropOptions.U = parcel.readByte() != 0;
                cropOptions.V = parcel.readByte() != 0;
                cropOptions.W = charSequenceCreator.createFromParcel(parcel);
                cropOptions.X = parcel.readInt();
                // This branch has no header or end check, so any drift from the writer's order
                // shifts every later read instead of failing at one field.
                return cropOptions;
            }
            case 12: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                String scopeName = null;
                int version = 0;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 2:
                            scopeName = app.internal.SafeParcelReader.createString(parcel, header);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // The version (id 1) is read but only the library's own constructor takes it.
                return new Scope(scopeName);
            }
            // Runs for every kind outside 0 to 12, negative values included, and builds a Status.
            default: {
                int dataEnd = app.internal.SafeParcelReader.validateObjectHeader(parcel);
                String statusMessage = null;
                ConnectionResult callbackInfo = null;
                int statusCode = 0;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < dataEnd) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            statusCode = app.internal.SafeParcelReader.readInt(parcel, header);
                            continue;
                        case 2:
                            statusMessage = app.internal.SafeParcelReader.createString(parcel, header);
                            continue;
                        case 3:
                            pendingIntent = (PendingIntent) app.internal.SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            continue;
                        case 4:
                            callbackInfo = (ConnectionResult) app.internal.SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                            continue;
                        default:
                            app.internal.SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                    }
                }
                app.internal.SafeParcelReader.ensureAtEnd(parcel, dataEnd);
                // With a ConnectionResult under id 4, the Status is built from it, the message and
                // the code, and any PendingIntent read from id 3 is not passed. Without id 4, the
                // code, message and PendingIntent are used. For example, a parcel carrying ids 1,
                // 3 and 4 takes the first form.
                return callbackInfo != null ? new Status(callbackInfo, statusMessage, statusCode) : new Status(statusCode, statusMessage, pendingIntent);
            }
        }
    }

    /**
     * Array element types follow the same kind numbers as createFromParcel, so an array made here
     * can hold what that method returns for the same kind.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new FaceDetectorOptions[size];
            case 1:
                return new LandmarkParcel[size];
            case 2:
                return new IntBundle[size];
            case 3:
                return new SignInConfiguration[size];
            case 4:
                return new TimeRange[size];
            case 5:
                return new FeatureBlobs[size];
            case 6:
                return new ImageRecord[size];
            case 7:
                return new ConnectionResult[size];
            case 8:
                return new Feature[size];
            case 9:
                return new BundleWrapper[size];
            case 10:
                return new CropResult[size];
            case 11:
                return new c_2[size];
            case 12:
                return new Scope[size];
        }
        // Every kind not matched above gets a Status array, matching the default branch of
        // createFromParcel.
        return new Status[size];
    }
}
