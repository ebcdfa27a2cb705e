/*
 * Plain holder for one album row: its name, artist and the media store album id used for art and
 * track queries.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

public final class AlbumItem {

    public String albumName;
    public String artist;
    public Long albumId;

    public AlbumItem(String name, String artist, Long albumId) {
        this.albumName = name;
        this.artist = artist;
        this.albumId = albumId;
    }
}
