/*
 * Receives the result of a Picasso image load and publishes it as album art on the service's media
 * session. Both callbacks convert the image to an RGB_565 copy and store it in the shared metadata
 * builder under the album-art key. They then push the rebuilt metadata through
 * service.mediaSession, so any fields set on the builder earlier are sent again with it. When the
 * load fails, the error drawable takes the place of the loaded image.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class AlbumArtTarget implements Target {
    final NotService service;
    /**
     * Each callback changes this builder, so it keeps the art for any later build.
     */
    final MediaMetadataCompat.Builder metadataBuilder;

    AlbumArtTarget(NotService service, MediaMetadataCompat.Builder metadataBuilder) {
        this.service = service;
        this.metadataBuilder = metadataBuilder;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The copy cannot be changed and uses two bytes per pixel instead of four, so the session
        // holds a smaller image than the one Picasso delivered.
        this.metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap.copy(Bitmap.Config.RGB_565, false));
        this.service.mediaSession.setMetadata(this.metadataBuilder.build());
    }

    @Override
    public final void onBitmapFailed(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is used directly, and any other drawable is drawn into a
        // new bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Render the drawable into a new bitmap of its intrinsic size (1x1 when it has none)
            bitmap = (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must match the canvas so the whole drawable is drawn into it; with no
            // intrinsic size it is squeezed into 1x1.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        this.metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap.copy(Bitmap.Config.RGB_565, false));
        this.service.mediaSession.setMetadata(this.metadataBuilder.build());
    }

    /**
     * Nothing changes before the load starts, so the session keeps its current art until a result
     * arrives.
     */
    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
