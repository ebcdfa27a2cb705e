/*
 * Opens the queue screen. It first gives the service a fresh copy of its queue and clears the
 * source markers, then passes the queue and current index to a new QueueFragment. The fragment is
 * shown in the queue frame with a back-stack entry, so Back closes it. It also recolors the frame
 * and status bar and rebuilds the options menu.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;

final class QueueOpenListener implements View.OnClickListener
{
	final MainActivity activity;
    
    QueueOpenListener(MainActivity activity){
    	this.activity = activity;
    }
    
    @SuppressLint("NewApi")
    @Override
	public final void onClick(final View view){
    
		// The queue is replaced by a fresh list. Resetting sourceId and queueOffset changes
		// which delete handlers also edit the queue, since they compare these values against their
		// source.
		activity.playbackService.tracks = new ArrayList(activity.playbackService.tracks);
		activity.playbackService.sourceId = 0;
		activity.playbackService.queueOffset = 0;
		
		// fragment transaction
				
		final QueueFragment fragment = new QueueFragment();
		// The fragment reads the queue under "KAM" and the playing position under "CURRENT_INDEX".
		final Bundle extras =  new Bundle();
		extras.putParcelableArrayList("KAM", activity.playbackService.tracks);
		extras.putInt("CURRENT_INDEX", activity.playbackService.currentIndex);
	    
		fragment.setArguments(extras);
		final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
	    // Added to the back stack as "QUEUE" so Back pops the queue screen; the tag lets it be
	    // found later.
	    transaction.replace(R.id.frame_queue, fragment, "QUEUE_FRAGMENT").addToBackStack("QUEUE");
	        		
	    transaction.commit();
	    
	    // The color resource is read as a string and parsed, so it must hold a form
	    // Color.parseColor accepts.
	    int stageColor = Color.parseColor(activity.getString(R.color.fragment_background));
        activity.queueFrame.setBackgroundColor(stageColor);    
        
        activity.updateStatusBarColor();
        
		// Set before invalidating so the rebuilt options menu sees the new flag.
		activity.searchActive = true;
        activity.supportInvalidateOptionsMenu();
	}
}
