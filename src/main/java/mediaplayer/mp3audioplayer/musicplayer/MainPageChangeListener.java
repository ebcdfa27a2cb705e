package mediaplayer.mp3audioplayer.musicplayer;

import android.support.v4.view.ct;

/**
 * Passes the position given to b on to the host's selectPage. The other two callbacks ignore their
 * input.
 */
final class MainPageChangeListener implements ct {

    final MainMenuFragment mainFragment;

    MainPageChangeListener(MainMenuFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public final void a(int position, float positionOffset) {

    }

    @Override
    public final void a(int state) {

    }

    @Override
    public final void b(int position) {
        mainFragment.pageListener.selectPage(position);
    }
}
