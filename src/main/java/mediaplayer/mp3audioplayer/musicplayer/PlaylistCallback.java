package mediaplayer.mp3audioplayer.musicplayer;

/**
 * Implemented by the hosting context. PlaylistAdapter casts its context to this type.
 */
public interface PlaylistCallback {
    void onQueueEmpty();

    void onTrackSelected(int index);

    void playTrack(int index, boolean startPlayback);
}
