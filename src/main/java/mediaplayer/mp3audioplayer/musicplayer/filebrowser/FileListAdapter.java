/*
 * Binds FileItem rows of the file browser and attaches the row and overflow-button listeners when
 * each holder is created. The context must also implement FileActionListener. The listeners reach
 * the host through listener and read rows through items.
 */
package mediaplayer.mp3audioplayer.musicplayer.filebrowser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mediaplayer.mp3audioplayer.musicplayer.R;

public final class FileListAdapter extends RecyclerView.Adapter
{
    FileActionListener listener;
    Context context;
    public ArrayList<FileItem> items;

    FileListAdapter(Context context, ArrayList<FileItem> items)
    {
        this.context = context;
        // Throws ClassCastException if the context does not implement FileActionListener.
        this.listener = (FileActionListener) context;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FileViewHolder vh = (FileViewHolder) holder;
        vh.titleView.setText(items.get(position).getTitle());
        // Appending an empty string turns the count into text; an int passed alone would be read
        // as a string resource id.
        vh.trackCountView.setText(items.get(position).getTrackCount() + "");
        if(items.get(position).isFolder())
            vh.thumbnailView.setImageResource(R.drawable.ic_folder_white_48dp);
        else
            vh.thumbnailView.setImageResource(R.drawable.ic_default_album);
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_with_image, parent, false);
        FileViewHolder vh = new FileViewHolder(this,v);

        // Listeners are attached once per holder, not on each bind. They look up the position at
        // click time, so recycling does not leave them tied to a stale row.
        v.setOnClickListener(new FileItemClickListener(this,vh));
        vh.overflowButton.setOnClickListener(new FileOverflowClickListener(this,vh));

        return vh;
    }
}
