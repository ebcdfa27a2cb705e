/*
 * A tap on the path label moves the browser up one folder; whether the root was reached is not
 * checked.
 */
package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import android.view.View;

final class PathClickListener implements View.OnClickListener
{
    final FileBrowserFragment fragment;

    PathClickListener(FileBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.navigateUp();
    }
}
