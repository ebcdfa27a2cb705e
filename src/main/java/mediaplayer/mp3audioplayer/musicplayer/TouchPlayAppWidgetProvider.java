package mediaplayer.mp3audioplayer.musicplayer;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

/**
 * Widget provider: the play, next and previous buttons start NotService directly; only the
 * "com.touch.event.WD" action is relayed from here.
 */
public class TouchPlayAppWidgetProvider extends AppWidgetProvider
{
   
    // receives intents send from widget or sent by the app itself
	@Override
	public void onReceive(Context context, Intent intent){
		super.onReceive(context, intent);
		
		Intent resumeIntent;
	    // Every other action is left to the base class call above, which dispatches the update
	    // callbacks.
	    if (intent.getAction().equals("com.touch.event.WD")) 
	    {
            resumeIntent = new Intent("com.touch.action_play_pause");
            // A local broadcast reaches only receivers that registered with LocalBroadcastManager
            // inside this process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(resumeIntent);
	    }		
	}
	
	// this method can be called on the first widget creation or when the time defined in widget info elapsed
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		for (int appWidgetId : appWidgetIds) {
			// load the widget layout
			RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget_lay);
			setButtonIntents(context, views);
			// Every widget instance gets the same views and click targets.
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	// Also used by NotService.updateWidget, whose new views would otherwise lose these actions.
	static void setButtonIntents(Context context, RemoteViews views) {
		// create a pending intent to be launched, to control the player state from the widget 
		Intent playIntent = new Intent(context, NotService.class);
		playIntent.setAction("com.touch.widget.play");
		// All three service intents use request code 0 and the same target. Only the action
		// tells them apart, so each button's action must stay unique or they share one
		// PendingIntent.
		PendingIntent playPendingIntent = PendingIntent.getService(context, 0, playIntent, 0);

		Intent nextIntent = new Intent(context, NotService.class);
		nextIntent.setAction("com.touch.widget.next");
		PendingIntent nextPendingIntent = PendingIntent.getService(context, 0, nextIntent, 0);

		Intent previousIntent = new Intent(context, NotService.class);
		previousIntent.setAction("com.touch.widget.previous");
		PendingIntent previousPendingIntent = PendingIntent.getService(context, 0, previousIntent, 0);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,new Intent(context, MainActivity.class), 0);

		// attach an OnClickListener to the button from the layout
		views.setOnClickPendingIntent(R.id.widget_button_play, playPendingIntent);
		views.setOnClickPendingIntent(R.id.widget_button_next, nextPendingIntent);
		views.setOnClickPendingIntent(R.id.widget_button_previous, previousPendingIntent);

		// open the app from the widget
		views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
	}
}
