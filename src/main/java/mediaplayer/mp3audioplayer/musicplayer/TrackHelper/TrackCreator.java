/*
 * Serves as Track.CREATOR, rebuilding a Track from a parcel through its parcel constructor and
 * allocating Track arrays of a requested size.
 */
package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.os.Parcel;
import android.os.Parcelable;

final class TrackCreator implements Parcelable.Creator<Track> {
    TrackCreator() {
    }

    @Override
    public final Track createFromParcel(Parcel parcel) {
        return new Track(parcel);
    }

    @Override
    public final Track[] newArray(int size) {
        return new Track[size];
    }
}
