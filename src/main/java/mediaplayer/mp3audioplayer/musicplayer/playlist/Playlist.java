/*
 * Plain holder of a playlist's media-store id, name and member count, as shown in the playlist
 * list.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

public final class Playlist
{
    public long id;
    public String name;
    public int trackCount;

    public Playlist(long inputId, String inputTitle, int inputNoOfTracks)
    {
        id = inputId;
        name = inputTitle;
        trackCount = inputNoOfTracks;
    }
}
