/*
 * Drives the equalizer screen the way a user does: each test starts the app, opens
 * EqualizerActivity from the options menu, flips switches, drags band bars, picks presets and taps
 * the effect bars. It then checks both the widgets and the Equalizer, BassBoost and Virtualizer
 * objects that NotService holds. FiveBandEqualizer gives the shadow a five-band getBand answer,
 * and the last test adds NoEqualizer so that building an equalizer fails. Two tests also create a
 * second NotService to show that saved preferences are read back when a service is created.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * The equalizer screen, opened from MainActivity's options menu and bound to NotService: its
 * switch, band bars, presets, bass boost and virtualizer, and the settings kept between visits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerJobsTest.FiveBandEqualizer.class)
public class EqualizerJobsTest {

    /** A device's five-band equalizer: getBand finds the band of 60, 230, 910, 3600 or 14000 Hz. */
    @Implements(Equalizer.class)
    public static class FiveBandEqualizer extends ShadowEqualizer {
        /**
         * Only the get-band query is answered here. The frequency at offset 4, in milliHertz, is
         * compared with the first four band centers, and the band is the number of centers it
         * exceeds. For example, 1000000 (1 kHz) exceeds 60000, 230000 and 910000 and gives band 2,
         * while anything above 3600000 gives band 4.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // ByteBuffer reads big-endian unless told otherwise, so the order is set before the
            // int fields are read.
            param.order(ByteOrder.nativeOrder());
            if (param.getInt(0) != 5) return super.getDefaultParameter(param); // PARAM_GET_BAND
            short band = 0;
            for (int center : new int[]{60000, 230000, 910000, 3600000}) if (param.getInt(4) > center) band++;
            // The band goes back as a two-byte short at offset 0, again in native order.
            return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, band));
        }
    }

    /** A device without an equalizer: building one fails as AudioEffect does for an unknown type. */
    @Implements(Equalizer.class)
    public static class NoEqualizer extends ShadowEqualizer {
        /**
         * Throwing from the constructor makes every new Equalizer fail under this shadow, so the
         * service has to carry on without one.
         */
        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            throw new IllegalArgumentException("Effect type not supported.");
        }
    }

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh AppFixture with its
     * own provider and dropped singletons.
     */
    private final AppFixture app = new AppFixture();
    /**
     * Kept so the settings test can close the screen through its lifecycle before opening it
     * again.
     */
    private ActivityController<EqualizerActivity> screen;

    /** Opens the equalizer from MainActivity's options menu, as a user does. */
    private EqualizerActivity open() {
        // Clicking the menu item only records the started intent; the screen is built from that
        // intent, and setup() runs it from create through resume.
        shadowOf(app.activity).clickMenuItem(R.id.menu_item_equalizer);
        screen = Robolectric.buildActivity(EqualizerActivity.class,
                shadowOf(app.activity).getNextStartedActivity()).setup();
        // Idling runs what the screen posted to the main looper while starting.
        AppFixture.idle();
        return screen.get();
    }

    private static SeekBar[] bars(EqualizerActivity eq) {
        // Ordered as band indices 0 to 4, so positions(eq).get(i) pairs with levels(...).get(i).
        return new SeekBar[]{eq.seekBar60Hz, eq.seekBar230Hz, eq.seekBar910Hz, eq.seekBar3600Hz, eq.seekBar14kHz};
    }

    private static List<Integer> positions(EqualizerActivity eq) {
        List<Integer> list = new ArrayList<>();
        for (SeekBar bar : bars(eq)) list.add(bar.getProgress());
        return list;
    }

    private static List<Integer> levels(Equalizer equalizer) {
        List<Integer> list = new ArrayList<>();
        // Band levels as the Equalizer reports them, one per band from 0 to 4.
        for (short band = 0; band < 5; band++) list.add((int) equalizer.getBandLevel(band));
        return list;
    }

    /** Drags a band bar with a finger to position p (bottom 0, top 31). */
    private static void slide(SeekBar bar, int p) {
        // Position p is aimed at the middle of its step among 31 equal steps counted down from the
        // top: with a height of 310, p = 20 gives (31 - 20 + 0.5) * 10 = 115.
        float y = (31 - p + 0.5f) * bar.getHeight() / 31;
        // Down, move and up at one point give the bar the start, the change and the end of a
        // touch.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
        }
        AppFixture.idle();
    }

    /** Taps a horizontal bar at the given fraction of its width. */
    private static void tap(SeekBar bar, float at) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // x is the given fraction of the width, and y is 5 pixels down from the top of the
            // bar.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() * at, 5, 0));
        }
        AppFixture.idle();
    }

    private static SharedPreferences prefs() {
        // The app keeps the settings checked below, such as SEEKBAR_60HZ, TRACKS and
        // BASS_BOOST_SWITCH, in these default preferences.
        return PreferenceManager.getDefaultSharedPreferences(AppFixture.app());
    }

    @Test
    public void equalizerSwitchEnablesBandsAndReleasesEffect() throws Exception {
        app.withLibrary().start();
        EqualizerActivity eq = open();
        SwitchCompat equalizerSwitch = (SwitchCompat) eq.findViewById(R.id.toggle_switch);
        // On a fresh install the equalizer switch is off, and its bars and the preset spinner are
        // disabled.
        assertFalse(equalizerSwitch.isChecked() || eq.seekBar60Hz.isEnabled() || eq.presetSpinner.isEnabled());

        // performClick toggles the switch as a tap does.
        equalizerSwitch.performClick();
        for (SeekBar bar : bars(eq)) assertTrue(bar.isEnabled());
        assertTrue(eq.presetSpinner.isEnabled() && app.service.equalizer.getEnabled());
        // Position 20 is stored for the 60 Hz bar; the level it gives is checked after the switch
        // comes back on.
        slide(eq.seekBar60Hz, 20);

        equalizerSwitch.performClick();
        for (SeekBar bar : bars(eq)) assertFalse(bar.isEnabled());
        assertFalse(eq.presetSpinner.isEnabled());
        // Turning the switch off releases the service's Equalizer rather than only disabling it,
        // yet the bar position stays saved.
        assertNull(app.service.equalizer);
        assertEquals(20, prefs().getInt("SEEKBAR_60HZ", -1));

        // Checked after the spinner's next layout, where the reselected preset (Custom) is applied.
        equalizerSwitch.performClick();
        AppFixture.idle();
        System.out.println("Switch on again: 60 Hz level " + app.service.equalizer.getBandLevel((short) 0));
        assertTrue(app.service.equalizer.getEnabled());
        // Position 20 gives 400 on band 0, the same pair the settings test shows for Jazz's first
        // bar.
        assertEquals(400, app.service.equalizer.getBandLevel((short) 0));
    }

    @Test
    public void bandBarsSetLevelsAndResetPresetToCustom() throws Exception {
        app.withLibrary().start();
        EqualizerActivity eq = open();
        ((SwitchCompat) eq.findViewById(R.id.toggle_switch)).performClick();
        // Preset 10 sets the 60 Hz and 3600 Hz bars, which are left alone below, to 15 and 17.
        eq.presetSpinner.setSelection(10);
        AppFixture.idle();

        // Each drag changes one band, which moves the spinner to Custom while the other bars keep
        // their places.
        slide(eq.seekBar230Hz, 10);
        slide(eq.seekBar910Hz, 0);
        slide(eq.seekBar14kHz, 31);
        System.out.println("Bars " + positions(eq) + " levels " + levels(app.service.equalizer)
                + " preset " + eq.presetSpinner.getSelectedItem());
        assertEquals("Custom", eq.presetSpinner.getSelectedItem());
        assertEquals(Arrays.asList(15, 10, 0, 17, 31), positions(eq));
        // Position and level pairs seen here: 15 gives -100, 10 gives -600, 0 gives -1500, 17
        // gives 100, and 31 gives 1500.
        assertEquals(Arrays.asList(-100, -600, -1500, 100, 1500), levels(app.service.equalizer));
    }

    @Test
    public void presetAppliesItsLevelsAndMovesBars() throws Exception {
        app.withLibrary().start();
        EqualizerActivity eq = open();
        ((SwitchCompat) eq.findViewById(R.id.toggle_switch)).performClick();
        // Index 9 is Rock in the spinner's list; the check guards the setSelection below.
        assertEquals("Rock", eq.presetSpinner.getItemAtPosition(9));

        eq.presetSpinner.setSelection(9);
        AppFixture.idle();
        System.out.println("Rock: bars " + positions(eq) + " levels " + levels(app.service.equalizer));
        assertEquals(Arrays.asList(21, 19, 15, 19, 21), positions(eq));
        // Selecting the preset moves the bars to match its levels, for example 21 for 500 at both
        // ends and 15 for -100 in the middle.
        assertEquals(Arrays.asList(500, 300, -100, 300, 500), levels(app.service.equalizer));
    }

    @Test
    public void bassBoostAndVirtualizerSwitchesAndBars() throws Exception {
        app.withLibrary().start();
        EqualizerActivity eq = open();
        SwitchCompat bass = (SwitchCompat) eq.findViewById(R.id.Switch_bass_boost);
        SwitchCompat virtualizer = (SwitchCompat) eq.findViewById(R.id.Switch_virtualizer);
        // Bass boost and virtualizer start off with their bars disabled, and the equalizer switch
        // is never touched in this test.
        assertFalse(eq.bassBoostSeekBar.isEnabled() || eq.virtualizerSeekBar.isEnabled());

        bass.performClick();
        virtualizer.performClick();
        assertTrue(eq.bassBoostSeekBar.isEnabled() && app.service.bassBoost.getEnabled());
        assertTrue(eq.virtualizerSeekBar.isEnabled() && app.service.virtualizer.getEnabled());
        // A tap at 75% of the width must land above 500, and one at 30% between 0 and 500, as
        // asserted below.
        tap(eq.bassBoostSeekBar, 0.75f);
        tap(eq.virtualizerSeekBar, 0.3f);
        int b = eq.bassBoostSeekBar.getProgress(), v = eq.virtualizerSeekBar.getProgress();
        System.out.println("Bass boost " + eq.bassBoostPercent.getText() + " (" + app.service.bassBoost.getRoundedStrength()
                + "), virtualizer " + eq.virtualizerPercent.getText() + " (" + app.service.virtualizer.getRoundedStrength() + ")");
        assertTrue(b > 500 && v > 0 && v < 500);
        assertEquals(b, app.service.bassBoost.getRoundedStrength());
        assertEquals(v, app.service.virtualizer.getRoundedStrength());
        // The percent labels show the progress divided by 10 with integer division, so a progress
        // of 750 would read 75%.
        assertEquals(b / 10 + "%", eq.bassBoostPercent.getText().toString());
        assertEquals(v / 10 + "%", eq.virtualizerPercent.getText().toString());

        bass.performClick();
        // Switching bass boost off disables only bass boost; the virtualizer stays on.
        assertFalse(eq.bassBoostSeekBar.isEnabled() || app.service.bassBoost.getEnabled());
        assertTrue(app.service.virtualizer.getEnabled());
    }

    @Test
    public void settingsLastAcrossScreenAndService() throws Exception {
        app.withLibrary().start();
        EqualizerActivity eq = open();
        ((SwitchCompat) eq.findViewById(R.id.toggle_switch)).performClick();
        // Index 8 is picked here and later read back as Jazz.
        eq.presetSpinner.setSelection(8);
        AppFixture.idle();
        ((SwitchCompat) eq.findViewById(R.id.Switch_bass_boost)).performClick();
        tap(eq.bassBoostSeekBar, 0.6f);
        int bassPosition = eq.bassBoostSeekBar.getProgress();
        List<Integer> jazz = Arrays.asList(20, 18, 14, 18, 21);
        assertEquals(jazz, positions(eq));
        // Closing the screen fully means the next open builds a new instance, which has to restore
        // everything from saved settings.
        screen.pause().stop().destroy();

        EqualizerActivity again = open();
        assertTrue(((SwitchCompat) again.findViewById(R.id.toggle_switch)).isChecked());
        assertEquals("Jazz", again.presetSpinner.getSelectedItem());
        assertEquals(jazz, positions(again));
        assertTrue(((SwitchCompat) again.findViewById(R.id.Switch_bass_boost)).isChecked());
        assertEquals(bassPosition, again.bassBoostSeekBar.getProgress());
        assertEquals(bassPosition / 10 + "%", again.bassBoostPercent.getText().toString());
        assertFalse(((SwitchCompat) again.findViewById(R.id.Switch_virtualizer)).isChecked()
                || again.virtualizerSeekBar.isEnabled());

        // This second service is created but not bound, so it must rebuild its effects from the
        // saved settings alone. Jazz positions 20, 18, 14, 18, 21 come back as levels 400, 200,
        // -200, 200, 500, and bass boost comes back at the tapped strength.
        NotService restarted = Robolectric.buildService(NotService.class).create().get();
        System.out.println("Restarted service: levels " + levels(restarted.equalizer) + ", bass boost "
                + restarted.bassBoost.getEnabled() + " at " + restarted.bassBoost.getRoundedStrength());
        assertTrue(restarted.equalizer.getEnabled());
        assertEquals(Arrays.asList(400, 200, -200, 200, 500), levels(restarted.equalizer));
        assertTrue(restarted.bassBoost.getEnabled());
        assertEquals(bassPosition, restarted.bassBoost.getRoundedStrength());
        // The virtualizer was never switched on, so it stays off after the restart.
        assertFalse(restarted.virtualizer.getEnabled());
    }

    @Test
    @Config(shadows = NoEqualizer.class)
    public void withoutEqualizerServiceStillAppliesSavedEffects() throws Exception {
        // A fresh install, so the service starts with an empty queue; then the switch is turned on.
        app.withLibrary().start();
        EqualizerActivity eq = open();
        ((SwitchCompat) eq.findViewById(R.id.toggle_switch)).performClick();
        AppFixture.idle();
        // The switch still enables the bars when no Equalizer could be built.
        assertTrue(eq.seekBar60Hz.isEnabled());
        assertNull(app.service.equalizer);

        // The provider's tracks are written as Gson JSON under TRACKS, with bass boost on at 600
        // and the virtualizer off. The next service is therefore created over a saved track list
        // as well as saved effects.
        prefs().edit().putString("TRACKS", new Gson().toJson(MusicUtils.getAllTracks(AppFixture.app())))
                .putBoolean("BASS_BOOST_SWITCH", true).putInt("BASS_SEEK_POSITION", 600)
                .putBoolean("VIRTUALIZER_SWITCH", false).apply();

        // Building the service must survive the failing Equalizer and still apply the saved bass
        // boost and virtualizer settings.
        NotService service = Robolectric.buildService(NotService.class).create().get();
        assertNull(service.equalizer);
        assertTrue(service.bassBoost.getEnabled());
        assertEquals(600, service.bassBoost.getRoundedStrength());
        assertFalse(service.virtualizer.getEnabled());
    }
}
