/*
 * Handles a tap on a file-browser row. A folder tap descends into that folder and asks the host to
 * refresh. A file tap asks the host to play tracks from the current folder. The position is read
 * from the holder at click time, so it matches the adapter's list.
 */
package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import mediaplayer.mp3audioplayer.musicplayer.MusicUtils;

final class FileItemClickListener implements View.OnClickListener
{
    final FileListAdapter adapter;
    final FileViewHolder holder;

    FileItemClickListener(FileListAdapter adapter, FileViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        // RecyclerView.NO_POSITION comes back while the holder is removed or a layout
        // is pending. The lookup is skipped in that case.
        int position = holder.getAdapterPosition();

        if (position != RecyclerView.NO_POSITION) {
            if (adapter.items.get(position).isFolder()) {
                // The folder name is appended to the static path, so /music plus Rock gives
                // /music/Rock; the re-listing itself is left to the host.
                FileBrowserFragment.currentPath = FileBrowserFragment.currentPath + "/" + adapter.items.get(position).getTitle();
                adapter.listener.refreshFileList();
            } else {
                // The tracks come from the current folder, and the label passed is the tapped
                // file's full path.
                adapter.listener.playTracks(MusicUtils.getTracksInFolder(adapter.context, FileBrowserFragment.currentPath, adapter.items.get(position).isFolder()), FileBrowserFragment.currentPath + "/" + adapter.items.get(position).getTitle());
            }
        }
    }
}
