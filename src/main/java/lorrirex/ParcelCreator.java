/*
 * Rebuilds parcelable objects of thirty classes from Android Parcel data, picking the class from
 * an integer fixed when the creator is made, and allocates typed arrays of the same class for
 * Parcelable.Creator. Every branch of createFromParcel except type 3 runs the same loop. It reads
 * an object header to get an end position, reads one int header per field, and takes the field id
 * from the header's low 16 bits. It stores the value for known ids, hands unknown ids to
 * skipField, and checks the final position against end. Many branches read nested objects through
 * other classes' CREATOR fields, and several of those nested classes are also built by other
 * branches of this same method.
 */
package lorrirex;

import app.tagging.AccountRequest;
import app.tagging.PolicyParcel;

import android.app.PendingIntent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.vision.face.internal.client.FaceParcel;
import com.google.android.gms.vision.face.internal.client.LandmarkParcel;

import java.util.ArrayList;
import java.util.HashSet;

import app.inapp.actions.StringHelpers;

import state.ParcelableValue;

import results.CampaignHandler;
import results.ColorValue;
import results.ConfigurationChangeHandler;
import results.ContactParcel;
import results.DoubleRangeParcel;
import results.FaceContourParcel;
import results.FaceDetailParcel;
import results.FaceInfoParcel;
import results.ImageInfoParcel;
import results.LandmarkSetParcel;
import results.PointParcel;
import results.StringListParcel;
import results.TextFieldsParcel;

import com.google.android.gms.common.ConnectionResult;

import client.AddressParcel;
import client.ClientResultParcel;
import client.ResponseParcel;
import client.ResultSettings;
import client.ScanParcel;

import auth.AuthRequestParcel;
import auth.CancelParcel;
import auth.PendingActionParcel;
import auth.ResolveParcel;
import auth.ResultCodeParcel;

import app.parcel.result.PendingResultParcel;

import app.face.parcel.FacePointsParcel;

import errors.ParcelReadException;

/**
 * Acts as the Parcelable.Creator for the class chosen by type; createFromParcel and newArray must
 * switch on the same numbers so that a creator builds objects and arrays of one class.
 */
public final class ParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int type;

    /**
     * Accepts any int. Values 0 through 28 select the matching branch in both methods, and every
     * other value, negatives included, reaches the default branch that builds FaceParcel. The
     * value goes into a final field, so one creator never changes the class it produces.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Reads exactly one object from the current parcel position. Fields absent from the data keep
     * their starting values (null, 0, 0.0, false, or the special float defaults in the FaceParcel
     * branch). A field id that appears twice keeps the value read last, because each read simply
     * overwrites the local. Fields may arrive in any order, since every header names its own
     * field.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                // readObjectHeader returns the position where this object's data ends; the loop
                // below stops there, so bytes belonging to whatever follows in the parcel are
                // never taken as fields of this object.
                int end = ParcelReader.readObjectHeader(parcel);
                String key = null;
                ArrayList<String> values = null;
                // The loop runs only while the position is before end, so every branch, the skip
                // branch included, has to move the position past its field or the loop would not
                // finish.
                while (parcel.dataPosition() < end) {
                    // Casting the header int to char keeps only its low 16 bits as the field id;
                    // for example, a header of 0x00100002 selects field 2. The full header, upper
                    // bits included, is still passed to each read call.
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Field 1 fills the string list and field 2 the key, yet the constructor below
                    // takes the key first; the argument order does not follow field numbers here.
                    if (field == 1) {
                        values = ParcelReader.readStringList(parcel, header);
                    } else if (field != 2) {
                        // Any id other than 1 and 2 goes to skipField and its value never reaches
                        // the result.
                        ParcelReader.skipField(parcel, header);
                    } else {
                        key = ParcelReader.readString(parcel, header);
                    }
                }
                // The end check runs once after the loop; types 4, 6 and 7 write the same kind of
                // check inline instead of calling this helper.
                ParcelReader.ensureAtEnd(parcel, end);
                return new ExtraKeyParcel(key, values);
            }
            case 1: {
                // Field 1 is an int code and field 2 a nested AccountRequest read through that
                // class's own CREATOR; without field 2 the request passed on is null and without
                // field 1 the code is 0.
                int end = ParcelReader.readObjectHeader(parcel);
                int code = 0;
                AccountRequest accountRequest = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(parcel, header);
                    } else if (field != 2) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        accountRequest = (AccountRequest) ParcelReader.readParcelable(parcel, header, AccountRequest.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ConfigParcel(code, accountRequest);
            }
            // Three fields in field order 1, 2, 3: an int, a ConnectionResult and a PolicyParcel.
            // The else-if chain tests 1 and 2 first, sends anything but 3 to skipField, and lets
            // the final else take 3.
            case 2: {
                int end = ParcelReader.readObjectHeader(parcel);
                PolicyParcel policyParcel = null;
                ConnectionResult callbackInfo = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        // ConnectionResult is the Google Play services class, read here through
                        // its public CREATOR.
                        callbackInfo = (ConnectionResult) ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        policyParcel = (PolicyParcel) ParcelReader.readParcelable(parcel, header, PolicyParcel.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor arguments follow field numbers 1, 2 and 3.
                return new Orientation(code, callbackInfo, policyParcel);
            }
            // The only branch with no field loop and no end check: the whole parcel is handed to
            // the ParcelableValue constructor and a single raw byte is then read.
            case 3: {
                ParcelableValue parcelableValue = new ParcelableValue(parcel);
                // Reads the byte at whatever position the parcel holds once the constructor
                // returns; any nonzero byte, such as 2, becomes true and only 0 becomes false.
                parcelableValue.value = parcel.readByte() != 0;
                return parcelableValue;
            }
            // Same loop as the other branches, plus a set of the field ids actually seen. Because
            // that set is passed to the constructor, a field sent with value 0 or null can be told
            // apart from one that was never sent.
            case 4: {
                int end = ParcelReader.readObjectHeader(parcel);
                // Records which fields were present in the parcel.
                HashSet hashSet = new HashSet();
                AddressParcel addressParcel = null;
                ArrayList<ScanParcel> scanParcels = null;
                int secondNumber = 0;
                int firstNumber = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids are boxed to Integer when added, so a repeated field overwrites its
                    // value but still leaves a single entry in the set.
                    switch ((char) header) {
                        case 1:
                            firstNumber = ParcelReader.readInt(parcel, header);
                            hashSet.add(1);
                            break;
                        case 2:
                            // Field 2 is a typed list of ScanParcel and field 4 a single
                            // AddressParcel; the type-6 and type-5 branches of this method build
                            // those two classes, so types 4, 5 and 6 nest inside one another.
                            scanParcels = ParcelReader.readTypedList(parcel, header, ScanParcel.CREATOR);
                            hashSet.add(2);
                            break;
                        case 3:
                            secondNumber = ParcelReader.readInt(parcel, header);
                            hashSet.add(3);
                            break;
                        case 4:
                            addressParcel = (AddressParcel) ParcelReader.readParcelable(parcel, header, AddressParcel.CREATOR);
                            hashSet.add(4);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // The loop exits only with the position at or past end, so failing this equality
                // means a read ran past end, for example end 120 and position 124. Only an exact
                // match returns; otherwise ParcelReadException is thrown with a message built from
                // end and the shown text, carrying the parcel.
                if (parcel.dataPosition() == end) {
                    // Arguments are the presence set, then fields 1, 2, 3 and 4 in order:
                    // firstNumber, the ScanParcel list, secondNumber and the AddressParcel.
                    return new ClientResultParcel(hashSet, firstNumber, scanParcels, secondNumber, addressParcel);
                }
                throw new ParcelReadException(StringHelpers.concatIntString(end, "Overread allowed size end="), parcel);
            }
            case 5: {
                // Field 1 is an int and fields 2 through 6 are string lists, handed to the
                // constructor in field order; any list not sent is passed as null rather than as
                // an empty list.
                int end = ParcelReader.readObjectHeader(parcel);
                int code = 0;
                ArrayList<String> firstList = null;
                ArrayList<String> secondList = null;
                ArrayList<String> thirdList = null;
                ArrayList<String> fourthList = null;
                ArrayList<String> fifthList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            code = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            firstList = ParcelReader.readStringList(parcel, header);
                            break;
                        case 3:
                            secondList = ParcelReader.readStringList(parcel, header);
                            break;
                        case 4:
                            thirdList = ParcelReader.readStringList(parcel, header);
                            break;
                        case 5:
                            fourthList = ParcelReader.readStringList(parcel, header);
                            break;
                        case 6:
                            fifthList = ParcelReader.readStringList(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AddressParcel(code, firstList, secondList, thirdList, fourthList, fifthList);
            }
            // Same presence-tracking pattern as type 4, over five fields: an int, a nested
            // ResponseParcel, and three strings in fields 3, 4 and 5.
            case 6: {
                int end = ParcelReader.readObjectHeader(parcel);
                HashSet hashSet = new HashSet();
                int code = 0;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                ResponseParcel responseParcel = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            code = ParcelReader.readInt(parcel, header);
                            hashSet.add(1);
                            break;
                        case 2:
                            // ResponseParcel is also built by the type-7 branch of this method,
                            // which in turn reads a ResultSettings built by type 8.
                            responseParcel = (ResponseParcel) ParcelReader.readParcelable(parcel, header, ResponseParcel.CREATOR);
                            hashSet.add(2);
                            break;
                        case 3:
                            firstText = ParcelReader.readString(parcel, header);
                            hashSet.add(3);
                            break;
                        case 4:
                            secondText = ParcelReader.readString(parcel, header);
                            hashSet.add(4);
                            break;
                        case 5:
                            thirdText = ParcelReader.readString(parcel, header);
                            hashSet.add(5);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // Same inline overread check as type 4: only a position exactly at end returns the
                // object.
                if (parcel.dataPosition() == end) {
                    // Arguments follow field numbers after the set: code (1), responseParcel (2),
                    // then the texts from fields 3, 4 and 5.
                    return new ScanParcel(hashSet, code, responseParcel, firstText, secondText, thirdText);
                }
                throw new ParcelReadException(StringHelpers.concatIntString(end, "Overread allowed size end="), parcel);
            }
            case 7: {
                // Six tracked fields: an int, a string, another int, a byte array, a PendingIntent
                // and a nested ResultSettings, each id added to the set when read.
                int end = ParcelReader.readObjectHeader(parcel);
                HashSet hashSet = new HashSet();
                ResultSettings resultSettings = null;
                String text = null;
                byte[] bytes = null;
                PendingIntent pendingIntent = null;
                int number = 0;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            code = ParcelReader.readInt(parcel, header);
                            hashSet.add(1);
                            break;
                        case 2:
                            text = ParcelReader.readString(parcel, header);
                            hashSet.add(2);
                            break;
                        case 3:
                            number = ParcelReader.readInt(parcel, header);
                            hashSet.add(3);
                            break;
                        case 4:
                            bytes = ParcelReader.readByteArray(parcel, header);
                            hashSet.add(4);
                            break;
                        case 5:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            hashSet.add(5);
                            break;
                        case 6:
                            resultSettings = (ResultSettings) ParcelReader.readParcelable(parcel, header, ResultSettings.CREATOR);
                            hashSet.add(6);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // Inline check again; a position past end throws instead of returning a partly
                // read object.
                if (parcel.dataPosition() == end) {
                    // Constructor arguments run in field order 1 to 6 after the presence set, even
                    // though the locals were declared in a different order.
                    return new ResponseParcel(hashSet, code, text, number, bytes, pendingIntent, resultSettings);
                }
                throw new ParcelReadException(StringHelpers.concatIntString(end, "Overread allowed size end="), parcel);
            }
            case 8: {
                // Four untracked fields: an int in 1, a boolean in 2, a long in 3 and a boolean in
                // 4. The constructor takes them in that field order, so number, the long, sits
                // between the two flags.
                int end = ParcelReader.readObjectHeader(parcel);
                int code = 0;
                long number = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        firstFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == 3) {
                        number = ParcelReader.readLong(parcel, header);
                    } else if (field != 4) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        secondFlag = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ResultSettings(code, firstFlag, number, secondFlag);
            }
            case 9: {
                // Fields 1 to 6 are three strings, a string list, a GoogleSignInAccount and a
                // PendingIntent, passed on in field order. Nothing records presence here, so an
                // absent field and one sent as null look the same to the result.
                int end = ParcelReader.readObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                ArrayList<String> values = null;
                GoogleSignInAccount googleSignInAccount = null;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstText = ParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            secondText = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            thirdText = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            values = ParcelReader.readStringList(parcel, header);
                            break;
                        case 5:
                            // GoogleSignInAccount is read through the Play services sign-in
                            // class's public CREATOR.
                            googleSignInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            break;
                        case 6:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AuthRequestParcel(firstText, secondText, thirdText, values, googleSignInAccount, pendingIntent);
            }
            // Types 10, 12 and 13 read the same layout, a single PendingIntent in field 1, and
            // differ only in the class they return; editing one branch leaves the other two
            // unchanged.
            case 10: {
                int end = ParcelReader.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // A plain if with an else replaces the switch because only one id is known;
                    // every other id is skipped.
                    if ((char) header != 1) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PendingActionParcel(pendingIntent);
            }
            case 11: {
                // A single int in field 1; with no field 1 in the data the result carries 0.
                int end = ParcelReader.readObjectHeader(parcel);
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        code = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ResultCodeParcel(code);
            }
            case 12: {
                // Same single PendingIntent layout as type 10, returned as a CancelParcel.
                int end = ParcelReader.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new CancelParcel(pendingIntent);
            }
            case 13: {
                // Same single PendingIntent layout again, returned as a ResolveParcel.
                int end = ParcelReader.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ResolveParcel(pendingIntent);
            }
            case 14: {
                // Field ids here start at 2, as in every branch through type 26, so a field 1 in
                // the data goes to skipField. Inside this block the local named type shadows the
                // instance field and holds field 2, not the creator's selector.
                int end = ParcelReader.readObjectHeader(parcel);
                String[] values = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        type = ParcelReader.readInt(parcel, header);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        values = ParcelReader.readStringArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Built with a no-argument constructor and filled by direct field writes, unlike
                // the constructor-based branches above; field 3 is stored as a String array, not a
                // list.
                StringListParcel stringListParcel = new StringListParcel();
                stringListParcel.type = type;
                stringListParcel.values = values;
                return stringListParcel;
            }
            case 15: {
                // The widest mixed branch: field ids 2 to 17 cover two ints, two strings, a
                // boolean, a byte array, a Point array and nine nested parcelables, each read
                // through its class's CREATOR. The local type again shadows the instance field and
                // holds field 2.
                int end = ParcelReader.readObjectHeader(parcel);
                String secondText = null;
                Point[] points = null;
                FaceContourParcel faceContourParcel = null;
                int type = 0;
                int secondType = 0;
                boolean flag = false;
                byte[] bytes = null;
                PointParcel pointParcel = null;
                ImageInfoParcel imageInfoParcel = null;
                ColorValue colorValue = null;
                CampaignHandler campaignHandler = null;
                ConfigurationChangeHandler configurationChangeHandler = null;
                DoubleRangeParcel doubleRangeParcel = null;
                FaceInfoParcel faceInfoParcel = null;
                LandmarkSetParcel landmarkSetParcel = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            type = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            text = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            secondText = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            secondType = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            // Field 6 is an array of android.graphics.Point read with the
                            // platform's Point.CREATOR.
                            points = (Point[]) ParcelReader.readTypedArray(parcel, header, Point.CREATOR);
                            break;
                        case 7:
                            // Fields 7 through 15 hold nested objects whose classes are also built
                            // by this method's branches for types 19, 24, 23, 25, 26, 22, 18, 17
                            // and 20, in that field order.
                            pointParcel = (PointParcel) ParcelReader.readParcelable(parcel, header, PointParcel.CREATOR);
                            break;
                        case 8:
                            imageInfoParcel = (ImageInfoParcel) ParcelReader.readParcelable(parcel, header, ImageInfoParcel.CREATOR);
                            break;
                        case 9:
                            colorValue = (ColorValue) ParcelReader.readParcelable(parcel, header, ColorValue.CREATOR);
                            break;
                        case 10:
                            campaignHandler = (CampaignHandler) ParcelReader.readParcelable(parcel, header, CampaignHandler.CREATOR);
                            break;
                        case 11:
                            configurationChangeHandler = (ConfigurationChangeHandler) ParcelReader.readParcelable(parcel, header, ConfigurationChangeHandler.CREATOR);
                            break;
                        case 12:
                            doubleRangeParcel = (DoubleRangeParcel) ParcelReader.readParcelable(parcel, header, DoubleRangeParcel.CREATOR);
                            break;
                        case 13:
                            faceContourParcel = (FaceContourParcel) ParcelReader.readParcelable(parcel, header, FaceContourParcel.CREATOR);
                            break;
                        case 14:
                            faceInfoParcel = (FaceInfoParcel) ParcelReader.readParcelable(parcel, header, FaceInfoParcel.CREATOR);
                            break;
                        case 15:
                            landmarkSetParcel = (LandmarkSetParcel) ParcelReader.readParcelable(parcel, header, LandmarkSetParcel.CREATOR);
                            break;
                        case 16:
                            // Field 16 is a byte array and field 17 a boolean, both read after the
                            // nested objects in id order but valid in any order in the data.
                            bytes = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 17:
                            flag = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Each local is copied into the new object exactly once; the assignment order here
                // differs from field order, so when adding a field, match it by name and not by
                // position.
                FaceDetailParcel faceDetailParcel = new FaceDetailParcel();
                faceDetailParcel.type = type;
                faceDetailParcel.text = text;
                faceDetailParcel.bytes = bytes;
                faceDetailParcel.secondText = secondText;
                faceDetailParcel.secondType = secondType;
                faceDetailParcel.points = points;
                faceDetailParcel.flag = flag;
                faceDetailParcel.pointParcel = pointParcel;
                faceDetailParcel.imageInfoParcel = imageInfoParcel;
                faceDetailParcel.colorValue = colorValue;
                faceDetailParcel.campaignHandler = campaignHandler;
                faceDetailParcel.configurationChangeHandler = configurationChangeHandler;
                faceDetailParcel.doubleRangeParcel = doubleRangeParcel;
                faceDetailParcel.faceContourParcel = faceContourParcel;
                faceDetailParcel.faceInfoParcel = faceInfoParcel;
                faceDetailParcel.landmarkSetParcel = landmarkSetParcel;
                return faceDetailParcel;
            }
            case 16: {
                // Six ints in fields 2 to 7, a boolean in 8 and a string in 9, copied into a
                // ContactParcel built with no arguments; absent ints stay 0 and an absent flag
                // stays false.
                int end = ParcelReader.readObjectHeader(parcel);
                int fifth = 0;
                int sixth = 0;
                String text = null;
                int fourth = 0;
                boolean flag = false;
                int second = 0;
                int first = 0;
                int third = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            first = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            second = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            third = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            fourth = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            fifth = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            sixth = ParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            flag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            text = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                ContactParcel contactParcel = new ContactParcel();
                contactParcel.first = first;
                contactParcel.second = second;
                contactParcel.third = third;
                contactParcel.fourth = fourth;
                contactParcel.fifth = fifth;
                contactParcel.sixth = sixth;
                contactParcel.flag = flag;
                contactParcel.text = text;
                return contactParcel;
            }
            case 17: {
                // Reads a nested TextFieldsParcel (the class built by type 21), two strings, a
                // String array and typed arrays of ImageInfoParcel, PointParcel and
                // StringListParcel, classes built by the type-24, 19 and 14 branches.
                int end = ParcelReader.readObjectHeader(parcel);
                TextFieldsParcel textFieldsParcel = null;
                String firstText = null;
                String secondText = null;
                ImageInfoParcel[] imageInfoParcels = null;
                PointParcel[] pointParcels = null;
                String[] strings = null;
                StringListParcel[] stringListParcels = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            textFieldsParcel = (TextFieldsParcel) ParcelReader.readParcelable(parcel, header, TextFieldsParcel.CREATOR);
                            break;
                        case 3:
                            firstText = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            secondText = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            imageInfoParcels = (ImageInfoParcel[]) ParcelReader.readTypedArray(parcel, header, ImageInfoParcel.CREATOR);
                            break;
                        case 6:
                            pointParcels = (PointParcel[]) ParcelReader.readTypedArray(parcel, header, PointParcel.CREATOR);
                            break;
                        case 7:
                            strings = ParcelReader.readStringArray(parcel, header);
                            break;
                        case 8:
                            stringListParcels = (StringListParcel[]) ParcelReader.readTypedArray(parcel, header, StringListParcel.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Target names differ from the locals: textFieldsParcel goes to textFields,
                // imageInfoParcels to imageInfos, pointParcels to points and stringListParcels to
                // stringLists.
                FaceInfoParcel faceInfoParcel = new FaceInfoParcel();
                faceInfoParcel.textFields = textFieldsParcel;
                faceInfoParcel.firstText = firstText;
                faceInfoParcel.secondText = secondText;
                faceInfoParcel.imageInfos = imageInfoParcels;
                faceInfoParcel.points = pointParcels;
                faceInfoParcel.strings = strings;
                faceInfoParcel.stringLists = stringListParcels;
                return faceInfoParcel;
            }
            case 18: {
                // Fields 2 to 6 are strings stored in first through fifth, and fields 7 and 8 are
                // two separate ContactParcel values, both read with the same CREATOR, a class the
                // type-16 branch also builds.
                int end = ParcelReader.readObjectHeader(parcel);
                String first = null;
                String second = null;
                String third = null;
                String fourth = null;
                ContactParcel firstContact = null;
                ContactParcel secondContact = null;
                String fifth = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            first = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            second = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            third = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            fourth = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            fifth = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            firstContact = (ContactParcel) ParcelReader.readParcelable(parcel, header, ContactParcel.CREATOR);
                            break;
                        case 8:
                            secondContact = (ContactParcel) ParcelReader.readParcelable(parcel, header, ContactParcel.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                FaceContourParcel faceContourParcel = new FaceContourParcel();
                faceContourParcel.first = first;
                faceContourParcel.second = second;
                faceContourParcel.third = third;
                faceContourParcel.fourth = fourth;
                faceContourParcel.fifth = fifth;
                faceContourParcel.firstContact = firstContact;
                faceContourParcel.secondContact = secondContact;
                return faceContourParcel;
            }
            case 19: {
                // An int in field 2 and strings in fields 3, 4 and 5. The chain checks 2, 3 and 4
                // explicitly, skips anything that is not 5, and leaves field 5 to the final else.
                int end = ParcelReader.readObjectHeader(parcel);
                String first = null;
                String second = null;
                String third = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        type = ParcelReader.readInt(parcel, header);
                    } else if (field == 3) {
                        first = ParcelReader.readString(parcel, header);
                    } else if (field == 4) {
                        second = ParcelReader.readString(parcel, header);
                    } else if (field != 5) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        third = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                PointParcel pointParcel = new PointParcel();
                pointParcel.type = type;
                pointParcel.first = first;
                pointParcel.second = second;
                pointParcel.third = third;
                return pointParcel;
            }
            case 20: {
                // Fourteen strings in fields 2 to 15, one per local in order, so field n goes to
                // the local at position n minus 1; for example field 15 lands in fourteenth and
                // field 2 in first.
                int end = ParcelReader.readObjectHeader(parcel);
                String first = null;
                String second = null;
                String third = null;
                String fourth = null;
                String fifth = null;
                String sixth = null;
                String seventh = null;
                String eighth = null;
                String ninth = null;
                String tenth = null;
                String eleventh = null;
                String twelfth = null;
                String thirteenth = null;
                String fourteenth = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            first = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            second = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            third = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            fourth = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            fifth = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            sixth = ParcelReader.readString(parcel, header);
                            break;
                        case 8:
                            seventh = ParcelReader.readString(parcel, header);
                            break;
                        case 9:
                            eighth = ParcelReader.readString(parcel, header);
                            break;
                        case 10:
                            ninth = ParcelReader.readString(parcel, header);
                            break;
                        case 11:
                            tenth = ParcelReader.readString(parcel, header);
                            break;
                        case 12:
                            eleventh = ParcelReader.readString(parcel, header);
                            break;
                        case 13:
                            twelfth = ParcelReader.readString(parcel, header);
                            break;
                        case 14:
                            thirteenth = ParcelReader.readString(parcel, header);
                            break;
                        case 15:
                            fourteenth = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Absent strings stay null, so a parcel carrying only field 9 yields an object
                // whose eighth is set and whose other thirteen strings are null.
                LandmarkSetParcel landmarkSetParcel = new LandmarkSetParcel();
                landmarkSetParcel.first = first;
                landmarkSetParcel.second = second;
                landmarkSetParcel.third = third;
                landmarkSetParcel.fourth = fourth;
                landmarkSetParcel.fifth = fifth;
                landmarkSetParcel.sixth = sixth;
                landmarkSetParcel.seventh = seventh;
                landmarkSetParcel.eighth = eighth;
                landmarkSetParcel.ninth = ninth;
                landmarkSetParcel.tenth = tenth;
                landmarkSetParcel.eleventh = eleventh;
                landmarkSetParcel.twelfth = twelfth;
                landmarkSetParcel.thirteenth = thirteenth;
                landmarkSetParcel.fourteenth = fourteenth;
                return landmarkSetParcel;
            }
            case 21: {
                // Seven strings in fields 2 to 8 with the same shifted naming: field 8 lands in
                // seventh and field 2 in first.
                int end = ParcelReader.readObjectHeader(parcel);
                String first = null;
                String second = null;
                String third = null;
                String fourth = null;
                String fifth = null;
                String sixth = null;
                String seventh = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            first = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            second = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            third = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            fourth = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            fifth = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            sixth = ParcelReader.readString(parcel, header);
                            break;
                        case 8:
                            seventh = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                TextFieldsParcel textFieldsParcel = new TextFieldsParcel();
                textFieldsParcel.first = first;
                textFieldsParcel.second = second;
                textFieldsParcel.third = third;
                textFieldsParcel.fourth = fourth;
                textFieldsParcel.fifth = fifth;
                textFieldsParcel.sixth = sixth;
                textFieldsParcel.seventh = seventh;
                return textFieldsParcel;
            }
            case 22: {
                // Two doubles in fields 2 and 3; missing ones stay 0.0, so an object sent with
                // neither field reads back as 0.0 and 0.0.
                int end = ParcelReader.readObjectHeader(parcel);
                double first = 0.0d;
                double second = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        first = ParcelReader.readDouble(parcel, header);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        second = ParcelReader.readDouble(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                DoubleRangeParcel doubleRangeParcel = new DoubleRangeParcel();
                doubleRangeParcel.first = first;
                doubleRangeParcel.second = second;
                return doubleRangeParcel;
            }
            case 23: {
                // Two strings in fields 2 and 3 stored as first and second; any other id, field 1
                // included, is skipped.
                int end = ParcelReader.readObjectHeader(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        first = ParcelReader.readString(parcel, header);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        second = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                ColorValue colorValue = new ColorValue();
                colorValue.first = first;
                colorValue.second = second;
                return colorValue;
            }
            case 24: {
                // An int in field 2 and a string in field 3; the local type shadows the instance
                // field inside this block.
                int end = ParcelReader.readObjectHeader(parcel);
                String text = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        type = ParcelReader.readInt(parcel, header);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        text = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                ImageInfoParcel imageInfoParcel = new ImageInfoParcel();
                imageInfoParcel.type = type;
                imageInfoParcel.text = text;
                return imageInfoParcel;
            }
            case 25: {
                // Strings in fields 2 and 3 and an int in field 4, which the chain reaches only
                // through its final else; the local type shadows the instance field here too.
                int end = ParcelReader.readObjectHeader(parcel);
                String first = null;
                String second = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        first = ParcelReader.readString(parcel, header);
                    } else if (field == 3) {
                        second = ParcelReader.readString(parcel, header);
                    } else if (field != 4) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        type = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                CampaignHandler campaignHandler = new CampaignHandler();
                campaignHandler.first = first;
                campaignHandler.second = second;
                campaignHandler.type = type;
                return campaignHandler;
            }
            case 26: {
                // Same two-string layout as type 23, fields 2 and 3, returned as a
                // ConfigurationChangeHandler.
                int end = ParcelReader.readObjectHeader(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        first = ParcelReader.readString(parcel, header);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        second = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                ConfigurationChangeHandler configurationChangeHandler = new ConfigurationChangeHandler();
                configurationChangeHandler.first = first;
                configurationChangeHandler.second = second;
                return configurationChangeHandler;
            }
            case 27: {
                // Fields 1 to 5 are an int, a PendingIntent, an int, a Bundle and a byte array;
                // field 1000 is an extra int read into extraCode.
                int end = ParcelReader.readObjectHeader(parcel);
                int code = 0;
                int extraCode = 0;
                int number = 0;
                byte[] bytes = null;
                Bundle bundle = null;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (field == 3) {
                        number = ParcelReader.readInt(parcel, header);
                    } else if (field == 4) {
                        bundle = ParcelReader.readBundle(parcel, header);
                    } else if (field == 5) {
                        bytes = ParcelReader.readByteArray(parcel, header);
                    } else if (field != 1000) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        extraCode = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // extraCode, from field 1000, comes first in the constructor, ahead of field 1;
                // the remaining arguments follow fields 1 to 5 in order.
                return new PendingResultParcel(extraCode, code, pendingIntent, number, bundle, bytes);
            }
            case 28: {
                // A PointF array in field 2 and an int in field 3; the constructor takes the array
                // first, matching field order, and the local type shadows the instance field.
                int end = ParcelReader.readObjectHeader(parcel);
                int type = 0;
                PointF[] points = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        points = (PointF[]) ParcelReader.readTypedArray(parcel, header, PointF.CREATOR);
                    } else if (field != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        type = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new FacePointsParcel(points, type);
            }
            // Reached for every selector outside 0 to 28, not only 29. Builds a FaceParcel from
            // fifteen fields: two ints, eleven floats, and typed arrays of LandmarkParcel (field
            // 9) and FacePointsParcel (field 13), the latter being the class the type-28 branch
            // builds.
            default: {
                int end = ParcelReader.readObjectHeader(parcel);
                LandmarkParcel[] landmarkParcels = null;
                FacePointsParcel[] facePointsParcels = null;
                int firstNumber = 0;
                int secondNumber = 0;
                float firstFloat = 0.0f;
                float secondFloat = 0.0f;
                float thirdFloat = 0.0f;
                float fourthFloat = 0.0f;
                float seventhFloat = 0.0f;
                float eighthFloat = 0.0f;
                float ninthFloat = 0.0f;
                // These four floats do not start at zero: fields 7, 8 and 14 default to
                // Float.MAX_VALUE and field 15 to -1.0f, so a parcel without field 7 yields
                // Float.MAX_VALUE in that slot rather than 0.
                float fifthFloat = Float.MAX_VALUE;
                float sixthFloat = Float.MAX_VALUE;
                float tenthFloat = Float.MAX_VALUE;
                float eleventhFloat = -1.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstNumber = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondNumber = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            firstFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 4:
                            secondFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            thirdFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 6:
                            fourthFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 7:
                            fifthFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 8:
                            sixthFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 9:
                            // LandmarkParcel is read through the CREATOR of the Play services
                            // vision face client class it is imported from.
                            landmarkParcels = (LandmarkParcel[]) ParcelReader.readTypedArray(parcel, header, LandmarkParcel.CREATOR);
                            break;
                        case 10:
                            seventhFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 11:
                            eighthFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 12:
                            ninthFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 13:
                            facePointsParcels = (FacePointsParcel[]) ParcelReader.readTypedArray(parcel, header, FacePointsParcel.CREATOR);
                            break;
                        case 14:
                            tenthFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        case 15:
                            eleventhFloat = ParcelReader.readFloat(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Argument order is not field order: after fields 1 to 8 comes field 14
                // (tenthFloat), then field 9, fields 10 to 12, field 13 and last field 15.
                // Reordering these arguments would move values into other constructor slots.
                return new FaceParcel(firstNumber, secondNumber, firstFloat, secondFloat, thirdFloat, fourthFloat, fifthFloat, sixthFloat, tenthFloat, landmarkParcels, seventhFloat, eighthFloat, ninthFloat, facePointsParcels, eleventhFloat);
            }
        }
    }

    /**
     * Maps type to the same class that createFromParcel builds and returns an array of that length
     * with every slot null. A negative size makes the allocation throw NegativeArraySizeException.
     * A new type added above needs a matching case here too, or its arrays come back as
     * FaceParcel[].
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new ExtraKeyParcel[size];
            case 1:
                return new ConfigParcel[size];
            case 2:
                return new Orientation[size];
            case 3:
                return new ParcelableValue[size];
            case 4:
                return new ClientResultParcel[size];
            case 5:
                return new AddressParcel[size];
            case 6:
                return new ScanParcel[size];
            case 7:
                return new ResponseParcel[size];
            case 8:
                return new ResultSettings[size];
            case 9:
                return new AuthRequestParcel[size];
            case 10:
                return new PendingActionParcel[size];
            case 11:
                return new ResultCodeParcel[size];
            case 12:
                return new CancelParcel[size];
            case 13:
                return new ResolveParcel[size];
            case 14:
                return new StringListParcel[size];
            case 15:
                return new FaceDetailParcel[size];
            case 16:
                return new ContactParcel[size];
            case 17:
                return new FaceInfoParcel[size];
            case 18:
                return new FaceContourParcel[size];
            case 19:
                return new PointParcel[size];
            case 20:
                return new LandmarkSetParcel[size];
            case 21:
                return new TextFieldsParcel[size];
            case 22:
                return new DoubleRangeParcel[size];
            case 23:
                return new ColorValue[size];
            case 24:
                return new ImageInfoParcel[size];
            case 25:
                return new CampaignHandler[size];
            case 26:
                return new ConfigurationChangeHandler[size];
            case 27:
                return new PendingResultParcel[size];
            case 28:
                return new FacePointsParcel[size];
            // Catches every selector outside 0 to 28, mirroring the default branch of
            // createFromParcel.
            default:
                return new FaceParcel[size];
        }
    }
}
