/*
 * Lets the user shape playback sound on a bound NotService: five band seek bars and a preset
 * spinner drive the service's Equalizer, and bass boost and virtualizer switches and bars are
 * restored and saved here. Seek positions, not millibel levels, are kept in default
 * SharedPreferences: saveSettings writes them, and loadSettings reads them back and pushes them to
 * the equalizer through applyBandLevel. enableEqualizer creates the Equalizer on the player's
 * audio session if there is none and reapplies stored settings, while disableEqualizer saves and
 * releases it. The service is bound in onCreate, unbound in each onPause and rebound on later
 * resumes.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EqualizerActivity extends AppCompatActivity {
    /**
     * Band bars for 60 Hz, 230 Hz, 910 Hz, 3.6 kHz and 14 kHz; each runs from 0 to 31, 16 means no
     * boost or cut, and each step is 100 millibels.
     */
    SeekBar seekBar60Hz, seekBar230Hz, seekBar910Hz, seekBar3600Hz, seekBar14kHz;
    Spinner presetSpinner;
    /**
     * Seek positions from 0 to 31 read back from preferences, not millibel levels.
     */
    private int savedLevel60Hz, savedLevel230Hz, savedLevel910Hz, savedLevel3600Hz, savedLevel14kHz;
    /**
     * Bass boost and virtualizer bar positions on a 0 to 1000 scale; dividing by 10 gives the
     * percentage shown.
     */
    private int bassBoostPosition, virtualizerPosition;
    private boolean bassBoostEnabled, virtualizerEnabled;
    /**
     * Starts true so the first onResume does not bind again after onCreate has bound. onPause
     * clears it and nothing sets it back, so each later resume rebinds, matching the unbind in
     * each onPause.
     */
    private boolean active = true;
    private SeekBar.OnSeekBarChangeListener seekBar60HzListener = new EqBand60Listener(this);
    private SeekBar.OnSeekBarChangeListener seekBar230HzListener = new EqBand230Listener(this);
    private SeekBar.OnSeekBarChangeListener seekBar910HzListener = new EqBand910Listener(this);
    private SeekBar.OnSeekBarChangeListener seekBar3600HzListener = new EqBand3600Listener(this);
    private SeekBar.OnSeekBarChangeListener seekBar14kHzListener = new EqBand14000Listener(this);
    private AdapterView.OnItemSelectedListener presetListener = new EqualizerPresetListener(this);
    /**
     * Bound service whose equalizer and mediaPlayer fields this activity reads and replaces; the
     * preset and enable/disable helpers need it set.
     */
    NotService service;
    private SwitchCompat equalizerSwitch, bassBoostSwitch, virtualizerSwitch;
    /**
     * Stored state of the menu switch, read in onCreateOptionsMenu.
     */
    private boolean equalizerEnabled;
    private CompoundButton.OnCheckedChangeListener bassBoostCheckListener = new BassBoostSwitchListener(this), virtualizerCheckListener = new VirtualizerSwitchListener(this);
    private SeekBar.OnSeekBarChangeListener bassBoostSeekListener = new BassStrengthListener(this);
    private SeekBar.OnSeekBarChangeListener virtualizerSeekListener = new VirtualizerStrengthListener(this);
    SeekBar bassBoostSeekBar, virtualizerSeekBar;
    TextView bassBoostPercent, virtualizerPercent;
    public EqualizerActivity() {
    } // constructor

    /**
     * This one instance is handed to both bindService and unbindService; Android unbinds only a
     * connection it was bound with, so it must stay the same object between those calls.
     */
    private ServiceConnection serviceConnection = new EqualizerServiceConnection(this);

    // preset band levels are in millibels; the matching seek bar position is 16 + level / 100
    static void applyClassicalPreset(EqualizerActivity activity) {
        // getBand takes a frequency in milliHertz, so 60000 selects the band that contains 60 Hz.
        // Levels are written to the equalizer first, and then the bars are moved to match.
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) 500);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 300);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) -200);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 400);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) 400);
        // By 16 + level / 100, 500 millibels gives 21 and -200 gives 14; each setProgress also
        // notifies the listener on that bar.
        activity.seekBar60Hz.setProgress(21);
        activity.seekBar230Hz.setProgress(19);
        activity.seekBar910Hz.setProgress(14);
        activity.seekBar3600Hz.setProgress(20);
        activity.seekBar14kHz.setProgress(20);
    }

    /**
     * Raises only the two outer bands by 300 millibels (position 19) and leaves the middle three
     * at 0 (position 16).
     */
    static void applyNormalPreset(EqualizerActivity activity) {
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) 300);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) 300);
        activity.seekBar60Hz.setProgress(19);
        activity.seekBar230Hz.setProgress(16);
        activity.seekBar910Hz.setProgress(16);
        activity.seekBar3600Hz.setProgress(16);
        activity.seekBar14kHz.setProgress(19);
    }

    /**
     * Every band is at 0 millibels, position 16, which is also the state loadSettings falls back
     * to: its default spinner index 3 is the "Flat" entry, and its default band position is 16.
     */
    static void applyFlatPreset(EqualizerActivity activity) {
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) 0);
        activity.seekBar60Hz.setProgress(16);
        activity.seekBar230Hz.setProgress(16);
        activity.seekBar910Hz.setProgress(16);
        activity.seekBar3600Hz.setProgress(16);
        activity.seekBar14kHz.setProgress(16);
    }

    /**
     * -100 millibels at 14 kHz maps to position 15, one step below flat.
     */
    static void applyFolkPreset(EqualizerActivity activity) {
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) 300);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 200);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) -100);
        activity.seekBar60Hz.setProgress(19);
        activity.seekBar230Hz.setProgress(16);
        activity.seekBar910Hz.setProgress(16);
        activity.seekBar3600Hz.setProgress(18);
        activity.seekBar14kHz.setProgress(15);
    }

    /**
     * The 600 millibel bass boost gives position 22.
     */
    static void applyDancePreset(EqualizerActivity activity) {
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) 600);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) 200);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 400);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) 100);
        activity.seekBar60Hz.setProgress(22);
        activity.seekBar230Hz.setProgress(16);
        activity.seekBar910Hz.setProgress(18);
        activity.seekBar3600Hz.setProgress(20);
        activity.seekBar14kHz.setProgress(17);
    }

    /**
     * Bass and low mids at 500 and 300 give positions 21 and 19.
     */
    static void applyHipHopPreset(EqualizerActivity activity) {
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) 500);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 300);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) 0);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 100);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) 300);
        activity.seekBar60Hz.setProgress(21);
        activity.seekBar230Hz.setProgress(19);
        activity.seekBar910Hz.setProgress(16);
        activity.seekBar3600Hz.setProgress(17);
        activity.seekBar14kHz.setProgress(19);
    }

    /**
     * The 900 millibel boost at 910 Hz gives position 25, the highest position any preset uses.
     */
    static void applyHeavyMetalPreset(EqualizerActivity activity) {
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) 400);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 100);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) 900);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 300);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) 0);
        activity.seekBar60Hz.setProgress(20);
        activity.seekBar230Hz.setProgress(17);
        activity.seekBar910Hz.setProgress(25);
        activity.seekBar3600Hz.setProgress(19);
        activity.seekBar14kHz.setProgress(16);
    }

    /**
     * -200 at 910 Hz gives position 14, the lowest any preset uses, which it shares with Classical
     * and Pop.
     */
    static void applyJazzPreset(EqualizerActivity activity) {
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) 400);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 200);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) -200);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 200);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) 500);
        activity.seekBar60Hz.setProgress(20);
        activity.seekBar230Hz.setProgress(18);
        activity.seekBar910Hz.setProgress(14);
        activity.seekBar3600Hz.setProgress(18);
        activity.seekBar14kHz.setProgress(21);
    }

    /**
     * Same 60 Hz and 230 Hz values as Hip hop; it differs with -100 at 910 Hz (15), 300 at 3.6 kHz
     * (19) and 500 at 14 kHz (21).
     */
    static void applyRockPreset(EqualizerActivity activity) {
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) 500);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 300);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) -100);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 300);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) 500);
        activity.seekBar60Hz.setProgress(21);
        activity.seekBar230Hz.setProgress(19);
        activity.seekBar910Hz.setProgress(15);
        activity.seekBar3600Hz.setProgress(19);
        activity.seekBar14kHz.setProgress(21);
    }

    /**
     * The only preset that cuts 60 Hz, with -100 (position 15) there and -200 (position 14) at 14
     * kHz.
     */
    static void applyPopPreset(EqualizerActivity activity) {
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(60000), (short) -100);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(230000), (short) 200);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(910000), (short) 500);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(3600000), (short) 100);
        activity.service.equalizer.setBandLevel(activity.service.equalizer.getBand(14000000), (short) -200);
        activity.seekBar60Hz.setProgress(15);
        activity.seekBar230Hz.setProgress(18);
        activity.seekBar910Hz.setProgress(21);
        activity.seekBar3600Hz.setProgress(17);
        activity.seekBar14kHz.setProgress(14);
    }

    /**
     * Re-enables the band controls, makes sure the service has an Equalizer, and then restores the
     * saved positions and levels through loadSettings.
     */
    static void enableEqualizer(EqualizerActivity activity) {
        activity.seekBar60Hz.setEnabled(true);
        activity.seekBar230Hz.setEnabled(true);
        activity.seekBar910Hz.setEnabled(true);
        activity.seekBar3600Hz.setEnabled(true);
        activity.seekBar14kHz.setEnabled(true);
        activity.presetSpinner.setEnabled(true);
        // The field is null after disableEqualizer has released it, so a new Equalizer is created
        // at priority 0 on the media player's audio session, which ties the effect to that
        // player's output.
        if (activity.service.equalizer == null) {
            try {
                activity.service.equalizer = new Equalizer(0, activity.service.mediaPlayer.getAudioSessionId());
                activity.service.equalizer.setEnabled(true);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                activity.loadSettings();
                return;
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                activity.loadSettings();
                return;
            }
        }
        // For an equalizer that already existed, this is the call that turns it back on.
        activity.service.equalizer.setEnabled(true);
        // Reapplies stored positions so that the effect matches the bars; for example, a stored 60
        // Hz position of 19 becomes +300 millibels.
        activity.loadSettings();
    }

    /**
     * Greys out the band controls, saves their positions and frees the effect.
     */
    static void disableEqualizer(EqualizerActivity activity) {
        activity.seekBar60Hz.setEnabled(false);
        activity.seekBar230Hz.setEnabled(false);
        activity.seekBar910Hz.setEnabled(false);
        activity.seekBar3600Hz.setEnabled(false);
        activity.seekBar14kHz.setEnabled(false);
        activity.presetSpinner.setEnabled(false);
        // Saving happens while the bars still hold their positions, so a later enableEqualizer
        // restores the same values; saveSettings reads only widgets, not the equalizer.
        activity.saveSettings();
        if (activity.service.equalizer != null) {
            activity.service.equalizer.release();
            // Clearing the field is what makes enableEqualizer build a fresh Equalizer next time.
            activity.service.equalizer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.equalizer_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.equalizer_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Equalizer");
        Intent intent = new Intent(this, NotService.class);
        // bindService returns before the connection is made, and nothing later in onCreate uses
        // service.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bassBoostSwitch = (SwitchCompat)findViewById(R.id.Switch_bass_boost);
        virtualizerSwitch = (SwitchCompat)findViewById(R.id.Switch_virtualizer);
        bassBoostPercent = (TextView)findViewById(R.id.text_bass_boost_percent);
        virtualizerPercent = (TextView)findViewById(R.id.text_virtualizer_percent);

        seekBar60Hz = (SeekBar)findViewById(R.id.seekBar_60Hz);
        seekBar60Hz.setOnSeekBarChangeListener(seekBar60HzListener);
        // This gives 32 positions, 0 to 31; applyBandLevel maps the centre position 16 to 0
        // millibels and each step away from it to 100 millibels.
        seekBar60Hz.setMax(31);
        // The listener set above is notified of this initial move from 0 to 16.
        seekBar60Hz.setProgress(16);

        seekBar230Hz = (SeekBar)findViewById(R.id.seekBar_230Hz);
        seekBar230Hz.setOnSeekBarChangeListener(seekBar230HzListener);
        seekBar230Hz.setMax(31);
        seekBar230Hz.setProgress(16);

        seekBar910Hz = (SeekBar)findViewById(R.id.seekBar_910Hz);
        seekBar910Hz.setOnSeekBarChangeListener(seekBar910HzListener);
        seekBar910Hz.setMax(31);
        seekBar910Hz.setProgress(16);

        seekBar3600Hz = (SeekBar)findViewById(R.id.seekBar_306kHz);
        seekBar3600Hz.setOnSeekBarChangeListener(seekBar3600HzListener);
        seekBar3600Hz.setMax(31);
        seekBar3600Hz.setProgress(16);

        seekBar14kHz = (SeekBar)findViewById(R.id.seekBar_14kHz);
        seekBar14kHz.setOnSeekBarChangeListener(seekBar14kHzListener);
        seekBar14kHz.setMax(31);
        seekBar14kHz.setProgress(16);

        bassBoostSeekBar = (SeekBar)findViewById(R.id.seekBar_bass_boost);
        // both bass boost and virtualizer have a percentage value
        // from 0 to 100
        bassBoostSeekBar.setMax(1000);
        // set the bass boost seek listener
        bassBoostSeekBar.setOnSeekBarChangeListener(bassBoostSeekListener);

        virtualizerSeekBar = (SeekBar)findViewById(R.id.seekBar_virtualizer);
        // Same 0 to 1000 scale as the bass boost bar.
        virtualizerSeekBar.setMax(1000);
        virtualizerSeekBar.setOnSeekBarChangeListener(virtualizerSeekListener);

        presetSpinner = (Spinner)findViewById(R.id.preset_spinner);
        // SPINNER_INDEX stores a position in this list, so reordering entries changes what saved
        // indexes mean: index 0 is Custom, 3 is Flat and 10 is Pop.
        List<String> list = new ArrayList<String>();
        list.add("Custom");
        list.add("Classical");
        list.add("Normal");
        list.add("Flat");
        list.add("Folk");
        list.add("Dance");
        list.add("Hip hop");
        list.add("Heavy Metal");
        list.add("Jazz");
        list.add("Rock");
        list.add("Pop");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

// attaching data adapter to spinner
        presetSpinner.setAdapter(dataAdapter);
        presetSpinner.setOnItemSelectedListener(presetListener);

        // Switch states default to off and bar positions to 0 when nothing has been stored yet.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        bassBoostEnabled = sharedPref.getBoolean("BASS_BOOST_SWITCH",false);
        virtualizerEnabled = sharedPref.getBoolean("VIRTUALIZER_SWITCH",false);
        bassBoostPosition = sharedPref.getInt("BASS_SEEK_POSITION",0);
        virtualizerPosition = sharedPref.getInt("VIRTUALIZER_SEEK_POSITION",0);
        // bass boost part
        if (bassBoostEnabled){
            bassBoostSwitch.setChecked(true);
            bassBoostSeekBar.setEnabled(true);
            bassBoostSeekBar.setProgress(bassBoostPosition);
            // Integer division turns the 0 to 1000 position into a whole percentage; for example,
            // 755 shows as 75%.
            int percent = bassBoostPosition/10;
            bassBoostPercent.setText(percent+"%");
        } else {
            bassBoostSwitch.setChecked(false);
            bassBoostSeekBar.setEnabled(false);
            bassBoostSeekBar.setProgress(bassBoostPosition);
            int percent = bassBoostPosition/10;
            bassBoostPercent.setText(percent+"%");
        }
        // virtualizer part
        if (virtualizerEnabled){
            virtualizerSwitch.setChecked(true);
            virtualizerSeekBar.setEnabled(true);
            virtualizerSeekBar.setProgress(virtualizerPosition);
            int percent = virtualizerPosition/10;
            virtualizerPercent.setText(percent+"%");
        } else {
            virtualizerSwitch.setChecked(false);
            virtualizerSeekBar.setEnabled(false);
            virtualizerSeekBar.setProgress(virtualizerPosition);
            int percent = virtualizerPosition/10;
            virtualizerPercent.setText(percent+"%");
        }

        // Attached only after setChecked, so restoring the saved state does not fire the switch
        // listeners.
        bassBoostSwitch.setOnCheckedChangeListener(bassBoostCheckListener);
        virtualizerSwitch.setOnCheckedChangeListener(virtualizerCheckListener);

    } //onCreate

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        // Unbinds on every pause; onResume binds again because active is now false.
        unbindService(serviceConnection);
        active = false;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        // equalizerSwitch is assigned in onCreateOptionsMenu, so this reads the menu's switch;
        // switch states are saved here, not in saveSettings.
        editor.putBoolean("EQUALIZER_SWITCH", equalizerSwitch.isChecked());
        editor.putBoolean("BASS_BOOST_SWITCH",bassBoostSwitch.isChecked());
        editor.putBoolean("VIRTUALIZER_SWITCH",virtualizerSwitch.isChecked());
        editor.apply();
        saveSettings();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, because onCreate has already bound the service.
        if (!active) {
            Intent intent = new Intent(this, NotService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stores the spinner position and the raw bar positions, 0 to 31 for bands and 0 to 1000 for
     * the two effects, under the keys that loadSettings, onCreate and onCreateOptionsMenu read.
     */
    final void saveSettings() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("SPINNER_INDEX", presetSpinner.getSelectedItemPosition());
        editor.putInt("SEEKBAR_60HZ", seekBar60Hz.getProgress());
        editor.putInt("SEEKBAR_230HZ", seekBar230Hz.getProgress());
        editor.putInt("SEEKBAR_910HZ", seekBar910Hz.getProgress());
        editor.putInt("SEEKBAR_3_6KHZ", seekBar3600Hz.getProgress());
        editor.putInt("SEEKBAR_14KHZ", seekBar14kHz.getProgress());
        editor.putInt("BASS_SEEK_POSITION", bassBoostSeekBar.getProgress());
        editor.putInt("VIRTUALIZER_SEEK_POSITION", virtualizerSeekBar.getProgress());

        // apply() writes in the background and reports no failure.
        editor.apply();
    }

    /**
     * Reads band positions with default 16 and the preset index with default 3 ("Flat"), moves the
     * bars, then writes each level to the equalizer.
     */
    final void loadSettings() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        //load the the saved equalizer band levels
        savedLevel60Hz = sharedPref.getInt("SEEKBAR_60HZ", 16);
        savedLevel230Hz = sharedPref.getInt("SEEKBAR_230HZ", 16);
        savedLevel910Hz = sharedPref.getInt("SEEKBAR_910HZ", 16);
        savedLevel3600Hz = sharedPref.getInt("SEEKBAR_3_6KHZ", 16);
        savedLevel14kHz = sharedPref.getInt("SEEKBAR_14KHZ", 16);

        int spinnerPosition = sharedPref.getInt("SPINNER_INDEX",3);
        // Restores the spinner before the bars are moved below.
        presetSpinner.setSelection(spinnerPosition);

        seekBar60Hz.setProgress(savedLevel60Hz);
        seekBar230Hz.setProgress(savedLevel230Hz);
        seekBar910Hz.setProgress(savedLevel910Hz);
        seekBar3600Hz.setProgress(savedLevel3600Hz);
        seekBar14kHz.setProgress(savedLevel14kHz);
        // apply those settings
        applyBandLevel(savedLevel60Hz, 60000);
        applyBandLevel(savedLevel230Hz, 230000);
        applyBandLevel(savedLevel910Hz, 910000);
        applyBandLevel(savedLevel3600Hz, 3600000);
        applyBandLevel(savedLevel14kHz, 14000000);

    }
    // apply equalizer band level
    private void applyBandLevel(int seekBarLevel, int freqBand) {
        // Converts a 0 to 31 bar position to millibels as (position - 16) * 100, except that 0
        // maps to -1500 rather than -1600, so the range is symmetric: 21 gives +500, 10 gives -600
        // and 31 gives +1500.
        short band;
        // Every exception, including one from a null service or equalizer, is caught and dropped,
        // so a failed call leaves the band as it was.
        try {
            // getBand runs before the range check, so a missing equalizer throws here even when
            // the position is out of range.
            band = service.equalizer.getBand(freqBand);

            // Positions outside 0 to 31 leave the band unchanged.
            if (seekBarLevel < 0 || seekBarLevel > 31) {
                return;
            }

            if (seekBarLevel == 16) {
                service.equalizer.setBandLevel(band, (short) 0);
            } else if (seekBarLevel < 16) {
                if (seekBarLevel == 0) {
                    // The lowest position is pinned to -1500, the same distance below flat as
                    // position 31 is above it.
                    service.equalizer.setBandLevel(band, (short) -1500);
                } else {
                    int level = 16 - seekBarLevel;
                    level *= 100;
                    service.equalizer.setBandLevel(band, (short) -level);
                }
            } else if (seekBarLevel > 16) {
                int level = seekBarLevel - 16;
                level *= 100;
                service.equalizer.setBandLevel(band, (short) level);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.equalizer_menu, menu);
        // The toggle item carries a SwitchCompat action view, and this is where equalizerSwitch is
        // first assigned, before onPause later reads it.
        MenuItem toggleItem = menu.findItem(R.id.toggle_switch);
        equalizerSwitch = (SwitchCompat) toggleItem.getActionView();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        equalizerEnabled = sharedPref.getBoolean("EQUALIZER_SWITCH", false);
        // Both branches move the band bars to their stored positions, but only the enabled branch
        // restores the spinner selection, and neither writes levels to the equalizer.
        if (equalizerEnabled){
            equalizerSwitch.setChecked(true);
            seekBar60Hz.setEnabled(true);
            seekBar230Hz.setEnabled(true);
            seekBar910Hz.setEnabled(true);
            seekBar3600Hz.setEnabled(true);
            seekBar14kHz.setEnabled(true);
            presetSpinner.setEnabled(true);
            // load other settings
            SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(this);
            //load the the saved equalizer band levels
            savedLevel60Hz = sharedPref2.getInt("SEEKBAR_60HZ", 16);
            savedLevel230Hz = sharedPref2.getInt("SEEKBAR_230HZ", 16);
            savedLevel910Hz = sharedPref2.getInt("SEEKBAR_910HZ", 16);
            savedLevel3600Hz = sharedPref2.getInt("SEEKBAR_3_6KHZ", 16);
            savedLevel14kHz = sharedPref2.getInt("SEEKBAR_14KHZ", 16);
            int spinnerPosition = sharedPref2.getInt("SPINNER_INDEX",3);
            presetSpinner.setSelection(spinnerPosition);
            seekBar60Hz.setProgress(savedLevel60Hz);
            seekBar230Hz.setProgress(savedLevel230Hz);
            seekBar910Hz.setProgress(savedLevel910Hz);
            seekBar3600Hz.setProgress(savedLevel3600Hz);
            seekBar14kHz.setProgress(savedLevel14kHz);
        } else {
            equalizerSwitch.setChecked(false);
            seekBar60Hz.setEnabled(false);
            seekBar230Hz.setEnabled(false);
            seekBar910Hz.setEnabled(false);
            seekBar3600Hz.setEnabled(false);
            seekBar14kHz.setEnabled(false);
            presetSpinner.setEnabled(false);
            // load other settings
            SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(this);
            //load the the saved equalizer band levels
            savedLevel60Hz = sharedPref2.getInt("SEEKBAR_60HZ", 16);
            savedLevel230Hz = sharedPref2.getInt("SEEKBAR_230HZ", 16);
            savedLevel910Hz = sharedPref2.getInt("SEEKBAR_910HZ", 16);
            savedLevel3600Hz = sharedPref2.getInt("SEEKBAR_3_6KHZ", 16);
            savedLevel14kHz = sharedPref2.getInt("SEEKBAR_14KHZ", 16);
            seekBar60Hz.setProgress(savedLevel60Hz);
            seekBar230Hz.setProgress(savedLevel230Hz);
            seekBar910Hz.setProgress(savedLevel910Hz);
            seekBar3600Hz.setProgress(savedLevel3600Hz);
            seekBar14kHz.setProgress(savedLevel14kHz);
        }
        // Attached after setChecked, so restoring the stored state does not trigger it.
        equalizerSwitch.setOnCheckedChangeListener(new EqualizerSwitchListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home arrow enabled in onCreate closes the screen the same way as the back
            // button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
