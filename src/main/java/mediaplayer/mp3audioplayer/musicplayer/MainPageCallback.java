package mediaplayer.mp3audioplayer.musicplayer;

/**
 * The {@link MainMenuFragment} reports pager changes to its host
 * through this interface.
 */
public interface MainPageCallback {

    /**
     * Called by {@link MainMenuFragment} with the pager position.
     *
     * @param position the current pager position.
     */
    void selectPage(int position);

}
