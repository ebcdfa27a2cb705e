package mediaplayer.mp3audioplayer.musicplayer;

import android.support.v4.view.ViewPager;

/**
 * Passes the selected page's position on to the host's selectPage. The other two callbacks ignore their
 * input.
 */
final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainMenuFragment mainFragment;

    MainPageChangeListener(MainMenuFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        mainFragment.pageListener.selectPage(position);
    }
}
