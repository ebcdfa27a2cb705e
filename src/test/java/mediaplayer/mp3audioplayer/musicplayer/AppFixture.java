package mediaplayer.mp3audioplayer.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mediaplayer.mp3audioplayer.musicplayer.stubs.MediaProviderStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Sets up what a device gives the app: the media provider with real track files in external
 * storage, storage permission, and NotService bound to MainActivity.
 */
final class AppFixture {
    NotService service;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    AppFixture() {
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        dropStaticInstance(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
        dropStaticInstance(com.squareup.picasso.Picasso.class, "singleton");
    }

    /**
     * LocalBroadcastManager and Picasso keep one static instance bound to the application that
     * first asked for it; tests run one after another in the same class loader, so each test
     * drops it to get its own, with its own application and receivers.
     */
    private static void dropStaticInstance(Class<?> type, String field) {
        try {
            java.lang.reflect.Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes an .mp3 file under folder in external storage and registers it as a track. */
    File addTrack(String folder, String title, String artist, String album, int year) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("year", year);
        values.put("duration", 180000);
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Two albums by two artists in two folders. */
    AppFixture withLibrary() throws IOException {
        addTrack("Music/Rock", "Blue Road", "Ann Lee", "Highway", 2001);
        addTrack("Music/Rock", "Cold Rain", "Ann Lee", "Highway", 2001);
        addTrack("Music/Jazz", "Autumn Step", "Bo Kim", "Night Club", 1999);
        return this;
    }

    /** Starts MainActivity with storage permission granted and NotService bound. */
    MainActivity start() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        service = Robolectric.buildService(NotService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), NotService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The text of each TextView with the given id in the list's laid-out rows. */
    static List<String> rowTexts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
