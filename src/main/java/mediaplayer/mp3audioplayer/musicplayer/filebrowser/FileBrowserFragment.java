/*
 * Shows the folders and .mp3 files of one directory in a RecyclerView and lets the user move
 * through the tree. The directory is held in the static currentPath, which the row listeners of
 * this package change before asking the host to refresh. listFiles rebuilds the adapter from that
 * path each time it runs. Tapping the path label climbs one level through navigateUp.
 */
package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class FileBrowserFragment extends Fragment
{
    public FileListAdapter fileAdapter;

    private TextView pathView;
    FileFilter fileFilter = new FolderOrMp3Filter(this);
    /**
     * Static, so the folder shown survives the fragment being recreated and is shared with the row
     * listeners. Null means not yet set, and onCreateView then falls back to external storage.
     */
    public static String currentPath;
    RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.m_file_view, container, false);
        pathView = (TextView) view.findViewById(R.id.file_par_text);

        TextView emptyTextView = (TextView) view.findViewById(R.id.empty_text_track);
        emptyTextView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

        if(currentPath == null)
            currentPath = Environment.getExternalStorageDirectory().getPath();

        pathView.setText(currentPath);
        pathView.setOnClickListener(new PathClickListener(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listFiles();
        return view;
    }

    /**
     * Lists the folders and .mp3 files of currentPath, by name, into a new adapter.
     */
    public final void listFiles()
    {
        ArrayList<FileItem> items = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory; the list then stays
        // empty instead of failing.
        File[] files = new File(currentPath).listFiles(fileFilter);
        if (files != null) {
            // File compares by path string, so folders and files come out mixed in path order.
            Arrays.sort(files);
            for (File file : files)
                items.add(new FileItem(file, fileFilter));
        }
        pathView.setText(currentPath);
        // A fresh adapter is built for every listing instead of the old one being updated;
        // fileAdapter always points at the one now shown.
        fileAdapter = new FileListAdapter(getActivity(), items);
        recyclerView.setAdapter(fileAdapter);
    }


    //Returns true if current directory is the root directory. Else, returns false
    public final boolean navigateUp()
    {
        boolean rootDir = false;

        // At "/" the path is left as it is and true is returned, so the caller learns that the
        // root was reached.
        if (currentPath.equals("/")) {
            rootDir = true;
        } else {
            File currDir = new File(currentPath);
            try {
                // The canonical form resolves links and ".." segments; for example, climbing from
                // /a/b gives /a.
                currentPath = currDir.getParentFile().getCanonicalPath();
            } catch (Exception e) {
                e.printStackTrace();
                // If the lookup fails, the path becomes empty and the listing is rebuilt from it.
                currentPath = "";
            }
            listFiles();
        }
        return rootDir;
    }

}
