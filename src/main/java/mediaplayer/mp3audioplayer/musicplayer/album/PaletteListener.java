/*
 * Applies colors from the album cover's Palette to AlbumTracksFragment: the muted swatch tints the
 * collapsed toolbar and the play button, and the dark vibrant swatch tints the status bar. Light
 * gray and dark gray are used when a swatch is missing.
 */
package mediaplayer.mp3audioplayer.musicplayer.album;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

final class PaletteListener implements Palette.PaletteAsyncListener {
    AlbumTracksFragment fragment;

    PaletteListener(AlbumTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGenerated(Palette palette) {
        fragment.collapsingToolbar.setContentScrimColor(palette.getMutedColor(Color.LTGRAY));
        fragment.collapsingToolbar.setStatusBarScrimColor(palette.getDarkVibrantColor(Color.DKGRAY));
        fragment.playFab.setBackgroundTintList(
                (ColorStateList.valueOf(palette.getMutedColor(Color.LTGRAY))));
    }
}
