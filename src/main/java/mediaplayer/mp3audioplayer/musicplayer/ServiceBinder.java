/*
 * Wraps a NotService in a Binder so code holding the binder can reach the service through its
 * field.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.os.Binder;

public final class ServiceBinder extends Binder {
    final NotService service;

    public ServiceBinder(NotService service) {
        this.service = service;
    }
}
