/*
 * Directory filter that passes every folder and every file whose name ends in .mp3.
 */
package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import java.io.File;
import java.io.FileFilter;

final class FolderOrMp3Filter implements FileFilter
{
    final FileBrowserFragment fragment;

    FolderOrMp3Filter(FileBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean accept(File file)
    {
        if (file.isDirectory())
            return true;
        else return file.getName().endsWith(".mp3");
    }
}
