/*
 * Handles the full-player overflow menu for the current track, which it always reads as
 * playbackService.tracks at currentIndex. The artist and album items place a detail page in
 * frame_queue on the back stack, tint the frame, and set the state that
 * PanelSlideListener.onPanelCollapsed checks when it pops the page and restores the toolbar. Track
 * info fills a dialog from MediaMetadataRetriever and the file size, falling back to the track's
 * own fields. Delete asks for confirmation and hands off to PlayingTrackDeleteListener, share
 * sends a file URI, and equalizer opens EqualizerActivity.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import mediaplayer.mp3audioplayer.musicplayer.album.AlbumTracksFragment;
import mediaplayer.mp3audioplayer.musicplayer.artist.ArtistDetailFragment;

final class PlayScreenMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
    final PlayScreenMenuListener listener;

    PlayScreenMenuItemListener(PlayScreenMenuListener listener)
    {
        this.listener = listener;
    }

    @SuppressLint("NewApi")
    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            //go to artist
            case R.id.play_screen_option_go_to_artist:
                ArtistDetailFragment artistFragment = new ArtistDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ARTIST_NAME", listener.activity.playbackService.tracks.get(listener.activity.playbackService.currentIndex).artist);
                bundle.putLong("ARTIST_ID", listener.activity.playbackService.tracks.get(listener.activity.playbackService.currentIndex).artistId);
                bundle.putBoolean("OPEN_FROM_PLAY_SCREEN", true);
                artistFragment.setArguments(bundle);
                FragmentManager fm = listener.activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Using replace plus addToBackStack is what lets onPanelCollapsed remove this page
                // with a plain back-stack pop.
                ft.replace(R.id.frame_queue, artistFragment, "ARTIST_FROM_PLAY").addToBackStack("ARTIST");
                ft.commit();
                // frame_queue is made transparent again when the panel collapses, so a page shown
                // in it needs this opaque background.
                int gotoArtistCol = Color.parseColor(listener.activity.getString(R.color.fragment_background));
                listener.activity.queueFrame.setBackgroundColor(gotoArtistCol);

                // searchActive is set and the options menu invalidated so the activity rebuilds
                // its menu while the page is open; onPanelCollapsed clears searchActive again.
                MainActivity.markLaunched(listener.activity);
                listener.activity.searchActive = true;
                listener.activity.supportInvalidateOptionsMenu();
                break;
            case R.id.play_screen_option_go_to_album:
                AlbumTracksFragment albumTracksFragment = new AlbumTracksFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("ALBUM_NAME", listener.activity.playbackService.tracks.get(listener.activity.playbackService.currentIndex).album);
                bundle1.putLong("ALBUM_ID", listener.activity.playbackService.tracks.get(listener.activity.playbackService.currentIndex).albumId);
                albumTracksFragment.setArguments(bundle1);
                FragmentManager fm1 = listener.activity.getSupportFragmentManager();
                FragmentTransaction ft1 = fm1.beginTransaction();
                // Follows the artist item's flow, passing the album name and id as arguments;
                // onPanelCollapsed handles album pages with its own two-step pop.
                ft1.replace(R.id.frame_queue, albumTracksFragment, "PANEL").addToBackStack("KA");
                ft1.commit();
                int goToAlbumCol = Color.parseColor(listener.activity.getString(R.color.fragment_background));
                listener.activity.queueFrame.setBackgroundColor(goToAlbumCol);

                MainActivity.markLaunched(listener.activity);
                listener.activity.searchActive = true;
                listener.activity.supportInvalidateOptionsMenu();
                break;
            //show song info
            case R.id.play_screen_option_track_info:
                // Theme_Material_Dialog belongs to the Material themes introduced at API 21, which
                // the NewApi suppression on this method covers.
                final Dialog songInfoDialog = new Dialog(listener.activity, android.R.style.Theme_Material_Dialog);
                songInfoDialog.setContentView(R.layout.song_info_dialog);
                songInfoDialog.setTitle("Song info");
                TableLayout table = (TableLayout) songInfoDialog.findViewById(R.id.info_dialog_table);
                // Letting column 1 shrink makes long values wrap within the dialog width.
                table.setColumnShrinkable(1, true);
                final TextView trackInfoDialog = (TextView) songInfoDialog.findViewById(R.id.info_dialog_trackname);
                final TextView artistInfoDialog = (TextView) songInfoDialog.findViewById(R.id.info_dialog_artist_name);
                final TextView albumInfoDialog = (TextView) songInfoDialog.findViewById(R.id.info_dialog_albumname);
                final TextView genreInfoDialog = (TextView) songInfoDialog.findViewById(R.id.info_dialog_genrename);
                final TextView durationInfoDialog = (TextView) songInfoDialog.findViewById(R.id.info_dialog_duration);
                final TextView sizeInfoDialog = (TextView) songInfoDialog.findViewById(R.id.info_dialog_size);
                final TextView yearInfoDialog = (TextView) songInfoDialog.findViewById(R.id.info_dialog_year);
                Button okButton = (Button) songInfoDialog.findViewById(R.id.song_info_button_ok);
                okButton.setOnClickListener(new SongInfoDismissListener(this, songInfoDialog));
                // Tags are read from the audio file itself. setDataSource throws
                // IllegalArgumentException for a path it cannot open, which moves the dialog to
                // the fallback below.
                MediaMetadataRetriever metaData = new MediaMetadataRetriever();
                try
                {
                    metaData.setDataSource(listener.activity.playbackService.tracks.get(listener.activity.playbackService.currentIndex).path);
                    trackInfoDialog.setText(listener.activity.playbackService.tracks.get(listener.activity.playbackService.currentIndex).title);
                    // extractMetadata returns null for an absent tag, and TextView shows null as
                    // empty text.
                    artistInfoDialog.setText(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
                    albumInfoDialog.setText(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
                    genreInfoDialog.setText(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE));
                    durationInfoDialog.setText(MusicUtils.formatDuration(listener.activity.playbackService.tracks
                            .get(listener.activity.playbackService.currentIndex).duration));
                    //retrieve size from file path
                    Long fileSize = new File(listener.activity.playbackService.tracks
                            .get(listener.activity.playbackService.currentIndex).path).length();
                    // Size uses binary units with two decimals: 512000 bytes gives "500.00 KB" and
                    // 5242880 bytes gives "5.00 MB". A file of 1024 GB or more matches no branch
                    // and shows an empty size.
                    StringBuilder sizeName = new StringBuilder();
                    DecimalFormat fileSizeDecimalFormat = new DecimalFormat("0.00");
                    //convert bytes to KB, MB or GB
                    if (fileSize < 1024 * 1024) //less than 1 mb
                        sizeName.append(fileSizeDecimalFormat.format((float) fileSize / 1024)).append(" KB");
                    else if (fileSize < (1024 * 1024 * 1024)) //less than 1 gb
                        sizeName.append(fileSizeDecimalFormat.format((float) fileSize / (1024 * 1024))).append(" MB");
                    else if (fileSize < (1024L * 1024 * 1024 * 1024)) //less than 1 tb
                        sizeName.append(fileSizeDecimalFormat.format((float) fileSize / (1024 * 1024 * 1024))).append(" GB");
                    sizeInfoDialog.setText(sizeName.toString());
                    yearInfoDialog.setText(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR));
                    //a missing or malformed duration falls back to the track's own fields
                    Long.parseLong(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                }
                catch (IllegalArgumentException ie)
                {
                    // Reached when setDataSource rejects the path, or when the duration tag is
                    // missing or malformed, because Long.parseLong throws NumberFormatException,
                    // which extends IllegalArgumentException. Fields already filled are
                    // overwritten from the track, and genre, size and year are blanked.
                    try
                    {
                        trackInfoDialog.setText(listener.activity.playbackService.tracks.get(listener.activity.playbackService.currentIndex).title);
                        artistInfoDialog.setText(listener.activity.playbackService.tracks
                                .get(listener.activity.playbackService.currentIndex).artist);
                        albumInfoDialog.setText(listener.activity.playbackService.tracks
                                .get(listener.activity.playbackService.currentIndex).album);
                        genreInfoDialog.setText("");
                        durationInfoDialog.setText(MusicUtils.formatDuration(listener.activity.playbackService.tracks
                                .get(listener.activity.playbackService.currentIndex).duration));
                        sizeInfoDialog.setText("");
                        yearInfoDialog.setText("");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // The retriever is released on both paths before the dialog is shown.
                try {metaData.release();} catch (IOException e) {e.printStackTrace();}
                songInfoDialog.show();
                break;
            //delete
            case R.id.play_screen_option_delete:
                AlertDialog.Builder confirmDelete = new AlertDialog.Builder(listener.activity);
                confirmDelete.setTitle("Confirm delete?");
                // The title sits between quotes with a space inside each, so a title Song gives "'
                // Song ' will be permanently deleted from the storage directory."
                confirmDelete.setMessage("'"
                        + " "
                        + listener.activity.playbackService.tracks.get(listener.activity.playbackService.currentIndex).title
                        + " "
                        + "'" + " will be permanently deleted from the storage directory.");
                confirmDelete.setCancelable(true);
                // Nothing is deleted unless OK is pressed; cancelling the dialog or tapping
                // outside it only dismisses it.
                confirmDelete.setPositiveButton("OK", new PlayingTrackDeleteListener(listener.activity));
                confirmDelete.show();
                break;
            case R.id.play_screen_option_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                Uri uri = Uri.parse("file:///" + listener.activity.playbackService.tracks
                        .get(listener.activity.playbackService.currentIndex).path);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                listener.activity.startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
                break;
            case R.id.play_screen_option_equalizer:
                Intent equalizerIntent = new Intent(listener.activity, EqualizerActivity.class);
                listener.activity.startActivity(equalizerIntent);
                break;
            default:
                break;
        }
        // Every item, including unknown ids, is reported as handled.
        return true;
    }
}
