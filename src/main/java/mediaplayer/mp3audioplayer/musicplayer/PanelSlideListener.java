/*
 * Reacts to the sliding player panel changing state. Collapsing restores the mini bar, cancels the
 * timed UI updater, pops any queue, artist or album page shown over the panel, and puts back the
 * main toolbar. Expanding schedules UI updates, loads album art and shows the full-player
 * controls, or hides the panel when the queue is empty. Hiding stops and resets playback, drops
 * the service out of the foreground, stops it and starts polling to bring the panel back. Each of
 * these reads playbackService.tracks at currentIndex, so they require a bound service.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import mediaplayer.mp3audioplayer.musicplayer.album.AlbumTracksFragment;
import mediaplayer.mp3audioplayer.musicplayer.artist.ArtistDetailFragment;

final class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener
{
    final MainActivity activity;

    PanelSlideListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPanelSlide(View panel, float slideOffset)
    {

    }

    @SuppressLint("NewApi")
    @Override
    public final void onPanelCollapsed(View panel)
    {
        // Requires a bound service and a currentIndex that is valid for tracks; an empty list
        // would throw IndexOutOfBoundsException here.
        activity.bottomTrackName.setText(activity.playbackService.tracks.get(activity.playbackService.currentIndex).title);
        activity.bottomArtistName.setText(activity.playbackService.tracks.get(activity.playbackService.currentIndex).artist);
        // The color resource is read as a string and parsed, so it must resolve to a form
        // Color.parseColor accepts, such as #RRGGBB.
        int primary = Color.parseColor(activity.getString(R.color.primary_text));
        activity.bottomPlayBar.setBackgroundColor(primary);
        activity.bottomPlayPauseButton.setVisibility(View.VISIBLE);
        activity.bottomOverflowButton.setVisibility(View.GONE);
        activity.bottomQueueButton.setVisibility(View.VISIBLE);
        // Cancels pending runs of uiUpdater so no timed refresh continues while the panel is
        // collapsed.
        activity.uiHandler.removeCallbacks(activity.uiUpdater);
        Fragment searchQueueFragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame_queue);
        // The play-screen menu opens its pages in frame_queue and adds them to the back stack, so
        // one pop removes a queue or artist page.
        if (searchQueueFragment instanceof QueueFragment || searchQueueFragment instanceof ArtistDetailFragment)
        {
            activity.getSupportFragmentManager().popBackStack();
            //hide the queue and show the miniplayer
            activity.queueFrame.setBackgroundColor(Color.TRANSPARENT);
        }
        else if (searchQueueFragment instanceof AlbumTracksFragment)
        {
            // The first pop runs immediately so the next lookup sees the fragment underneath. If
            // that fragment is also an album page it is popped as well, so at most two album pages
            // are removed.
            activity.getSupportFragmentManager().popBackStackImmediate();
            Fragment searchAlbum = activity.getSupportFragmentManager().findFragmentById(R.id.frame_queue);
            if (searchAlbum instanceof AlbumTracksFragment)
            {
                activity.getSupportFragmentManager().popBackStack();
            }
            activity.queueFrame.setBackgroundColor(Color.TRANSPARENT);
        }
        // Resets the flag the play-screen menu sets to true when it opens an artist or album page.
        activity.searchActive = false;

        // The toolbar, title and launcher icon are restored only when launched is set and the main
        // frame holds a MainMenuFragment.
        if (activity.launched)
        {
            Fragment mainFragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_menu_frame);
            if (mainFragment instanceof MainMenuFragment)
            {
                MainMenuFragment mainMenuFragment = (MainMenuFragment) mainFragment;
                ((AppCompatActivity) mainMenuFragment.getActivity()).setSupportActionBar((Toolbar) mainMenuFragment
                        .getActivity().findViewById(R.id.tool_bar));
                ((AppCompatActivity) mainMenuFragment.getActivity()).getSupportActionBar().setTitle(R.string.app_name);
                ((AppCompatActivity) mainMenuFragment.getActivity()).getSupportActionBar().setIcon(R.drawable.ic_launcher_new);
                activity.supportInvalidateOptionsMenu();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public final void onPanelExpanded(View panel)
    {
        // With no tracks there is nothing to show, so the panel is hidden instead of showing the
        // full player.
        if (activity.playbackService.tracks.isEmpty())
            activity.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        else
        {
            int palePrimary = Color.parseColor(activity.getString(R.color.umano_background));
            activity.bottomPlayBar.setBackgroundColor(palePrimary);
            activity.scheduleUiUpdate();
            Picasso.with(activity)
                    .load(
                            ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                                    activity.playbackService.tracks.get(activity.playbackService.currentIndex).albumId)
                    ).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(activity.playingAlbumArt);
            activity.bottomTrackName.setText(activity.playbackService.tracks.get(activity.playbackService.currentIndex).title);
            activity.bottomArtistName.setText(activity.playbackService.tracks.get(activity.playbackService.currentIndex).artist);
            activity.bottomPlayPauseButton.setVisibility(View.GONE);
            activity.bottomOverflowButton.setVisibility(View.VISIBLE);
            activity.bottomQueueButton.setVisibility(View.VISIBLE);
            activity.trackTitleText.setText(activity.playbackService.tracks.get(activity.playbackService.currentIndex).title);
            activity.trackArtistText.setText(activity.playbackService.tracks.get(activity.playbackService.currentIndex).artist);
            // The large play/pause button shows the player's state at the moment of expansion.
            if (activity.playbackService.mediaPlayer.isPlaying())
                activity.playPauseButton.setImageResource(R.drawable.ic_pause_circle_outline_white);
            else
                activity.playPauseButton.setImageResource(R.drawable.ic_play_circle_outline_white);
        }
    }

    @Override
    public final void onPanelAnchored(View panel)
    {

    }

    @Override
    public final void onPanelHidden(View panel)
    {
        activity.uiHandler.removeCallbacks(activity.uiUpdater);
        // Stopping and then resetting returns the MediaPlayer to its idle state, so a new data
        // source can be set later.
        activity.playbackService.mediaPlayer.stop();
        activity.playbackService.mediaPlayer.reset();
        // Passing true also removes the service's foreground notification.
        activity.playbackService.stopForeground(true);
        activity.playbackService.serviceStarted = false;
        // Only a QueueFragment is popped here.
        if (activity.getSupportFragmentManager().findFragmentById(R.id.frame_queue) instanceof QueueFragment)
        {
            activity.getSupportFragmentManager().popBackStack();
            //hide the queue and show the miniplayer
            activity.queueFrame.setBackgroundColor(Color.TRANSPARENT);
        }
        activity.stopService();
        // Polls until a track plays again, then brings the panel back collapsed.
        MainActivity.startPanelCollapsePolling(activity);
    }
}
