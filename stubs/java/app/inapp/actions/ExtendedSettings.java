// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtendedSettings extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ExtendedSettings> CREATOR = (Parcelable.Creator<ExtendedSettings>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(21);

    public String caption;
    public String subTitle;
    public String kicker;
    public String tagline;
    public long cueSequence;
    public long iconPath;
    public String cueSound;
    public boolean supportsMirror;
    public boolean cueLight;
    public long seenCount;
    public String cueIntensity;
    public long dismissed;
    public int channelCount;
    public boolean remote;
    public boolean cueVibrate;
    public String prompt;
    public Boolean canForward;
    public long savedAt;
    public java.util.ArrayList<String> entries;
    public String greetPhrase;
    public String greetPrefix;
    public String replyKey;
    public String newTitle;
    public boolean removed;
    public long duration;
    public int muted;
    public String infoTitle;
    public int order;
    public long ver;
    public String source;
    public String loginBits;
    public long timeoutMs;
    public int icon;

    public ExtendedSettings(String caption, String subTitle, String kicker, String tagline, long cueSequence, long iconPath, String cueSound, boolean supportsMirror, boolean cueLight, long seenCount, String cueIntensity, long dismissed, int channelCount, boolean remote, boolean cueVibrate, String prompt, Boolean canForward, long savedAt, java.util.ArrayList<String> entries, String greetPhrase, String greetPrefix, String replyKey, String newTitle, boolean removed, long duration, int muted, String infoTitle, int order, long ver, String source, String loginBits, long timeoutMs, int icon) {
        this.caption = caption;
        this.subTitle = subTitle;
        this.kicker = kicker;
        this.tagline = tagline;
        this.cueSequence = cueSequence;
        this.iconPath = iconPath;
        this.cueSound = cueSound;
        this.supportsMirror = supportsMirror;
        this.cueLight = cueLight;
        this.seenCount = seenCount;
        this.cueIntensity = cueIntensity;
        this.dismissed = dismissed;
        this.channelCount = channelCount;
        this.remote = remote;
        this.cueVibrate = cueVibrate;
        this.prompt = prompt;
        this.canForward = canForward;
        this.savedAt = savedAt;
        this.entries = entries;
        this.greetPhrase = greetPhrase;
        this.greetPrefix = greetPrefix;
        this.replyKey = replyKey;
        this.newTitle = newTitle;
        this.removed = removed;
        this.duration = duration;
        this.muted = muted;
        this.infoTitle = infoTitle;
        this.order = order;
        this.ver = ver;
        this.source = source;
        this.loginBits = loginBits;
        this.timeoutMs = timeoutMs;
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
