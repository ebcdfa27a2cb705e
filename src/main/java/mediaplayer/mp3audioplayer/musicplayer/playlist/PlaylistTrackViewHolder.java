/*
 * Holds the views of one playlist track row, each looked up once from the row layout, and tints
 * the row dark gray when onItemSelected is called and transparent again on onItemClear, so a row
 * being moved stands out from the rest.
 */
package mediaplayer.mp3audioplayer.musicplayer.playlist;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import mediaplayer.mp3audioplayer.musicplayer.R;
import mediaplayer.mp3audioplayer.musicplayer.dragdrop.ItemTouchViewHolder;

/**
 * ViewHolder for rows in a playlist track {@link RecyclerView}.
 */
public final class PlaylistTrackViewHolder extends RecyclerView.ViewHolder
		implements ItemTouchViewHolder {

	/**
	 * Adapter that created this holder; its context supplies the highlight color.
	 */
	final PlaylistTrackAdapter adapter;

	public View rowView;

	public ImageView handleView;

	public TextView titleView, artistView, durationView;

	public ImageButton overflowButton;

	public PlaylistTrackViewHolder(PlaylistTrackAdapter adapter, View view) {
		super(view);

		this.adapter = adapter;

		// rowView is the same view passed to super, so it and itemView refer to one row.
		rowView = view;

		titleView = (TextView) rowView.findViewById(R.id.text_track_title);

		artistView = (TextView) rowView
				.findViewById(R.id.text_track_artist);

		overflowButton = (ImageButton) rowView
				.findViewById(R.id.imageButton_overflow_track);

		durationView = (TextView) rowView
				.findViewById(R.id.text_track_duration);

		handleView = (ImageView) rowView
						.findViewById(R.id.playlist_track_handle);

	}

	/**
	 * ContextCompat.getColor also works below API 23, where Context.getColor(int) does not exist.
	 */
	@SuppressLint("NewApi")
	@Override
	public final void onItemSelected() {

		itemView.setBackgroundColor(ContextCompat.getColor(adapter.context, android.R.color.darker_gray));

	}

	@Override
	public final void onItemClear() {

		// Removes the gray set in onItemSelected so the row does not stay highlighted.
		itemView.setBackgroundColor(Color.TRANSPARENT);

	}
}
