package mediaplayer.mp3audioplayer.musicplayer;

/**
 * Implemented by the hosting context. QueueAdapter casts its context to this type.
 */
public interface QueueCallback {
    void onQueueEmpty();

    void onTrackSelected(int index);

    void playTrack(int index, boolean startPlayback);
}
