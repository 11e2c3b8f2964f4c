// Stand-in for the vision face FaceParcel (play-services-vision is not served) (outside code): only what the project calls.
package com.google.android.gms.vision.face.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceParcel extends safeparcel.SafeParcelBase {
    public int versionCode;
    public int id;
    public float centerX;
    public float centerY;
    public float width;
    public float height;
    public float eulerY;
    public float eulerZ;
    public float eulerX;
    public LandmarkParcel[] landmarks;
    public float leftEyeOpenProbability;
    public float rightEyeOpenProbability;
    public float smileProbability;
    public app.face.parcel.FacePointsParcel[] contours;
    public float confidenceScore;

    public FaceParcel() {
    }

    public FaceParcel(int versionCode, int id, float centerX, float centerY, float width, float height, float eulerY,
            float eulerZ, float eulerX, LandmarkParcel[] landmarks, float leftEyeOpenProbability,
            float rightEyeOpenProbability, float smileProbability, app.face.parcel.FacePointsParcel[] contours,
            float confidenceScore) {
        this.versionCode = versionCode;
        this.id = id;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.eulerX = eulerX;
        this.landmarks = landmarks;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smileProbability = smileProbability;
        this.contours = contours;
        this.confidenceScore = confidenceScore;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
