package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import java.io.File;
import java.io.FileFilter;

/**
 * One row of the file browser: a folder, with the number of entries the filter accepts in it, or
 * a track file.
 */
public final class FileItem
{
    private final String title;
    private final int trackCount;
    private final boolean folder;

    FileItem(File file, FileFilter filter)
    {
        this.title = file.getName();
        this.folder = file.isDirectory();
        File[] children = folder ? file.listFiles(filter) : null;
        this.trackCount = folder ? (children == null ? 0 : children.length) : 1;
    }

    public final String getTitle()
    {
        return title;
    }

    public final int getTrackCount()
    {
        return trackCount;
    }

    public final boolean isFolder()
    {
        return folder;
    }
}
