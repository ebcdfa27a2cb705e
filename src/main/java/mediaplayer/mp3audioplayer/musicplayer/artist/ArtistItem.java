/*
 * Holds one artist row from the MediaStore: its id, name, album count and track count.
 */
package mediaplayer.mp3audioplayer.musicplayer.artist;

public final class ArtistItem
{
    public String name;
    public int albumCount;
    public int trackCount;
    public long id;

    /**
     * The track count comes before the album count in this constructor.
     */
    public ArtistItem(long id, String name, int trackCount, int albumCount)
    {
        this.id = id;
        this.name = name;
        this.trackCount = trackCount;
        this.albumCount = albumCount;
    }
}
