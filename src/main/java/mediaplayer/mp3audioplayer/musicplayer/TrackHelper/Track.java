/*
 * Holds one audio track's MediaStore metadata and lets it be passed between Android components as
 * a Parcelable; TrackCreator rebuilds instances from a parcel.
 */
package mediaplayer.mp3audioplayer.musicplayer.TrackHelper;

import android.os.Parcel;
import android.os.Parcelable;

public class Track implements Parcelable {
    /**
     * The Parcelable contract requires this static field; the framework reads it to turn a parcel
     * back into a Track.
     */
    public static final Parcelable.Creator<Track> CREATOR = new TrackCreator();
    public long albumId;
    public String title;
    public String artist;
    public String path;
    public long duration;
    /**
     * TrackListFragment fills this with the row count of the query that produced the track, so
     * every track from one load has the same value.
     */
    public int trackCount;
    public long id;
    public long artistId;
    public String album;

    public Track(long albumId, String title, String artist, String path, long duration, int trackCount, long id,
                 long artistId, String album) {
        this.albumId = albumId;
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.duration = duration;
        this.trackCount = trackCount;
        this.id = id;
        this.artistId = artistId;
        this.album = album;
    }

    /**
     * Reads in exactly the order writeToParcel writes; there trackCount comes before duration,
     * unlike the main constructor's parameters, so the two methods must change together.
     */
    protected Track(Parcel parcel) {
        this.albumId = parcel.readLong();
        this.title = parcel.readString();
        this.artist = parcel.readString();
        this.path = parcel.readString();
        this.trackCount = parcel.readInt();
        this.duration = parcel.readLong();
        this.id = parcel.readLong();
        this.artistId = parcel.readLong();
        this.album = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.albumId);
        parcel.writeString(this.title);
        parcel.writeString(this.artist);
        parcel.writeString(this.path);
        parcel.writeInt(this.trackCount);
        parcel.writeLong(this.duration);
        parcel.writeLong(this.id);
        parcel.writeLong(this.artistId);
        parcel.writeString(this.album);
    }
}
