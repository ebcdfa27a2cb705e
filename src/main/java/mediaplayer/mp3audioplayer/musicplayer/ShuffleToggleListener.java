/*
 * Turns shuffle on or off in the playback service while keeping the same track current. Turning it
 * on copies the queue into unShuffledTracks, shuffles tracks in place and finds the playing
 * track's new index. Turning it off swaps the saved list back in and looks the track up again.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import mediaplayer.mp3audioplayer.musicplayer.TrackHelper.Track;

final class ShuffleToggleListener implements View.OnClickListener
{
    final MainActivity activity;

    ShuffleToggleListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (activity.playbackService.shuffleEnabled)
        {
            NotService service = activity.playbackService;
            Track current = service.tracks.get(service.currentIndex);
            service.tracks = service.unShuffledTracks;
            service.shuffleEnabled = false;
            //locate the playing track in the restored order, falling back to a title match
            int index = service.tracks.indexOf(current);
            // If equals finds no match and no title matches either, currentIndex keeps its old
            // value.
            if (index == -1)
            {
                for (int i = 0; i < service.tracks.size(); i++)
                    if (current.title.equals(service.tracks.get(i).title))
                    {
                        service.currentIndex = i;
                        break;
                    }
            }
            else
                service.currentIndex = index;
            activity.shuffleButton.setColorFilter(Color.WHITE);
            Toast.makeText(activity.getApplicationContext(), "UnShuffle", Toast.LENGTH_LONG).show();
        }
        else
        {
            NotService service = activity.playbackService;
            // The copy must be taken before the in-place shuffle, because it is the only record of
            // the original order and is used just below to find the playing track.
            service.unShuffledTracks = new ArrayList<>(service.tracks);
            Collections.shuffle(service.tracks);
            service.shuffleEnabled = true;
            // With C playing at index 2 of [A, B, C, D], shuffled to [C, A, D, B],
            // unShuffledTracks.get(2) is C, so currentIndex becomes 0.
            service.currentIndex = service.tracks.indexOf(service.unShuffledTracks.get(service.currentIndex));
            // Only turning shuffle on zeroes sourceId and queueOffset.
            service.sourceId = 0L;
            service.queueOffset = 0;
            activity.shuffleButton.setColorFilter(Color.CYAN);
            Toast.makeText(activity.getApplicationContext(), "Shuffle", Toast.LENGTH_LONG).show();
        }
    }
}
