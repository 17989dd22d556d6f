/*
 * Drives the player screen through a set of shared fields. A playback request (playChannel,
 * playRadio, playVideo) records what is pending and asks AppServices for a stream URL. The answer
 * comes back through onRequestCompleted, which branches on the store's RequestType and calls
 * startStream; startStream makes the pending channel or entry current and starts ExoPlayer or the
 * MediaPlayer. Several Handlers carry the timed parts: the one-second playback timer, delayed seek
 * and shift messages, the start of a prepared MediaPlayer and the traffic counter, and cleanUp
 * clears them all. The many small helper classes reach the private state only through the static
 * accessors at the end.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoSize;

import de.almenex.NasheTVBox.adapter.ChannelListAdapter;
import de.almenex.NasheTVBox.adapter.DateAdapter;
import de.almenex.NasheTVBox.adapter.GroupAdapter;
import de.almenex.NasheTVBox.adapter.ChannelGroupAdapter;
import de.almenex.NasheTVBox.adapter.PageAdapter;
import de.almenex.NasheTVBox.adapter.ProgramAdapter;
import de.almenex.NasheTVBox.adapter.VodGridAdapter;
import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.Channel;
import de.almenex.NasheTVBox.service.ChannelList;
import de.almenex.NasheTVBox.service.ChannelRepository;
import de.almenex.NasheTVBox.service.CodeLookup;
import de.almenex.NasheTVBox.service.DialogHolder;
import de.almenex.NasheTVBox.service.IndexLabel;
import de.almenex.NasheTVBox.service.IntentData;
import de.almenex.NasheTVBox.service.KeyCodes;
import de.almenex.NasheTVBox.service.KeywordFilter;
import de.almenex.NasheTVBox.service.Option;
import de.almenex.NasheTVBox.service.ServiceResponse;
import de.almenex.NasheTVBox.service.Program;
import de.almenex.NasheTVBox.service.RequestTracker;
import de.almenex.NasheTVBox.service.Video;
import de.almenex.NasheTVBox.utils.OsdOverlay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The main player screen: the channel groups and lists, live, archive, radio and video playback (ExoPlayer for TS and
 * UDP streams, MediaPlayer for the others and for radio), the programme guide with its archive, the video library
 * and the menus and dialogs around them.
 */
public class ChannelsActivity extends BaseActivity implements ServiceListener, AdapterView.OnItemClickListener,
        SelectionCallback, Updatable, DialogInterface.OnDismissListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        Player.Listener {

    // obfuscator flags: read by the helper classes, never set
    static boolean Ab;
    static boolean altFlow;
    static boolean altMode;
    static boolean controlFlag;
    static boolean flowFlag;
    static boolean globalFlag;
    static boolean isBusy;
    static boolean releaseMode;

    // ids of the built-in channel groups and list modes
    private static final int GROUP_ALL = 5668;
    private static final int GROUP_FAVORITES = 5669;
    /**
     * showGroup ignores this id, and selectGroup opens the video library question instead of a
     * list.
     */
    private static final int GROUP_VOD = 5672;
    /**
     * Only ever a listMode value, set by showSearchResults; it never names a group of the store.
     */
    private static final int GROUP_SEARCH_RESULTS = 5675;
    private static final int GROUP_RECENT = 5677;
    /**
     * In this list mode, channels play through playRadio and the guide does not open.
     */
    private static final int GROUP_RADIO = 5678;

    // ids of the fixed groups of the video library
    private static final int VOD_BACK_TO_TV = 6000;
    private static final int VOD_SEARCH = 6003;
    private static final int VOD_FAVORITES = 6007;
    /**
     * Requested in place of VOD_FAVORITES when the films of the favourites group are loaded.
     */
    private static final int VOD_SELECTION = 6008;
    /**
     * The group loaded first when the library's groups arrive and no group has been chosen yet.
     */
    private static final int VOD_ALL = 6009;
    private static final int VOD_VOICE_SEARCH = 6010;

    // command codes of handleCommand: the case numbers of MainMenuCancelListener, and the video library
    private static final int CMD_GROUPS = 2;
    private static final int CMD_SEARCH = 6;
    private static final int CMD_ASPECT_RATIO = 7;
    private static final int CMD_AUDIO_TRACK = 11;
    private static final int CMD_MEDIA_INFO = 12;
    private static final int CMD_FONT_SIZE = 14;
    private static final int CMD_LANGUAGE = 15;
    private static final int CMD_SERVER = 16;
    private static final int CMD_ARCHIVE_MESSAGE = 17;
    private static final int CMD_VOD = 5673;

    // requestCode while an EPG search is pending (SearchClickListener)
    private static final int REQUEST_EPG_SEARCH = 5671;
    /**
     * The request code of the settings activity, checked in onActivityResult.
     */
    private static final int REQUEST_SETTINGS = 5;

    // currentViewWindow
    private static final int WINDOW_TV = 3;
    private static final int WINDOW_VOD = 4;

    // playbackType
    private static final int PLAYBACK_LIVE = 1;
    private static final int PLAYBACK_ARCHIVE = 2;
    private static final int PLAYBACK_VOD = 3;
    private static final int PLAYBACK_RADIO = 4;

    // playbackState and playerState: counting the seconds of a live programme, reading the player's position, stopped
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_COUNTING = 2;
    private static final int STATE_POSITION = 3;
    private static final int STATE_STOPPED = 6;

    // navigationMode of the channel list: selecting a channel shows its details after the scrolling stops
    private static final int NAVIGATION_NONE = 0;
    private static final int NAVIGATION_PREVIEW = 1;

    /**
     * epgMode values: 0 means the guide is closed, EPG_DATES means the date list is open, and
     * EPG_PROGRAMS means the programme list shows.
     */
    private static final int EPG_DATES = 1;
    private static final int EPG_PROGRAMS = 2;

    /**
     * A fixed 24 hours. Day steps therefore add half a day and truncate, so they land on local
     * midnight even on 23- or 25-hour days.
     */
    private static final long DAY_MS = 24L * 3600L * 1000L;
    /**
     * How far back the date list and loadPreviousEpg reach.
     */
    private static final int ARCHIVE_DAYS = 14;
    private static final int OSD_HIDE_DELAY_MS = 5000;
    /**
     * Key presses that come within this time add up into one seek or shift.
     */
    private static final int SEEK_APPLY_DELAY_MS = 1500;

    private static final String PREF_ASPECT_MODE = "aspect_mode";
    private static final String TIME_FORMAT = "HH:mm";

    // aspect ratios of the fixed modes 4 to 7 and 9 of the aspect ratio dialog
    private static final double[] FIXED_RATIOS = {0, 0, 0, 0, 16.0 / 9.0, 16.0 / 10.0, 2.21, 2.35, 0, 4.0 / 3.0};

    /**
     * Indexed by text size level minus one.
     */
    private static final int[] THEMES = {R.style.Theme_Factor1, R.style.Theme_Factor2, R.style.Theme_Factor3,
            R.style.Theme_Factor4, R.style.Theme_Factor5, R.style.Theme_Factor6, R.style.Theme_Factor7,
            R.style.Theme_Factor8, R.style.Theme_Factor9};

    /**
     * Static, so it is shared by every instance of the activity. It is changed from outside
     * through setPaused.
     */
    private static boolean paused;

    // the ExoPlayer: the surface callback binds it, the channel switch hands it on
    SimpleExoPlayer exoPlayer;
    /**
     * WINDOW_TV or WINDOW_VOD. It decides which panel the back key, swipes and search key act on.
     */
    int currentViewWindow = WINDOW_TV;
    /**
     * Copied from durationSeconds by onProgressUpdated.
     */
    int duration;
    int durationSeconds;
    /**
     * Seconds into the programme or stream. startPlayer seeds it for live streams, seekTo sets it,
     * and onTimerTick zeroes it when a live programme ends.
     */
    int elapsedSeconds;
    int epgMode;
    /**
     * What the channel list shows: a group id, GROUP_RECENT, GROUP_RADIO or GROUP_SEARCH_RESULTS.
     * loadVodGroup and setListMode write to it as well.
     */
    int listMode = GROUP_ALL;
    int navigationMode = NAVIGATION_PREVIEW;
    int playbackState = STATE_IDLE;
    /**
     * The PLAYBACK_* value of the stream that plays now. It is 0 until the first stream starts.
     */
    int playbackType;
    /**
     * STATE_POSITION means the player may be asked for position, duration and tracks.
     * STATE_STOPPED marks a stream that onResume may restart.
     */
    int playerState = STATE_IDLE;
    /**
     * Holds REQUEST_EPG_SEARCH while an EPG search waits for its answer. onRequestCompleted sets
     * it back to 0 when the results arrive.
     */
    int requestCode;

    private int themeStyle = R.style.Theme_Factor4;

    // views
    private AspectFrameLayout videoFrame;
    private SurfaceHolder surfaceHolder;
    private View listPanel;
    private View epgPanel;
    private View vodPanel;
    private View infoPanel;
    private View controlsPanel;
    private View statusPanel;
    private View seekPanel;
    private View seekBack;
    private View seekForward;
    private GroupsListView groupsList;
    private ChannelsListView channelsList;
    private EPGListView epgList;
    private DayInArchiveListView dateList;
    private VODGroupsListView vodGroupsList;
    private GridView vodGrid;
    private VODPageListView vodPagesList;
    private TextView infoChannel;
    private TextView infoProgram;
    private TextView elapsedTime;
    private TextView durationTime;
    private TextView speedView;
    private TextView seekValue;
    private TextView seekTarget;
    private SeekBar seekBar;
    private PausePlayButton playPauseButton;
    private FavoriteButton favoriteButton;
    private ProgressBar loadingProgress;

    // adapters
    private ChannelGroupAdapter groupAdapter;
    private ChannelListAdapter channelAdapter;
    private ProgramAdapter programAdapter;
    private DateAdapter dateAdapter;
    private GroupAdapter vodGroupAdapter;
    private VodGridAdapter videoAdapter;
    private PageAdapter pageAdapter;

    // services and helpers
    private AppServices services;
    private EpgDatabase epgDatabase;
    private OsdOverlay osd;
    private PlaybackContext playbackContext;
    private ConnectionLostReceiver connectivityReceiver;
    private Handler uiHandler;
    private Handler timerHandler;
    private Handler seekHandler;
    private Handler stateHandler;
    private Handler playerHandler;
    private Handler statsHandler;
    private PlaybackTimerRunnable playbackRunner;
    private TrafficStatsUpdater statsUpdater;
    private HideViewsRunnable hideViewsRunnable;
    private ChannelLoadTask channelLoadTask;
    private GroupsDialog groupsDialog;
    private MenuDialog menuDialog;
    private MessageDialog messageDialog;
    private SpeechDialog speechDialog;
    private SpeechRecognizer speechRecognizer;

    // players
    private MediaPlayer mediaPlayer;
    private DefaultTrackSelector trackSelector;
    private DefaultBandwidthMeter bandwidthMeter;
    /**
     * True while a MediaPlayer waits to be prepared and started. stopPlayer clears it.
     */
    private boolean startPending;
    /**
     * Makes the saved audio track apply only on the first READY state of each new stream.
     */
    private boolean tracksRestored;
    /**
     * The URL of the stream now playing, shown by MediaInfo. stopPlayer empties it.
     */
    private String channelUrl = "";
    private int videoWidth;
    private int videoHeight;
    /**
     * The pixel aspect reported by ExoPlayer. The MediaPlayer path always sets 1.
     */
    private float pixelRatio = 1f;
    /**
     * Saved under PREF_ASPECT_MODE and read back in onCreate.
     */
    private int aspectMode;

    // what plays and what is pending
    private Channel currentChannel;
    /**
     * The channel under the list's selection, which may differ from the one that plays.
     */
    private Channel selectedChannel;
    /**
     * The channel whose guide is shown. onProgramsLoaded drops answers for any other channel.
     */
    private Channel epgChannel;
    /**
     * The channel whose URL has been requested. It becomes currentChannel in startStream.
     */
    private Channel pendingChannel;
    /**
     * The channel whose favourite mark the favourites question changes.
     */
    private Channel dialogSelection;
    /**
     * The programme being played from the archive. It is null for live streams.
     */
    private ChannelItem currentProgram;
    /**
     * A copy of the channel carrying the start, end and name of the archive programme that plays.
     */
    private Channel currentEntry;
    /**
     * The entry of a pending archive request. playChannel clears it for live requests.
     */
    private Channel pendingEntry;
    private Video pendingVideo;
    private int currentGroupId = GROUP_ALL;
    private int currentSelection = -1;
    /**
     * The channel id of the last playback request.
     */
    private int playbackId = -1;
    /**
     * Entered once and reused for every locked channel. Empty means the code has to be asked for.
     */
    private String parentalCode = "";
    /**
     * The archive start second of the pending request, or 0 for live.
     */
    private long pendingTime;
    private boolean pendingArchive;
    /**
     * Taken from the launch IntentData. When it is false, the last channel is not resumed.
     */
    private boolean autoPlay = true;
    /**
     * True until the first channel list has been shown, so only that first load resumes playback.
     */
    private boolean firstList = true;
    /**
     * -1 means no track has been chosen.
     */
    private int audioTrackIndex = -1;
    /**
     * The programme time, in seconds, at which the stream started: the archive start, or the wall
     * clock for live.
     */
    private long timeBase;
    /**
     * The elapsedRealtime reading taken when timeBase was set. getTimeOffset counts from it.
     */
    private long timeBaseClock;
    /**
     * The type and programme second of what played before a film; leaveVod restores both.
     */
    private int typeBeforeVod = PLAYBACK_LIVE;
    private long timeBeforeVod;
    /**
     * The end time whose passing onTimerTick has already handled, so its request goes out only
     * once.
     */
    private long programEndHandled;
    /**
     * True while holdPlayback has paused the playback for a message.
     */
    private boolean held;

    // seeking by keys: local seek seconds, and the shift of an archive stream that restarts it at another time
    private boolean seekActive;
    /**
     * The film seek in seconds, summed from key presses. It is set to 0 by the back key and
     * through setSeekSeconds.
     */
    private int seekSeconds;
    /**
     * The shift that applyArchiveShift applies, moved over from pendingShift by
     * ArchiveShiftHandler.
     */
    private long archiveShift;
    /**
     * Seconds summed from left and right presses that come within SEEK_APPLY_DELAY_MS of each
     * other.
     */
    private long pendingShift;
    /**
     * Counts the presses of the running shift, which picks a step of 60 or 300 s.
     */
    private int pendingSteps;

    // traffic counter
    private long lastRxBytes;
    private long lastRxTime;

    // programme guide
    private HashMap<Long, Long> dayStarts = new HashMap<Long, Long>();
    /**
     * For each channel, the day in seconds of the quiet request for yesterday's guide.
     * onProgramsLoaded removes the entry to learn where to save the answer.
     */
    private HashMap<Integer, Long> silentEpgDays = new HashMap<Integer, Long>();
    /**
     * The day, in seconds, of the last guide request. EPG answers are saved under it.
     */
    private long shownEpgDay;

    // video library
    private int vodGroupId = -1;
    private int vodPage = 1;
    private int vodPageCount = 1;
    /**
     * The grid position of the film in the detail dialog. videoAt steps from it.
     */
    private int detailIndex = -1;

    // list and focus state
    private boolean selectionLocked;
    /**
     * Set before the library's groups are replaced. Its selection listener reads it through
     * isIgnoringSelection.
     */
    private boolean ignoringSelection;
    /**
     * While true, a settled selection does not reload the guide.
     */
    private boolean scrolling;
    /**
     * False while the film detail dialog is open, and onItemClick then ignores every click.
     */
    private boolean uiEnabled = true;
    /**
     * Mirrors the loading indicator, kept by setLoadingState.
     */
    private boolean loading;
    private View lastFocusedView;

    // ------------------------------------------------------------------------------------------------ lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default level "4" picks THEMES[3], Theme_Factor4. Levels outside 1 to 9 keep the
        // themeStyle default.
        int level = AppSettings2.getTextSizeLevel(getApplicationContext());
        if (level >= 1 && level <= THEMES.length) {
            themeStyle = THEMES[level - 1];
        }
        // The theme, window flags and locale are all set before super.onCreate and setContentView,
        // so the layout inflates with them. requestWindowFeature must also come before the content
        // is set.
        setTheme(themeStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppSettings2.applyCurrentLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channels);
        startReceiver();

        services = AppServices.getInstance();
        // The activity registers as the services' listener, so answers reach onRequestCompleted
        // and onRequestFailed. onResume and onActivityResult register again, because other screens
        // and dialogs take the listener over.
        services.initialize(this);
        services.setListener(this);
        RequestTracker.getInstance().setActivity(this);

        epgDatabase = new EpgDatabase(this);
        epgDatabase.open();
        // Data older than now, in seconds, is dropped from the local database at each start.
        long sessionStart = System.currentTimeMillis() / 1000L;
        epgDatabase.deleteOldPrograms(sessionStart);
        epgDatabase.deleteOldReminders(sessionStart);
        epgDatabase.deleteOldCache(sessionStart);

        // Each Handler has one job: timerHandler runs the playback timer, seekHandler applies film
        // seeks (message 2), stateHandler applies archive shifts (message 1), playerHandler starts
        // a prepared MediaPlayer (message 1) and statsHandler runs the traffic counter.
        uiHandler = new ChannelsActivityHandler(this);
        timerHandler = new Handler();
        seekHandler = new Handler(new SeekCommitHandler(this));
        stateHandler = new Handler(new ArchiveShiftHandler(this));
        playerHandler = new Handler(new MediaPlayerHandler(this));
        statsHandler = new Handler();
        playbackRunner = new PlaybackTimerRunnable(this);
        statsUpdater = new TrafficStatsUpdater(this);
        hideViewsRunnable = new HideViewsRunnable(this);
        playbackContext = new PlaybackContext(this);
        bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        // The last aspect mode chosen, or 0 when none was saved.
        aspectMode = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_ASPECT_MODE, 0);

        // The views must be found first, because the set-up methods attach adapters and listeners
        // to them.
        findViews();
        setupTvLists();
        setupEpg();
        setupVod();
        setupPlayerViews();

        connectivityReceiver = new ConnectionLostReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // When there is no IntentData among the extras, autoPlay stays true and the OSD is not
        // forced open.
        IntentData launchData = readLaunchData(getIntent());
        if (launchData != null) {
            autoPlay = launchData.isAutoPlay();
            if (launchData.isShowControls()) {
                showOsd();
            }
        }
        // An empty store means the list was never loaded, so it is requested and
        // onChannelListLoaded runs when the answer comes. Otherwise the cached groups are shown at
        // once.
        if (services.getStore().getChannelGroups().isEmpty()) {
            showLoading();
            services.requestChannelListFirstTime();
        } else {
            onChannelListLoaded();
        }
        // A server message, if there is one, comes back as RequestType.MESSAGE and is shown by
        // showServerMessage.
        services.requestMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        services.initialize(this);
        services.setListener(this);
        RequestTracker.getInstance().setActivity(this);
        // The counter starts from the current reading, so the first rate covers only the time
        // since resume. Removing the updater before posting it keeps only one updater queued.
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastRxTime = SystemClock.elapsedRealtime();
        statsHandler.removeCallbacks(statsUpdater);
        statsHandler.postDelayed(statsUpdater, 1000L);
        if (playerState == STATE_STOPPED && currentChannel != null && playbackType != PLAYBACK_VOD) {
            // the stream was stopped in onStop: start the channel again where it was
            restartCurrent();
        }
    }

    @Override
    protected void onPause() {
        statsHandler.removeCallbacks(statsUpdater);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // A running film is only paused, so it can go on after the stop. Other streams end their
        // watch record, save where they were and release the player; STATE_STOPPED then tells
        // onResume to restart them.
        if (playbackType == PLAYBACK_VOD && playerState != STATE_IDLE && !paused) {
            getPlaybackControls(this).toggle();
        } else if (playbackType != PLAYBACK_VOD && playerState != STATE_IDLE) {
            RequestTracker.getInstance().dispatch(false, RequestType.NONE);
            saveResumePoint();
            stopPlayer();
            playerState = STATE_STOPPED;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // cleanUp runs before the receivers are unregistered, so no queued callback runs against
        // released players.
        cleanUp();
        unregisterReceiver(connectivityReceiver);
        stopReceiver();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        epgDatabase.close();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // Registers as the listener again, since the settings screen may have used the services
        // meanwhile.
        services.initialize(this);
        services.setListener(this);
        if (request == REQUEST_SETTINGS && data != null) {
            if (AppSettings.isResetRequested(data)) {
                // the parental level changed: the code has to be entered again
                parentalCode = "";
            }
            if (AppSettings.isReloadRequested(data)) {
                // The cached guide is cleared, so it is reloaded together with the new channel
                // list.
                epgDatabase.clearCache();
                showLoading();
                services.updateChannelList(true);
            }
            if (AppSettings.isRecordingChanged(data) && listMode == GROUP_RECENT) {
                showGroup(GROUP_RECENT);
            }
        }
    }

    // the IntentData that FontSizeRestartTask puts into the intent that restarts this activity
    private IntentData readLaunchData(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            // Setting the class loader lets the bundle unparcel the app's own IntentData class.
            extras.setClassLoader(getClassLoader());
            // The first IntentData value under any key is used. Without one, the method returns
            // null.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof IntentData) {
                    return (IntentData) value;
                }
            }
        }
        return null;
    }

    // releases the players and ends the running watch record; ExitConfirmDialog calls it before finishing
    public void cleanUp() {
        // Only a running stream has an open watch record and a position worth saving.
        if (playerState != STATE_IDLE && playerState != STATE_STOPPED) {
            RequestTracker.getInstance().dispatch(false, RequestType.NONE);
            saveResumePoint();
        }
        // All queued runnables and messages are dropped before the player is released, so no timer
        // tick touches a released player.
        uiHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
        stateHandler.removeCallbacksAndMessages(null);
        statsHandler.removeCallbacksAndMessages(null);
        stopPlayer();
        // The state becomes IDLE rather than STOPPED, so onResume does not restart the stream.
        playerState = STATE_IDLE;
    }

    // ChannelsExitConfirmDialog calls it before finishing
    public void shutdown() {
        cleanUp();
    }

    private void saveResumePoint() {
        // Radio and films are not resumed. An archive saves the programme second now shown, so
        // timeBase 1000 plus 300 s played saves 1300; live saves -1.
        if (currentChannel != null && playbackType != PLAYBACK_RADIO && playbackType != PLAYBACK_VOD) {
            long time = playbackType == PLAYBACK_ARCHIVE ? getTimeBase() + getTimeOffset() : -1L;
            new ChannelPreferences(this, currentChannel.getChannelId(), time).save(this);
        }
    }

    // ------------------------------------------------------------------------------------------------ views

    private void findViews() {
        videoFrame = findViewById(R.id.video_frame);
        listPanel = findViewById(R.id.list_panel);
        epgPanel = findViewById(R.id.epg_panel);
        vodPanel = findViewById(R.id.vod_panel);
        infoPanel = findViewById(R.id.info_panel);
        controlsPanel = findViewById(R.id.controls_panel);
        statusPanel = findViewById(R.id.status_panel);
        seekPanel = findViewById(R.id.seek_panel);
        seekBack = findViewById(R.id.seek_back);
        seekForward = findViewById(R.id.seek_forward);
        groupsList = findViewById(R.id.groups_list);
        channelsList = findViewById(R.id.channels_list);
        epgList = findViewById(R.id.epg_list);
        dateList = findViewById(R.id.date_list);
        vodGroupsList = findViewById(R.id.vod_groups_list);
        vodGrid = findViewById(R.id.vod_grid);
        vodPagesList = findViewById(R.id.vod_pages_list);
        infoChannel = findViewById(R.id.info_channel);
        infoProgram = findViewById(R.id.info_program);
        elapsedTime = findViewById(R.id.elapsed_time);
        durationTime = findViewById(R.id.duration_time);
        speedView = findViewById(R.id.speed_view);
        seekValue = findViewById(R.id.seek_value);
        seekTarget = findViewById(R.id.seek_target);
        seekBar = findViewById(R.id.seek_bar);
        playPauseButton = findViewById(R.id.play_pause);
        favoriteButton = findViewById(R.id.favorite_button);
        loadingProgress = findViewById(R.id.loading_progress);
        osd = new OsdOverlay((TextView) findViewById(R.id.osd_message), this, this);
    }

    private void setupPlayerViews() {
        surfaceHolder = ((SurfaceView) findViewById(R.id.video_surface)).getHolder();
        surfaceHolder.addCallback(new SurfaceCallback(this));
        videoFrame.setFocusable(true);
        videoFrame.setOnTouchListener(new SwipeHandler(this));
        findViewById(R.id.aspect_button).setOnClickListener(new VideoSizeClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        seekBar.setOnFocusChangeListener(new ChannelsFocusChangeListener(this));
        playPauseButton.setOnClickListener(new PlayToggleClickListener(this));
        favoriteButton.setOnClickListener(new ActivityClickListener(this));
        // the texts of the panels take their taps, which do not reach the video's swipes
        infoChannel.setOnClickListener(new ChannelsNoopClickListener(this));
        infoProgram.setOnClickListener(new NoopClickListener(this));
        speedView.setOnClickListener(new EmptyClickListener(this));
    }

    // shows the info, controls and status panels and hides them again after a while (HideViewsRunnable)
    private void showOsd() {
        infoPanel.setVisibility(View.VISIBLE);
        controlsPanel.setVisibility(View.VISIBLE);
        statusPanel.setVisibility(View.VISIBLE);
        // Removing the runnable first restarts the 5-second countdown on every call.
        uiHandler.removeCallbacks(hideViewsRunnable);
        uiHandler.postDelayed(hideViewsRunnable, OSD_HIDE_DELAY_MS);
    }

    // a request went to the server: the loading indicator shows through ChannelsActivityHandler
    private void showLoading() {
        // Message 2 with arg1 set to 1 goes through uiHandler. sendToTarget may be called from any
        // thread, and the handler then shows the indicator.
        uiHandler.obtainMessage(2, 1, 0).sendToTarget();
    }

    private void showTvList() {
        currentViewWindow = WINDOW_TV;
        vodPanel.setVisibility(View.GONE);
        listPanel.setVisibility(View.VISIBLE);
        // PostActivityRunnable posts back through a Handler created here on the UI thread, so its
        // work runs after this visibility change has been processed.
        new Thread(new PostActivityRunnable(this, new Handler())).start();
    }

    private void hideTvList() {
        listPanel.setVisibility(View.GONE);
        hideEpg();
        // Focus moves to the focusable video frame, since the list that held it is gone.
        videoFrame.requestFocus();
    }

    public boolean isListVisible() {
        // In the library, the library panel counts as the list.
        if (currentViewWindow == WINDOW_VOD) {
            return vodPanel.getVisibility() == View.VISIBLE;
        }
        return listPanel.getVisibility() == View.VISIBLE;
    }

    // ExitConfirmDialog asks whether the focus goes back to the list it came from
    public boolean shouldRestoreFocus() {
        return isListVisible();
    }

    public void SetFocusedView(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    public boolean isNavigationEnabled() {
        return uiEnabled;
    }

    // VideoDetailCancelListener: disabled while the video details are shown; enabled again when they are closed
    public void setUiEnabled(boolean enabled) {
        uiEnabled = enabled;
        if (enabled) {
            // showVideoDetails handed the services' listener to the detail dialog, so it is taken
            // back here.
            services.setListener(this);
        }
    }

    public boolean isBusy() {
        return loading;
    }

    public ContextThemeWrapper getDialogTheme() {
        return new ContextThemeWrapper(this, themeStyle);
    }

    // after a dialog closed: the focus goes back to where it was
    private void restoreFocus() {
        if (lastFocusedView != null) {
            // The request goes through a new thread to a UI-thread Handler, so it runs after the
            // closing dialog has released the focus.
            new Thread(new FocusRestorePoster(this, new Handler(), lastFocusedView)).start();
        }
    }

    private void rememberFocus() {
        View focused = getCurrentFocus();
        // The earlier view is kept when nothing has focus at the moment.
        if (focused != null) {
            lastFocusedView = focused;
        }
    }

    // ------------------------------------------------------------------------------------------------ keys

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down and acted on in onKeyUp, so a cancelled back press does
        // nothing.
        if (KeyCodes.isBackKey(keyCode)) {
            return true;
        }
        // The configurable key map from the service settings. It may be null, and every use below
        // checks it.
        CodeLookup codes = services.getSettings().getSettings().getKeyMap();
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || KeyCodes.isPlayKey(keyCode) || (codes != null && codes.matchesPlayPauseKey(keyCode))) {
            // Play and pause keys act only while a stream is set up, but they are consumed either
            // way.
            if (playerState != STATE_IDLE) {
                getPlaybackControls(this).toggle();
            }
            return true;
        }
        if (KeyCodes.isMenuKey(keyCode)) {
            showMenu();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_PROG_YELLOW) {
            if (currentViewWindow == WINDOW_VOD) {
                showVodSearch();
            } else {
                showSearch(this);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_GUIDE) {
            showEpg(this);
            return true;
        }
        // While a list is visible, only the keys below are taken here. All others go through super
        // to the lists.
        if (isListVisible()) {
            if (currentViewWindow == WINDOW_TV && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right from the channel list opens the guide, except in radio mode, which has no
                // guide. Right inside the programme guide opens the date list.
                if (channelsList.hasFocus() && epgMode == 0 && listMode != GROUP_RADIO) {
                    showEpg(this);
                    return true;
                }
                if (epgList.hasFocus() && epgMode == EPG_PROGRAMS) {
                    showDateList();
                    return true;
                }
            }
            if (currentViewWindow == WINDOW_VOD && keyCode == KeyEvent.KEYCODE_PROG_BLUE) {
                showPageDialog();
                return true;
            }
            if (currentViewWindow == WINDOW_TV && KeyCodes.isSearchKey(keyCode)) {
                showChannelSearch();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        // full screen
        if (currentViewWindow == WINDOW_VOD) {
            return onVodPlaybackKey(keyCode, event) || super.onKeyDown(keyCode, event);
        }
        // Up, channel-up and the mapped next and page-up keys go one channel on; switchChannel
        // wraps around at the end of the list.
        if (codes != null && (codes.matchesNextKey(keyCode) || codes.matchesPageUpKey(keyCode)) || KeyCodes.isChannelUpKey(keyCode)
                || keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            switchChannel(1);
            return true;
        }
        if (codes != null && (codes.matchesPreviousKey(keyCode) || codes.matchesPageDownKey(keyCode)) || KeyCodes.isChannelDownKey(keyCode)
                || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            switchChannel(-1);
            return true;
        }
        // A digit key opens the number dialog with that digit already typed, so KEYCODE_5 gives
        // "5". Zero is not in the range, so a number cannot start with 0.
        if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9) {
            showChannelNumberDialog(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (KeyCodes.isSearchKey(keyCode)) {
            showChannelSearch();
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_PROG_RED:
                showActionMenu();
                return true;
            case KeyEvent.KEYCODE_PROG_GREEN:
                showSeekDialog();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showTvList();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            // In full screen, left and right step the time; stepTime decides between a film seek
            // and an archive shift.
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                stepTime(-1);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                stepTime(1);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A cancelled back press is left to super.
        if (KeyCodes.isBackKey(keyCode) && !event.isCanceled()) {
            onBackKey();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns false for other keys, so onKeyDown passes them on to super.
     */
    private boolean onVodPlaybackKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showOsd();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                stepTime(-1);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                stepTime(1);
                return true;
            case KeyEvent.KEYCODE_PROG_RED:
                showActionMenu();
                return true;
            case KeyEvent.KEYCODE_PROG_GREEN:
                showSeekDialog();
                return true;
            default:
                return false;
        }
    }

    private void onBackKey() {
        // Back undoes one level at a time: an open seek panel first, then the library, the date
        // list, the guide, the channel list, and only then the exit question.
        if (seekPanel.getVisibility() == View.VISIBLE) {
            // The pending seek and shift messages are removed before their state is zeroed, so
            // nothing is applied. The timer that stepTime paused is posted again.
            seekHandler.removeMessages(2);
            stateHandler.removeMessages(1);
            hideSeekViews();
            seekActive = false;
            seekSeconds = 0;
            pendingShift = 0;
            pendingSteps = 0;
            timerHandler.postDelayed(playbackRunner, 1000L);
            return;
        }
        if (currentViewWindow == WINDOW_VOD) {
            if (vodPanel.getVisibility() != View.VISIBLE) {
                // back from a film to the library
                stopPlayback();
                vodPanel.setVisibility(View.VISIBLE);
                new Thread(new HandlerPostRunnable(this, new Handler())).start();
            } else {
                // Back from the library itself returns to TV.
                leaveVod();
            }
            return;
        }
        // Back from the date list returns to the programme list of the guide.
        if (dateList.getVisibility() == View.VISIBLE) {
            dateList.setVisibility(View.GONE);
            epgMode = EPG_PROGRAMS;
            new Thread(new ChannelsPostTask(this, new Handler())).start();
            return;
        }
        if (epgMode != 0) {
            hideEpg();
            new Thread(new ChannelsRefreshRunnable(this, new Handler())).start();
            return;
        }
        rememberFocus();
        // With a stream running, back only hides the list so the video shows. With nothing
        // playing, it asks whether to exit.
        if (listPanel.getVisibility() == View.VISIBLE) {
            if (playerState != STATE_IDLE && playerState != STATE_STOPPED) {
                hideTvList();
                return;
            }
            new ChannelsExitConfirmDialog(this, this, R.string.exit).show();
            return;
        }
        // In full screen, back always asks whether to exit.
        new ExitConfirmDialog(this, this, R.string.exit).show();
    }

    // the swipes over the video: up and down switch the channel, left and right show and hide the lists
    private static class SwipeHandler extends SwipeTouchListener {
        private final ChannelsActivity activity;

        SwipeHandler(ChannelsActivity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * A down swipe goes to the previous channel and an up swipe to the next, like the channel
         * keys.
         */
        @Override
        void onSwipeDown() {
            activity.switchChannel(-1);
        }

        @Override
        void onSwipeLeft() {
            if (activity.currentViewWindow == WINDOW_TV) {
                activity.hideTvList();
            }
        }

        @Override
        void onSwipeUp() {
            activity.switchChannel(1);
        }

        @Override
        void onSwipeRight() {
            if (activity.currentViewWindow == WINDOW_TV) {
                activity.showTvList();
            } else {
                // In the library, a right swipe shows the library panel again.
                activity.vodPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    // ------------------------------------------------------------------------------------------------ channel lists

    private void setupTvLists() {
        groupAdapter = new ChannelGroupAdapter(this, new ArrayList<ChannelList>());
        groupsList.setAdapter(groupAdapter);
        // ChannelSelectListener follows the D-pad selection of the groups list, while clicks go to
        // onItemClick.
        groupsList.setOnItemSelectedListener(new ChannelSelectListener(this, this, services));
        groupsList.setOnItemClickListener(this);
        groupsList.setOnFocusChangeListener(new GroupsListFocusListener(this));
        channelAdapter = new ChannelListAdapter(this, new ArrayList<Channel>());
        channelsList.setAdapter(channelAdapter);
        channelsList.setOnItemClickListener(this);
        channelsList.setOnFocusChangeListener(new ChannelFocusLostListener(this));
    }

    // the channel groups arrived: fill the groups list and show the current group
    private void onChannelListLoaded() {
        // Also runs after every later list update, so the current group is shown again with the
        // new data.
        ArrayList<ChannelList> groups = services.getStore().getChannelGroups();
        groupAdapter.setGroups(groups);
        groupAdapter.notifyDataSetChanged();
        if (currentViewWindow == WINDOW_TV) {
            showGroup(currentGroupId);
        }
        // Only the first load resumes playback; later reloads leave the stream as it is.
        if (firstList) {
            firstList = false;
            new Thread(new PostActivityRunnable(this, new Handler())).start();
            if (autoPlay) {
                resumeLastChannel();
            }
        }
    }

    // plays the channel that played when the activity stopped last time, or the first channel of the list
    private void resumeLastChannel() {
        ChannelPreferences preferences = new ChannelPreferences(this);
        preferences.load(this);
        // When isSet, the saved channel and time go to playArchive. When only isPartial, the saved
        // channel is looked up. If it is missing from the store, the first row of the shown list
        // plays live.
        if (preferences.isSet()) {
            playArchive(this, preferences.getChannelId(), preferences.getTime());
            return;
        }
        Channel channel = null;
        if (preferences.isPartial()) {
            channel = services.getStore().findChannel(preferences.getChannelId());
        }
        if (channel == null && channelAdapter.getCount() > 0) {
            channel = channelAdapter.getChannelAt(0);
        }
        if (channel != null) {
            openChannel(this, channel);
        }
    }

    // the channels of a group of the store; the favourites are the channel ids kept in ChannelSelectionStore
    private ArrayList<Channel> channelsOfGroup(int groupId) {
        ArrayList<Channel> result = new ArrayList<Channel>();
        if (groupId == GROUP_FAVORITES) {
            // Favourites follow the order of the stored ids, and ids that are no longer in the
            // store are skipped.
            for (Integer id : ChannelSelectionStore.getInstance().getIds(ContentType.TV)) {
                Channel channel = services.getStore().findChannel(id.intValue());
                if (channel != null) {
                    result.add(channel);
                }
            }
            return result;
        }
        // Only the first group with a matching id is used. An unknown id gives an empty list.
        for (ChannelList group : services.getStore().getChannelGroups()) {
            if (group.getGroupId() == groupId) {
                result.addAll(group.getChannels());
                break;
            }
        }
        return result;
    }

    // ChannelSelectListener: the group under the selection of the groups list
    public void setCurrentGroup(int groupId) {
        currentGroupId = groupId;
        groupAdapter.setSelectedId(groupId);
        groupAdapter.notifyDataSetChanged();
    }

    // the radio stations, each once: the copied group that collects all of them
    private static ArrayList<Channel> radioStations(ChannelRepository store) {
        // Returns an empty list when no copied group has the GROUP_ALL id.
        for (ChannelList group : store.getCopiedGroups()) {
            if (group.getGroupId() == GROUP_ALL) {
                return group.getChannels();
            }
        }
        return new ArrayList<Channel>();
    }

    // shows the channels of a group in the channel list
    public void showGroup(int groupId) {
        // The library group has no channel list.
        if (groupId == GROUP_VOD) {
            return;
        }
        listMode = groupId;
        navigationMode = NAVIGATION_PREVIEW;
        // The recent list shows the watch history from the database, newest first, with no preview
        // while scrolling.
        if (groupId == GROUP_RECENT) {
            navigationMode = NAVIGATION_NONE;
            channelAdapter.setEpgEntries(epgDatabase.getReminders(ChannelOrder.ORDER_BY_BEGIN_DESC));
        } else if (groupId == GROUP_RADIO) {
            navigationMode = NAVIGATION_NONE;
            // The cached stations show at once and a fresh list is requested. A RADIO_LIST answer
            // then replaces them.
            channelAdapter.setVisibleChannels(radioStations(services.getStore()));
            services.requestRadioList();
        } else {
            channelAdapter.setChannels(channelsOfGroup(groupId));
            // For other groups, the programmes running now are requested, and the EPG_CURRENT
            // answer redraws the list.
            requestCurrentPrograms();
        }
        channelAdapter.setSelectedChannelId(currentChannel != null ? currentChannel.getChannelId() : -1);
        channelAdapter.notifyDataSetChanged();
        // The playing channel is checked and selected when it is in the list. Otherwise the
        // selection goes to row 0, or to row 1 in the recent list.
        int position = currentChannel != null ? channelAdapter.findPositionById(currentChannel.getChannelId()) : -1;
        if (position >= 0) {
            channelsList.setItemChecked(position, true);
            channelsList.setSelection(position);
        } else if (channelAdapter.getCount() > 0) {
            channelsList.setSelection(listMode == GROUP_RECENT ? 1 : 0);
        }
    }

    // asks the server for the programmes running now on the channels of the list
    private void requestCurrentPrograms() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (Channel channel : channelAdapter.getChannels()) {
            // Rows with id -1 are left out, and no request is sent when none remain.
            if (channel.getChannelId() != -1) {
                ids.add(Integer.valueOf(channel.getChannelId()));
            }
        }
        if (!ids.isEmpty()) {
            services.requestEpgCurrent(ids);
        }
    }

    // GroupsListView: a group was chosen with the select key
    public void selectGroup(int groupId) {
        // The library group asks first through ActivityDialog before the library opens.
        if (groupId == GROUP_VOD) {
            rememberFocus();
            new ActivityDialog(this, this, R.string.vod).show();
            return;
        }
        setCurrentGroup(groupId);
        showGroup(groupId);
        new Thread(new ChannelsActivityPostRunnable(this, new Handler())).start();
    }

    // ChannelCancelListener: a group was picked in the groups dialog
    public void openGroup(int groupId) {
        if (currentViewWindow == WINDOW_VOD) {
            // Leaving the library first brings back what played before a film.
            leaveVod();
        }
        showTvList();
        selectGroup(groupId);
        int position = groupAdapter.findPositionById(groupId);
        if (position != groupsList.getSelectedItemPosition()) {
            // the selection that follows is no choice of the user (ChannelSelectListener)
            selectionLocked = true;
            groupsList.setSelection(position);
        }
    }

    public void handleGroupsLeftKey() {
        showMenu();
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    // the selection of the channel list has settled on a channel
    public void setSelectedChannel(Channel channel) {
        selectedChannel = channel;
        // The guide follows the selection only while it is open and the list is not scrolling, for
        // real channels and not in radio mode. It opens at today.
        if (epgMode != 0 && !scrolling && channel.getChannelId() != -1 && listMode != GROUP_RADIO) {
            epgChannel = channel;
            programAdapter.setDate(todayStart());
            refreshEpg();
        }
    }

    public void showChannelDetails(Channel channel) {
        // Rows with id -1 are not channels, so no details are shown for them.
        if (channel == null || channel.getChannelId() == -1) {
            return;
        }
        infoChannel.setText(channelLabel(channel));
        infoProgram.setText(programLabel(channel));
        favoriteButton.setChannel(channel);
        infoPanel.setVisibility(View.VISIBLE);
        uiHandler.removeCallbacks(hideViewsRunnable);
        uiHandler.postDelayed(hideViewsRunnable, OSD_HIDE_DELAY_MS);
    }

    // ChannelsListView: the selection came to the playing channel
    public void selectChannel(Channel channel) {
        selectedChannel = channel;
        channelAdapter.setSelectedChannelId(channel.getChannelId());
        showChannelDetails(channel);
    }

    public void refreshChannel(Channel channel) {
        channelAdapter.updateChannel(channel);
        channelAdapter.notifyDataSetChanged();
    }

    public boolean isCurrentChannel(int channelId) {
        return currentChannel != null && currentChannel.getChannelId() == channelId;
    }

    // after the channel list wrapped around: the details of the selected channel
    public void onChannelsListFocused() {
        Channel channel = (Channel) channelsList.getSelectedItem();
        if (channel != null) {
            setSelectedChannel(channel);
            showChannelDetails(channel);
        }
    }

    public void refreshSelection() {
        onChannelsListFocused();
    }

    private String channelLabel(Channel channel) {
        // A number of 0 or less is not shown. Number 5 with title "News" gives "5 News".
        if (channel.getChannelNumber() > 0) {
            return channel.getChannelNumber() + " " + channel.getTitle();
        }
        return channel.getTitle();
    }

    private String programLabel(Channel channel) {
        // Start and end are in seconds. The label reads "HH:mm - HH:mm name" in the default time
        // zone, or just the name when either time is missing.
        if (channel.getStartTime() > 0 && channel.getEndTime() > 0) {
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
            return format.format(new Date(channel.getStartTime() * 1000L)) + " - "
                    + format.format(new Date(channel.getEndTime() * 1000L)) + " " + channel.getName();
        }
        return channel.getName();
    }

    // the next or previous channel of the list plays
    private void switchChannel(int step) {
        int count = channelAdapter.getCount();
        if (count == 0) {
            return;
        }
        // The walk starts at the playing channel's row, or at -1 when that channel is not in the
        // list, wraps around and skips rows with id -1. With count 5, position 4 and step 1 it
        // reaches row 0; with position -1 and step -1 it reaches (-1 - 1 + 5) % 5 = 3. After count
        // steps without a channel it gives up.
        int position = currentChannel != null ? channelAdapter.findPositionById(currentChannel.getChannelId()) : -1;
        for (int i = 0; i < count; i++) {
            position = (position + step + count) % count;
            Channel channel = channelAdapter.getChannelAt(position);
            if (channel != null && channel.getChannelId() != -1) {
                channelsList.setSelection(position);
                openChannel(this, channel);
                return;
            }
        }
    }

    // a channel was chosen: protected channels ask for the code first
    private void playSelected(Channel channel) {
        if (channel == null || channel.getChannelId() == -1) {
            return;
        }
        if (listMode == GROUP_RADIO) {
            playRadio(channel);
            return;
        }
        // A new channel starts with no audio track chosen.
        audioTrackIndex = -1;
        // A locked channel asks for the code once. After that, the saved code goes along with each
        // request.
        if (channel.isParentalLock() && parentalCode.length() == 0) {
            showParentalCodeDialog(channel, false);
            return;
        }
        // The code is sent only for locked channels.
        playChannel(channel, channel.getChannelId(), 0L, false, channel.isParentalLock() ? parentalCode : "");
    }

    // an entry of the watch history or of the search results: its programme from the archive, or the channel live
    private void playEntry(Channel entry) {
        long now = System.currentTimeMillis() / 1000L;
        if (listMode == GROUP_RECENT) {
            ChannelInfo info = new ChannelInfo();
            info.setNumber(entry.getChannelId());
            // For a history row, the time offered is the end of the watch, or its start when the
            // end is not later.
            info.setStartTime(entry.getEndTime() > entry.getStartTime() ? entry.getEndTime() : entry.getStartTime());
            CheckBox checkBox = confirmBox(new RecentConfirmCheckedListener(this));
            showConfirmDialog(R.string.recent_programs, entry.getName(), checkBox, new ConfirmPrefToggleListener(this, checkBox, info));
            return;
        }
        // A programme that began in the past, on a channel whose isEnabled is set, plays from its
        // start. Anything else asks whether to play the channel live.
        if (entry.getStartTime() > 0 && entry.getStartTime() < now && entry.isEnabled()) {
            pendingEntry = entry;
            if (entry.isParentalLock() && parentalCode.length() == 0) {
                showArchiveCodeDialog(entry);
                return;
            }
            setChannelId(this, entry.getChannelId());
            playChannel(entry, entry.getChannelId(), entry.getStartTime(), entry.isEnabled(), entry.isParentalLock() ? parentalCode : "");
            return;
        }
        CheckBox checkBox = confirmBox(new ChannelConfirmCheckedListener(this));
        showConfirmDialog(R.string.channels, entry.getTitle(), checkBox, new ChannelsConfirmListener(this, checkBox, entry.getChannelId()));
    }

    public Channel findChannel(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        // A number is looked up as a channel number, so "12" finds channel 12, and a number with
        // no channel gives null. Any other text matches the first channel whose title contains it,
        // ignoring case, so "news" finds "News 24".
        try {
            return services.getStore().findChannelByNumber(Long.parseLong(text));
        } catch (NumberFormatException e) {
            String lower = text.toLowerCase(Locale.getDefault());
            for (Channel channel : services.getStore().getAllGroupChannels()) {
                if (channel.getTitle().toLowerCase(Locale.getDefault()).contains(lower)) {
                    return channel;
                }
            }
        }
        return null;
    }

    // the favourite mark of a channel, kept in ChannelSelectionStore and sent to the server
    private void toggleFavorite(Channel channel) {
        if (channel == null || channel.getChannelId() == -1) {
            return;
        }
        int id = channel.getChannelId();
        ChannelSelectionStore selection = ChannelSelectionStore.getInstance();
        // The mark is kept in three places, the selection store, the channel store and the Channel
        // object, and the server is then asked to update.
        boolean favorite = selection.contains(id, ContentType.TV);
        if (favorite) {
            selection.remove(id, ContentType.TV);
        } else {
            selection.addId(id, ContentType.TV);
        }
        services.getStore().setChannelFavorite(id, !favorite);
        channel.setFavorite(!favorite);
        favoriteButton.setChannel(channel);
        services.requestFavoritesUpdate();
        // In the favourites list the list is rebuilt, so the row appears or disappears.
        if (listMode == GROUP_FAVORITES) {
            showGroup(GROUP_FAVORITES);
        } else {
            channelAdapter.notifyDataSetChanged();
        }
    }

    // a film is marked or unmarked as a VOD favourite
    private void toggleFavoriteVideo(Video video) {
        ChannelSelectionStore selection = ChannelSelectionStore.getInstance();
        boolean favorite = selection.contains(video.getId(), ContentType.VOD);
        if (favorite) {
            selection.remove(video.getId(), ContentType.VOD);
        } else {
            selection.addId(video.getId(), ContentType.VOD);
        }
        video.setFavorite(!favorite);
        showFilmMark(video);
        videoAdapter.notifyDataSetChanged();
        // The argument is the new state of the mark.
        services.updateFavoriteVod(!favorite);
    }

    // the favourite button shows the VOD mark of the film
    private void showFilmMark(Video video) {
        if (ChannelSelectionStore.getInstance().contains(video.getId(), ContentType.VOD)) {
            favoriteButton.showFavoriteIcon();
        } else {
            favoriteButton.showIdleIcon();
        }
    }

    // ActivityClickListener (the favourite button): marks the playing film, or asks whether the mark of the
    // selected channel changes
    public void onButtonClick() {
        // During a film, the film's mark changes at once. For a channel, a question is shown
        // first, and the channel waits in dialogSelection.
        if (playbackType == PLAYBACK_VOD && pendingVideo != null) {
            toggleFavoriteVideo(pendingVideo);
            return;
        }
        // The selected row is used in preference to the playing channel.
        Channel channel = selectedChannel != null ? selectedChannel : currentChannel;
        if (channel == null) {
            return;
        }
        dialogSelection = channel;
        rememberFocus();
        AlertDialog.Builder builder = new ChannelsDialogBuilder(this, getDialogTheme());
        builder.setTitle(R.string.favorites);
        builder.setMessage(channel.getTitle());
        builder.setPositiveButton(android.R.string.ok, new ChannelsDialogClickListener(this));
        builder.setNegativeButton(android.R.string.cancel, new ChannelsNoopDialogListener(this));
        builder.setOnCancelListener(new ChannelsCancelListener(this));
        builder.show();
    }

    // ------------------------------------------------------------------------------------------------ playback

    // starts a channel live, or from time (seconds) when it has an archive; PlaybackContext hands on to it
    public void playChannel(Channel channel, int channelId, long time, boolean archive, String code) {
        // The code is used only for a locked channel, or when no channel is given. For an unlocked
        // channel, a code of "abc" is replaced by "".
        String protectCode = code != null && (channel == null || channel.isParentalLock()) ? code : "";
        boolean isProtected = protectCode.length() > 0;
        long now = System.currentTimeMillis() / 1000L;
        pendingChannel = channel;
        playbackId = channelId;
        // Archive playback only when it is asked for and the time lies in the past. A time of 0 or
        // in the future plays live.
        pendingArchive = archive && time > 0 && time < now;
        pendingTime = pendingArchive ? time : 0L;
        // A live request clears the pending entry. An archive request without an entry for this
        // channel builds one from the channel, with the requested start and no end.
        if (!pendingArchive) {
            pendingEntry = null;
        } else if ((pendingEntry == null || pendingEntry.getChannelId() != channelId) && channel != null) {
            pendingEntry = new Channel(channel);
            pendingEntry.setStartTime(time);
            pendingEntry.setEndTime(0);
        }
        showLoading();
        // A live request still waiting is cancelled, so fast channel switching sends only the last
        // request.
        uiHandler.removeCallbacks(channelLoadTask);
        if (pendingArchive) {
            services.requestArchiveUrl(channelId, time, isProtected, protectCode);
        } else {
            // Live requests go out after 300 ms, while archive requests are sent at once.
            channelLoadTask = new ChannelLoadTask(this, channelId, isProtected, protectCode);
            uiHandler.postDelayed(channelLoadTask, 300L);
        }
    }

    // an archive programme of the guide
    public void playProgram(Program program, Channel channel) {
        if (program == null || channel == null) {
            return;
        }
        // The entry carries the programme's times and title, so the info panel and the history
        // show the programme rather than the channel.
        Channel entry = new Channel(channel);
        entry.setStartTime(program.getStartTime());
        entry.setEndTime(program.getEndTime());
        entry.setName(program.getFullTitle());
        pendingEntry = entry;
        playChannel(channel, channel.getChannelId(), program.getStartTime(), channel.isEnabled(),
                channel.isParentalLock() ? parentalCode : "");
    }

    private void playRadio(Channel channel) {
        pendingChannel = channel;
        playbackId = channel.getChannelId();
        showLoading();
        // The answer arrives as URL_RADIO and is handled in onRequestCompleted.
        services.requestRadioUrl(channel.getChannelId());
    }

    // the stream URL of a requested playback arrived
    private void startStream(String url, int type) {
        // A missing URL shows an error on the OSD and leaves the current stream playing.
        if (url == null || url.length() == 0) {
            showMessage(this, getResources().getString(R.string.error));
            return;
        }
        // The watch record of the new stream starts with the type that matches what plays; radio
        // has no record.
        if (type != PLAYBACK_RADIO) {
            RequestTracker.getInstance().dispatch(true, type == PLAYBACK_VOD ? RequestType.VOD_FILM_URL
                    : type == PLAYBACK_ARCHIVE ? RequestType.URL_ARCHIVE : RequestType.URL);
        }
        // Going from TV into a film remembers the type and programme second to come back to.
        if (type == PLAYBACK_VOD && playbackType != PLAYBACK_VOD) {
            typeBeforeVod = playbackType;
            timeBeforeVod = getTimeBase() + getTimeOffset();
        }
        // The old player is released before any new state is set.
        stopPlayer();
        playbackType = type;
        channelUrl = url;
        if (type == PLAYBACK_VOD) {
            vodPanel.setVisibility(View.GONE);
            timeBase = 0L;
        } else {
            // The pending request becomes current. An archive plays from pendingTime, and live
            // from the current time.
            currentChannel = pendingChannel;
            currentEntry = type == PLAYBACK_ARCHIVE ? pendingEntry : null;
            currentProgram = currentEntry != null ? new ChannelItem(currentEntry, System.currentTimeMillis()) : null;
            timeBase = type == PLAYBACK_ARCHIVE ? pendingTime : System.currentTimeMillis() / 1000L;
        }
        timeBaseClock = SystemClock.elapsedRealtime();
        // Radio always plays on the MediaPlayer.
        startPlayer(url, type != PLAYBACK_RADIO && useExoPlayer());
        if (type != PLAYBACK_RADIO && type != PLAYBACK_VOD && currentChannel != null) {
            RequestTracker.getInstance().setRequest(currentChannel.getChannelId(), timeBase);
        }
        if (currentChannel != null && type != PLAYBACK_VOD) {
            // Marks the playing channel's row in the list; the position is -1 when the channel is
            // not in the shown group.
            setCurrentSelection(this, channelAdapter.findPositionById(currentChannel.getChannelId()));
            infoChannel.setText(channelLabel(currentChannel));
            infoProgram.setText(programLabel(currentEntry != null ? currentEntry : currentChannel));
            favoriteButton.setChannel(currentChannel);
            String title = currentEntry != null ? currentEntry.getName() : currentChannel.getName();
            runOnUiThread(new ChannelUpdateRunnable(this, currentProgram != null ? currentProgram.getStartTime()
                    : currentChannel.getStartTime(), title));
        } else if (type == PLAYBACK_VOD && pendingVideo != null) {
            infoChannel.setText(pendingVideo.getName());
            infoProgram.setText(pendingVideo.getDescription());
            showFilmMark(pendingVideo);
        }
        showOsd();
    }

    // ExoPlayer plays the TS and UDP streams; the others (HLS) and radio play on the MediaPlayer
    private boolean useExoPlayer() {
        // A null stream type (nothing saved) plays on the MediaPlayer.
        StreamType type = AppSettings2.getStreamType(this);
        return type == StreamType.TS || type == StreamType.UDP;
    }

    private void startPlayer(String url, boolean exo) {
        tracksRestored = false;
        videoWidth = 0;
        videoHeight = 0;
        if (exo) {
            // A new ExoPlayer is built for every stream, with its own track selector, this
            // activity as listener, the surface and the App's data source. It starts playing as
            // soon as it is ready.
            trackSelector = new DefaultTrackSelector(this);
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            player.addListener(this);
            exoPlayer = player;
            player.setVideoSurfaceHolder(surfaceHolder);
            DataSource.Factory factory = ((App) getApplication()).createDataSourceFactory(bandwidthMeter);
            player.setMediaSource(new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(url)));
            player.prepare();
            player.setPlayWhenReady(true);
        } else {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            try {
                // A bad URL or a data source error shows the message and releases the player.
                mediaPlayer.setDataSource(this, Uri.parse(url));
            } catch (Exception e) {
                showMessage(this, e.getMessage());
                stopPlayer();
                return;
            }
            // Radio needs no surface. Video is prepared here only when the surface is already
            // valid.
            startPending = true;
            if (playbackType == PLAYBACK_RADIO) {
                mediaPlayer.prepareAsync();
            } else if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.prepareAsync();
            }
            // else SurfaceCallback prepares it when the surface is created
        }
        // Live and radio streams count seconds, while archive streams and films read the player's
        // position.
        playerState = STATE_PREPARING;
        playbackState = playbackType == PLAYBACK_LIVE || playbackType == PLAYBACK_RADIO ? STATE_COUNTING : STATE_POSITION;
        elapsedSeconds = 0;
        // For live, the elapsed time starts at the seconds since the programme began, so start
        // 1000 and now 1600 give 600.
        if (playbackType == PLAYBACK_LIVE && currentChannel != null && currentChannel.getStartTime() > 0) {
            elapsedSeconds = (int) (System.currentTimeMillis() / 1000L - currentChannel.getStartTime());
        }
        programEndHandled = 0L;
        paused = false;
        playPauseButton.setInactive();
        // Old timer callbacks are removed and a new PlaybackTimerRunnable takes over, with its
        // first tick 1 s later.
        timerHandler.removeCallbacksAndMessages(null);
        setPlaybackRunner(this, new PlaybackTimerRunnable(this));
        timerHandler.postDelayed(playbackRunner, 1000L);
    }

    private void stopPlayer() {
        timerHandler.removeCallbacksAndMessages(null);
        // A prepared MediaPlayer that is still waiting to start is dropped.
        playerHandler.removeMessages(1);
        startPending = false;
        if (exoPlayer != null) {
            // The listener is removed before release, so no late event arrives from the released
            // player.
            exoPlayer.removeListener(this);
            exoPlayer.release();
            exoPlayer = null;
            trackSelector = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        channelUrl = "";
        playerState = STATE_IDLE;
        playbackState = STATE_IDLE;
    }

    // stops a film or channel that the user leaves, with its watch record
    private void stopPlayback() {
        // Films and radio have no watch record to end.
        if (playbackType != PLAYBACK_VOD && playbackType != PLAYBACK_RADIO && playerState != STATE_IDLE) {
            RequestTracker.getInstance().dispatch(false, RequestType.NONE);
        }
        stopPlayer();
    }

    // plays the current channel again (after onStop, or a new audio track or server)
    private void restartCurrent() {
        if (currentChannel == null) {
            return;
        }
        if (playbackType == PLAYBACK_RADIO) {
            playRadio(currentChannel);
            return;
        }
        String code = currentChannel.isParentalLock() ? parentalCode : "";
        // An archive restarts at the programme second already reached, with the same entry.
        if (playbackType == PLAYBACK_ARCHIVE) {
            pendingEntry = currentEntry;
            playChannel(currentChannel, currentChannel.getChannelId(), getTimeBase() + getTimeOffset(), true, code);
        } else {
            playChannel(currentChannel, currentChannel.getChannelId(), 0L, false, code);
        }
    }

    private void startMediaPlayer(MediaPlayer player) {
        // A player that finishes preparing after another stream has replaced it is ignored.
        if (player != mediaPlayer) {
            return;
        }
        player.start();
        playerState = STATE_POSITION;
        runOnUiThread(new DelayedPlayStartDefault(this, player));
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // The player goes through playerHandler, and stopPlayer can remove that message before it
        // starts.
        playerHandler.sendMessage(playerHandler.obtainMessage(1, player));
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        onPlaybackEnded();
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        showMessage(this, getResources().getString(R.string.error) + " " + what);
        // Returning true marks the error as handled, so the MediaPlayer does not call
        // onCompletion.
        playerState = STATE_STOPPED;
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        pixelRatio = 1f;
        applyAspectRatio();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            playerState = STATE_POSITION;
            setLoadingState(this, false);
            // The saved track is applied only on the first READY of a channel stream. A first
            // value of -1 means nothing is saved.
            if (!tracksRestored && currentChannel != null && playbackType != PLAYBACK_VOD) {
                // the audio track chosen for this channel in TrackSelectionView
                tracksRestored = true;
                Pair saved = epgDatabase.getAudioTrack(currentChannel.getChannelId());
                if (((Integer) saved.first).intValue() != -1) {
                    new ChannelSwitchRunnable(this, saved).run();
                }
            }
        } else if (state == Player.STATE_BUFFERING) {
            setLoadingState(this, true);
        } else if (state == Player.STATE_ENDED) {
            onPlaybackEnded();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        showMessage(this, getResources().getString(R.string.error) + " " + error.getMessage());
        playerState = STATE_STOPPED;
        setLoadingState(this, false);
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        videoWidth = size.width;
        videoHeight = size.height;
        pixelRatio = size.pixelWidthHeightRatio;
        applyAspectRatio();
    }

    // a film ends in the library, an archive programme goes on live
    private void onPlaybackEnded() {
        playerState = STATE_STOPPED;
        // A finished film returns to the library.
        if (playbackType == PLAYBACK_VOD) {
            stopPlayback();
            vodPanel.setVisibility(View.VISIBLE);
            new Thread(new HandlerPostRunnable(this, new Handler())).start();
        } else if (playbackType == PLAYBACK_ARCHIVE && currentChannel != null) {
            playChannel(currentChannel, currentChannel.getChannelId(), 0L, false,
                    currentChannel.isParentalLock() ? parentalCode : "");
        }
    }

    // pauses the player (PlayToggleClickListener, PlaybackContext)
    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playPauseButton.setActive();
        showOsd();
    }

    public void start() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        } else if (mediaPlayer != null && playerState == STATE_POSITION) {
            mediaPlayer.start();
        }
        playPauseButton.setInactive();
        showOsd();
    }

    // PlaybackContext: a message holds the playback, and it plays on when the message is closed (PlayToggleClickListener)
    void holdPlayback(boolean hold) {
        // Only a running, unpaused stream is paused, and held remembers that. On release, playback
        // resumes only if it was held and is still paused, so a pause the user made earlier stays.
        if (hold && !paused && playerState != STATE_IDLE) {
            held = true;
            new PlayToggleClickListener(this).onClick(playPauseButton);
        } else if (!hold && held) {
            held = false;
            if (paused) {
                new PlayToggleClickListener(this).onClick(playPauseButton);
            }
        }
    }

    public int getCurrentPosition() {
        if (exoPlayer != null) {
            return (int) exoPlayer.getCurrentPosition();
        }
        // The MediaPlayer is asked only once it has started; otherwise the position is 0.
        if (mediaPlayer != null && playerState == STATE_POSITION) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void seekTo(int position) {
        // Negative positions go to 0. elapsedSeconds follows the target, so 95500 ms gives 95.
        int target = position < 0 ? 0 : position;
        if (exoPlayer != null) {
            exoPlayer.seekTo(target);
        } else if (mediaPlayer != null && playerState == STATE_POSITION) {
            mediaPlayer.seekTo(target);
        }
        elapsedSeconds = target / 1000;
    }

    // left and right in full screen: a film seeks, an archive or live stream shifts in time
    private void stepTime(int direction) {
        // There is nothing to seek while idle or on radio.
        if (playerState == STATE_IDLE || playbackType == PLAYBACK_RADIO) {
            return;
        }
        // The playback timer pauses while keys are pressed. The message that applies the seek, or
        // the back key, starts it again.
        timerHandler.removeCallbacks(playbackRunner);
        seekActive = true;
        if (playbackType == PLAYBACK_VOD) {
            // A film moves 10 s per press. Three presses right and one left give +20 s, shown as
            // "+00:20".
            seekSeconds += direction * 10;
            seekValue.setText((seekSeconds >= 0 ? "+" : "-") + AppSettings2.formatDuration(Math.abs(seekSeconds)));
            // The target shown is never below 0.
            seekTarget.setText(AppSettings2.formatDuration(Math.max(0, getCurrentPosition() / 1000 + seekSeconds)));
            showSeekViews(direction);
            // Each press pushes the apply back by another 1.5 s.
            seekHandler.removeMessages(2);
            seekHandler.sendEmptyMessageDelayed(2, SEEK_APPLY_DELAY_MS);
            return;
        }
        // A channel without archive cannot shift, so the timer simply goes on.
        if (currentChannel == null || !currentChannel.isEnabled()) {
            seekActive = false;
            timerHandler.postDelayed(playbackRunner, 1000L);
            return;
        }
        // The shift is 60 s per press for the first five presses and 300 s from the sixth on.
        // Seven presses left give 5 × 60 + 2 × 300 = 900 s back.
        pendingSteps++;
        pendingShift += direction * 60 * (pendingSteps > 5 ? 5 : 1);
        long target = getTimeBase() + getTimeOffset() + pendingShift;
        long now = System.currentTimeMillis() / 1000L;
        // The shift cannot go past now. If the target lies 120 s ahead, 120 s are taken off the
        // shift so the target is exactly now.
        if (target > now) {
            pendingShift -= target - now;
            target = now;
        }
        seekValue.setText((pendingShift >= 0 ? "+" : "-") + AppSettings2.formatDuration(Math.abs(pendingShift)));
        seekTarget.setText(new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date(target * 1000L)));
        showSeekViews(direction);
        // Message 1 goes to ArchiveShiftHandler once the keys have been still for 1.5 s.
        stateHandler.removeMessages(1);
        stateHandler.sendEmptyMessageDelayed(1, SEEK_APPLY_DELAY_MS);
    }

    private void showSeekViews(int direction) {
        seekPanel.setVisibility(View.VISIBLE);
        seekBack.setVisibility(direction < 0 ? View.VISIBLE : View.INVISIBLE);
        seekForward.setVisibility(direction > 0 ? View.VISIBLE : View.INVISIBLE);
        seekValue.setVisibility(View.VISIBLE);
        seekTarget.setVisibility(View.VISIBLE);
    }

    private void hideSeekViews() {
        seekPanel.setVisibility(View.GONE);
        seekBack.setVisibility(View.GONE);
        seekForward.setVisibility(View.GONE);
        seekValue.setVisibility(View.GONE);
        seekTarget.setVisibility(View.GONE);
    }

    // the archive stream starts again at the shifted time (ArchiveShiftHandler)
    private void applyArchiveShift() {
        hideSeekViews();
        // There is nothing to apply when the shift sums to 0.
        if (currentChannel == null || archiveShift == 0L) {
            return;
        }
        long target = getTimeBase() + getTimeOffset() + archiveShift;
        long now = System.currentTimeMillis() / 1000L;
        // The shift is zeroed before playChannel, so a later restart does not apply it again.
        archiveShift = 0L;
        String code = currentChannel.isParentalLock() ? parentalCode : "";
        // A target within 10 s of now plays live; anything earlier plays from the archive at the
        // target.
        if (target >= now - 10) {
            playChannel(currentChannel, currentChannel.getChannelId(), 0L, false, code);
        } else {
            pendingEntry = currentEntry;
            playChannel(currentChannel, currentChannel.getChannelId(), target, true, code);
        }
    }

    // the seconds of the programme time that the stream has played: the base is where it started
    public long getTimeBase() {
        return timeBase;
    }

    public long getTimeOffset() {
        // For an archive stream that plays, the offset is the player's position in seconds.
        // Otherwise it is the wall time since the stream started, using elapsedRealtime, which
        // clock changes do not move. timeBase 1000 with position 95000 ms gives 1095.
        if (playbackType == PLAYBACK_ARCHIVE && playerState == STATE_POSITION) {
            return getCurrentPosition() / 1000;
        }
        return (SystemClock.elapsedRealtime() - timeBaseClock) / 1000L;
    }

    // RequestTracker: the watch of a channel ended; it goes into the watch history (the recent list)
    public void onRequestFinished(int channelId, long startTime, long endTime, boolean start, RequestType type) {
        // Watches shorter than 60 s are not recorded.
        if (endTime - startTime >= 60) {
            Channel channel = services.getStore().findChannel(channelId);
            ChannelInfo info = new ChannelInfo();
            info.setNumber(channelId);
            info.setStartTime(startTime);
            info.setEndTime(endTime);
            // When the channel is missing from the store, only the id and times are saved.
            if (channel != null) {
                info.setImageUrl(channel.getTitle());
                info.setDescription(currentEntry != null ? currentEntry.getName() : channel.getName());
                info.setGenre(channel.getBaseUrl());
                info.setFavorite(channel.isEnabled());
                info.setLocked(channel.isParentalLock());
                info.setColor(channel.getColor());
            }
            epgDatabase.saveReminder(info);
            // The recent list is rebuilt only when it is showing and start is set.
            if (listMode == GROUP_RECENT && start) {
                showGroup(GROUP_RECENT);
            }
        }
        Logger.info(type.name() + " " + channelId);
    }

    // aspect ratio modes of AspectRatioDialog: fits, fill, fixed ratios, the original size
    private void applyAspectRatio() {
        // Nothing can be done until the video size is known.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // The display ratio includes the pixel aspect. 720×576 with pixel ratio 16/15 gives 768 /
        // 576 ≈ 1.333.
        double videoRatio = (videoWidth * (double) pixelRatio) / videoHeight;
        View root = (View) videoFrame.getParent();
        int frameWidth = root.getWidth();
        int frameHeight = root.getHeight();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        double ratio = videoRatio;
        switch (aspectMode) {
            // Mode 1 fits the width and derives the height, so frame width 1920 and ratio 16/9
            // give a height of 1080.
            case 1:
                height = (int) (frameWidth / videoRatio);
                break;
            // Mode 2 fits the height and derives the width.
            case 2:
                width = (int) (frameHeight * videoRatio);
                break;
            // Mode 3 takes the frame's own ratio and keeps the video's ratio when the height is 0.
            case 3:
                ratio = frameHeight > 0 ? (double) frameWidth / frameHeight : videoRatio;
                break;
            // Mode 8 shows the video at its pixel size.
            case 8:
                width = videoWidth;
                height = videoHeight;
                break;
            default:
                // Modes 4 to 7 and 9 use FIXED_RATIOS. Modes whose entry is 0 keep the video
                // ratio.
                if (aspectMode < FIXED_RATIOS.length && FIXED_RATIOS[aspectMode] > 0) {
                    ratio = FIXED_RATIOS[aspectMode];
                }
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, android.view.Gravity.CENTER);
        videoFrame.setLayoutParams(params);
        if (ratio > 0) {
            videoFrame.setAspectRatio(ratio);
        }
    }

    // the next aspect ratio mode (VideoSizeClickListener)
    public void ChangeVideoSize(View view) {
        // Cycles through modes 0 to 9, so mode 9 goes to 0, and each step is saved.
        setAspectRatio(this, (aspectMode + 1) % FIXED_RATIOS.length, true);
    }

    // the audio tracks of the playback: TrackSelectionView or ExoAudioTrackDialog on the ExoPlayer,
    // the AudioTrackDialogs of ArchiveAudioTrackDialog, LiveAudioTrackDialog and VodAudioTrackDialog on the MediaPlayer
    public void AudiotrackSelect(View view) {
        DialogHolder holder = new DialogHolder();
        AlertDialog dialog = null;
        if (exoPlayer != null) {
            // On ExoPlayer, films and streams without a channel use ExoAudioTrackDialog. Channel
            // streams use TrackSelectionView, which keeps the choice for each channel.
            if (playbackType == PLAYBACK_VOD || currentChannel == null) {
                dialog = new ExoAudioTrackDialog(this, this, exoPlayer, -1, holder).create();
            } else {
                dialog = TrackSelectionView.createDialog(this, getResources().getString(R.string.audio_track), trackSelector, 1,
                        currentChannel.getChannelId(), -1, -1).first;
            }
        } else if (mediaPlayer != null && playerState == STATE_POSITION) {
            if (playbackType == PLAYBACK_LIVE) {
                dialog = new LiveAudioTrackDialog(this, this, mediaPlayer, audioTrackIndex, holder).create();
            } else if (playbackType == PLAYBACK_ARCHIVE) {
                dialog = new ArchiveAudioTrackDialog(this, this, mediaPlayer, audioTrackIndex, holder).create();
            } else {
                dialog = new VodAudioTrackDialog(this, this, mediaPlayer, audioTrackIndex, holder).create();
            }
        }
        if (dialog != null) {
            rememberFocus();
            // The holder gets the dialog before it is shown, so the track dialogs can dismiss it
            // themselves.
            holder.setDialog(dialog);
            dialog.show();
        }
    }

    // TrackSelectionView: the audio track chosen for a channel is kept for it
    public void onTrackSelected(int channelId, int groupIndex, int trackIndex) {
        // Read back by onPlaybackStateChanged at the next READY of this channel.
        epgDatabase.saveAudioTrack(channelId, groupIndex, trackIndex);
    }

    // the stream information, with the choice to keep the messages of the screen
    public void MediaInfo(View view) {
        StringBuilder text = new StringBuilder();
        if (currentChannel != null && playbackType != PLAYBACK_VOD) {
            text.append(channelLabel(currentChannel)).append('\n');
        } else if (pendingVideo != null) {
            text.append(pendingVideo.getName()).append('\n');
        }
        text.append(channelUrl).append('\n');
        if (videoWidth > 0) {
            text.append(videoWidth).append('x').append(videoHeight).append('\n');
        }
        // Shows elapsed and total time, both through formatDuration, so 65 and 3600 give "01:05 /
        // 1:00:00".
        text.append(AppSettings2.formatDuration(elapsedSeconds)).append(" / ").append(AppSettings2.formatDuration(durationSeconds));
        rememberFocus();
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(R.string.message);
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new ChannelsToggleListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(getDialogTheme());
        builder.setTitle(R.string.information);
        builder.setMessage(text.toString());
        builder.setView(checkBox);
        builder.setPositiveButton(android.R.string.ok, new PrefToggleListener(this, checkBox));
        builder.setNegativeButton(android.R.string.cancel, new ChannelsNoOpClickListener(this));
        builder.show();
    }

    // ------------------------------------------------------------------------------------------------ programme guide

    private void setupEpg() {
        programAdapter = new ProgramAdapter(this, new ArrayList<Program>());
        programAdapter.setDate(todayStart());
        epgList.setAdapter(programAdapter);
        epgList.setOnItemClickListener(this);
        epgList.setOnFocusChangeListener(new EpgListFocusListener(this));
        ArrayList<Date> dates = new ArrayList<Date>();
        long today = todayStart();
        // The dates run from 14 days back to tomorrow, 16 rows in all. Adding half a day before
        // truncating keeps each entry on its own local midnight.
        for (int i = ARCHIVE_DAYS; i >= -1; i--) {
            dates.add(new Date(dayStart(today - i * DAY_MS + DAY_MS / 2)));
        }
        dateAdapter = new DateAdapter(this, dates);
        dateList.setAdapter(dateAdapter);
        dateList.setOnItemClickListener(new EpgDateClickListener(this));
        dateList.setOnKeyListener(new EpgDateKeyListener(this));
    }

    private static long todayStart() {
        return AppUtils.truncateToDay(new Date()).getTime();
    }

    private static long dayStart(long millis) {
        return AppUtils.truncateToDay(new Date(millis)).getTime();
    }

    private void hideEpg() {
        epgMode = 0;
        epgPanel.setVisibility(View.GONE);
        dateList.setVisibility(View.GONE);
    }

    // reloads the guide of the guide's channel for the day of the programme adapter
    public void refreshEpg() {
        if (epgChannel == null) {
            return;
        }
        long day = programAdapter.getDate();
        int id = epgChannel.getChannelId();
        // The adapter date is in milliseconds, while the database and requests use seconds.
        long daySeconds = day / 1000L;
        // Remembered so that the EPG answer is saved under this day.
        shownEpgDay = daySeconds;
        // Past days already in the database are shown without a request. Today and later days are
        // always requested.
        if (day < todayStart() && epgDatabase.hasProgramRow(id, daySeconds)) {
            showPrograms(epgDatabase.getProgramsForChannel(id, daySeconds));
            return;
        }
        // The list empties and shows its loading state until onProgramsLoaded gets the answer.
        programAdapter.setPrograms(new ArrayList<Program>());
        programAdapter.notifyDataSetChanged();
        epgList.setLoading(true);
        if (day == todayStart()) {
            services.requestEpg(id, daySeconds);
            // For today, yesterday is also fetched quietly when it is not stored. Taking half a
            // day off midnight and truncating gives the previous local midnight. Only one quiet
            // day per channel is tracked.
            long yesterday = dayStart(day - DAY_MS / 2) / 1000L;
            if (!epgDatabase.hasProgramRow(id, yesterday)) {
                silentEpgDays.put(Integer.valueOf(id), Long.valueOf(yesterday));
                services.requestEpgSilent(id, yesterday);
            }
        } else {
            services.requestEpgDay(id, daySeconds);
        }
        updateEpg();
    }

    private void showPrograms(ArrayList<Program> programs) {
        programAdapter.setPrograms(programs != null ? programs : new ArrayList<Program>());
        // Channels without archive hide the past marker.
        programAdapter.setHidePastMarker(!epgChannel.isEnabled());
        // The archive programme that plays is selected when the guide shows its channel.
        if (currentProgram != null && isCurrentChannel(epgChannel.getChannelId())) {
            programAdapter.selectById(currentProgram.getStartTime());
        }
        programAdapter.notifyDataSetChanged();
        epgList.setLoading(false);
        epgList.applyScrollMode();
    }

    private void onProgramsLoaded(int channelId, ArrayList<Program> programs, RequestType type) {
        // A quiet answer is only stored, under the day remembered for its channel, and never
        // shown.
        if (type == RequestType.EPG_SILENT) {
            Long day = silentEpgDays.remove(Integer.valueOf(channelId));
            if (day != null && programs != null) {
                epgDatabase.savePrograms(channelId, day.longValue(), programs);
            }
            return;
        }
        // Only EPG answers are stored, under shownEpgDay. EPG_NO_DATABASE answers are shown but
        // not stored.
        if (type == RequestType.EPG && programs != null) {
            epgDatabase.savePrograms(channelId, shownEpgDay, programs);
        }
        // Answers for a channel that is no longer in the guide are dropped.
        if (epgChannel != null && epgChannel.getChannelId() == channelId) {
            showPrograms(programs);
        }
    }

    // EPGListView.jumpToTime: the guide of the day of utc (milliseconds of the date list)
    public void loadEpgAt(long utc) {
        programAdapter.setDate(dayStart(utc));
        refreshEpg();
    }

    public void loadNextEpg() {
        // Midnight plus 1.5 days, truncated, is the next local midnight. The guide goes no later
        // than tomorrow, matching the date list.
        long next = dayStart(programAdapter.getDate() + DAY_MS + DAY_MS / 2);
        if (next <= dayStart(todayStart() + DAY_MS + DAY_MS / 2)) {
            programAdapter.setDate(next);
            refreshEpg();
        }
    }

    public void loadPreviousEpg() {
        // Going back half a day from midnight and truncating gives the previous midnight. The
        // guide goes no earlier than 14 days back.
        long previous = dayStart(programAdapter.getDate() - DAY_MS / 2);
        if (previous >= dayStart(todayStart() - ARCHIVE_DAYS * DAY_MS + DAY_MS / 2)) {
            programAdapter.setDate(previous);
            refreshEpg();
        }
    }

    // selects the programme that runs now, or the one that plays from the archive
    public void scrollEpgToCurrent() {
        long now = System.currentTimeMillis() / 1000L;
        int position = -1;
        if (currentProgram != null && epgChannel != null && isCurrentChannel(epgChannel.getChannelId())) {
            // The playing archive programme is found by its start time, which serves as its id in
            // the adapter.
            position = programAdapter.indexOfId((int) currentProgram.getStartTime());
        }
        // Otherwise the programme running now is selected, or row 0 when there is none.
        if (position < 0) {
            Program program = programAdapter.findAtTime(now);
            position = program != null ? programAdapter.getPosition(program) : 0;
        }
        if (programAdapter.getCount() > 0) {
            epgList.setItemChecked(position, true);
            epgList.setSelection(position);
        }
    }

    // EpgDateKeyListener: a day was chosen in the date list; the date list follows the day of the guide
    public void updateEpg() {
        int position = dateAdapter.findPositionOfTime(programAdapter.getDate());
        if (position >= 0) {
            dateList.setItemChecked(position, true);
            dateList.setSelection(position);
        }
        epgPanel.setVisibility(View.VISIBLE);
    }

    private void showDateList() {
        epgMode = EPG_DATES;
        updateEpg();
        dateList.setVisibility(View.VISIBLE);
        dateList.requestFocus();
    }

    // PlaybackUpdateRunnable: the list panel shows, the guide and the date list as epgMode says
    public void updateViews() {
        listPanel.setVisibility(View.VISIBLE);
        epgPanel.setVisibility(epgMode != 0 ? View.VISIBLE : View.GONE);
        dateList.setVisibility(epgMode == EPG_DATES ? View.VISIBLE : View.GONE);
    }

    private void showProgramInfo(Program program) {
        String text = "<b>" + program.getFullTitle() + "</b>";
        if (program.getDescription() != null && program.getDescription().length() > 0) {
            text += "<br/>" + program.getDescription();
        }
        rememberFocus();
        new ChannelInfoDialog(this, this, text).show();
    }

    private void onProgramClicked(Program program) {
        if (program == null || epgChannel == null) {
            return;
        }
        long now = System.currentTimeMillis() / 1000L;
        // A programme running now plays the channel live.
        if (program.getStartTime() <= now && now < program.getEndTime()) {
            openChannel(this, epgChannel);
        } else if (program.getEndTime() <= now && epgChannel.isEnabled()) {
            if (epgChannel.isParentalLock() && parentalCode.length() == 0) {
                showProgramCodeDialog(program);
            } else {
                playProgram(program, epgChannel);
            }
        } else {
            showProgramInfo(program);
        }
    }

    // ------------------------------------------------------------------------------------------------ video library

    private void setupVod() {
        vodGroupAdapter = new GroupAdapter(this, new ArrayList<IndexLabel>());
        vodGroupsList.setAdapter(vodGroupAdapter);
        vodGroupsList.setOnItemSelectedListener(new VodGroupSelectionListener(this, this, services));
        vodGroupsList.setOnItemClickListener(this);
        videoAdapter = new VodGridAdapter(this, new ArrayList<Video>());
        vodGrid.setAdapter(videoAdapter);
        vodGrid.setOnItemClickListener(this);
        vodGrid.setOnItemLongClickListener(new VideoLongClickListener(this));
        vodGrid.setOnFocusChangeListener(new ChannelsFocusListener(this));
        pageAdapter = new PageAdapter(this, new ArrayList<Integer>());
        vodPagesList.setAdapter(pageAdapter);
        vodPagesList.setOnItemClickListener(this);
    }

    private void enterVod() {
        currentViewWindow = WINDOW_VOD;
        listPanel.setVisibility(View.GONE);
        hideEpg();
        vodPanel.setVisibility(View.VISIBLE);
        // The groups are requested the first time, or while no group has loaded yet. The answers
        // come back as VOD_INIT and VOD_FAVORITES_INIT.
        if (vodGroupAdapter.getCount() == 0 || vodGroupId == -1) {
            showLoading();
            services.requestVodInit();
            services.requestFavoritesInit();
        }
        new Thread(new VodGroupsFocusPoster(this, new Handler())).start();
    }

    private void leaveVod() {
        if (playbackType == PLAYBACK_VOD) {
            stopPlayback();
            // what played before the film starts again as what it was
            playbackType = typeBeforeVod;
            timeBase = timeBeforeVod;
            timeBaseClock = SystemClock.elapsedRealtime();
        }
        vodPanel.setVisibility(View.GONE);
        currentViewWindow = WINDOW_TV;
        listPanel.setVisibility(View.VISIBLE);
        showGroup(currentGroupId);
        new Thread(new ChannelsPostRunnable(this, new Handler())).start();
        // The channel plays again only when nothing plays, for example after a film was stopped
        // above.
        if (currentChannel != null && playerState == STATE_IDLE) {
            restartCurrent();
        }
    }

    private void loadVodGroup(int groupId, int page) {
        vodGroupId = groupId;
        vodPage = page;
        listMode = currentGroupId;
        vodGroupAdapter.setSelectedGroupId(groupId);
        vodGroupAdapter.notifyDataSetChanged();
        showLoading();
        // For favourites, the favourite list is refreshed first, and VOD_FAVORITES_INIT then asks
        // for the films of VOD_SELECTION.
        if (groupId == VOD_FAVORITES) {
            services.requestFavoritesInit();
        } else {
            services.requestMoviesData(groupId, page);
        }
    }

    private void onVideosLoaded(ArrayList<Video> videos, int pageCount) {
        videoAdapter.clearItems();
        videoAdapter.addAll(videos);
        videoAdapter.notifyDataSetChanged();
        // There is always at least one page, and pages are numbered from 1, so a count of 3 gives
        // [1, 2, 3].
        vodPageCount = pageCount < 1 ? 1 : pageCount;
        ArrayList<Integer> pages = new ArrayList<Integer>();
        for (int i = 1; i <= vodPageCount; i++) {
            pages.add(Integer.valueOf(i));
        }
        pageAdapter.setPageNumbers(pages);
        pageAdapter.notifyDataSetChanged();
        int position = pageAdapter.findPosition(vodPage);
        if (position >= 0) {
            vodPagesList.setItemChecked(position, true);
        }
        // An empty result sets vodPage to -1, which keeps showPageDialog from opening.
        if (videos.isEmpty()) {
            vodPage = -1;
        }
        new Thread(new ChannelsPageRunnable(this, new Handler())).start();
    }

    public void onVodGroupsLeft() {
        showMenu();
    }

    private void onVodGroupClicked(IndexLabel group) {
        switch (group.getIndex()) {
            case VOD_BACK_TO_TV:
                leaveVod();
                return;
            case VOD_SEARCH:
                showVodSearch();
                return;
            case VOD_VOICE_SEARCH:
                showSpeechDialog();
                return;
            default:
                loadVodGroup(group.getIndex(), 1);
                new Thread(new HandlerPostRunnable(this, new Handler())).start();
        }
    }

    private void onVideoClicked(Video video) {
        // Paging items move one page and clamp: previous never goes below 1 and next never above
        // the page count.
        if (video.isPreviousPageItem()) {
            previousVodPage(this);
            loadVodPage(this, vodPage < 1 ? 1 : vodPage);
        } else if (video.isNextPageItem()) {
            nextVodPage(this);
            loadVodPage(this, vodPage > vodPageCount ? vodPageCount : vodPage);
        } else {
            showVideoDetails(this, video);
        }
    }

    // VideoDetailDialog: the film before and after the one it shows
    public Video getNextVideo() {
        return videoAt(1);
    }

    public Video getPreviousVideo() {
        return videoAt(-1);
    }

    private Video videoAt(int step) {
        int position = detailIndex;
        // Walks from detailIndex, skipping paging items, and moves detailIndex to the film it
        // finds. At either end it returns null and leaves detailIndex as it was. With detailIndex
        // 0 and films at rows 1 and 2, next gives row 1.
        while (true) {
            position += step;
            if (position < 0 || position >= videoAdapter.getCount()) {
                return null;
            }
            Video video = videoAdapter.getItem(position);
            if (video != null && !video.isPreviousPageItem() && !video.isNextPageItem()) {
                detailIndex = position;
                return video;
            }
        }
    }

    private void showSpeechDialog() {
        // Does nothing without speech recognition. One recogniser is reused, and onDestroy
        // destroys it.
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            return;
        }
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        }
        rememberFocus();
        speechDialog = new SpeechDialog(this, this, speechRecognizer);
        speechDialog.setOnDismissListener(this);
        speechDialog.show();
        speechDialog.startListeningDelayed();
    }

    // SpeechDialog (DeferredRefreshRunnable): the recogniser of the speech dialog starts to listen
    public void startSpeechListening() {
        // Listens only while the speech dialog is still open.
        if (speechDialog != null && speechDialog.isShowing()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            speechRecognizer.startListening(intent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the speech dialog stops listening and cancels the recogniser. Closing the server
        // message sets the playback context inactive, which releases the hold set in
        // showServerMessage.
        if (dialog == speechDialog) {
            speechDialog.stopListening();
            speechRecognizer.cancel();
            speechDialog = null;
        } else if (dialog == messageDialog) {
            messageDialog = null;
            playbackContext.setState(playbackContext.getState().setActive(false).build());
        }
        // Focus returns for every dialog this activity listens to, including the page dialog.
        restoreFocus();
    }

    // ------------------------------------------------------------------------------------------------ lists

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All clicks are ignored while the film details are open.
        if (!uiEnabled) {
            return;
        }
        if (parent == channelsList) {
            Channel channel = channelAdapter.getChannelAt(position);
            if (channel == null) {
                return;
            }
            // History and search rows may be programmes, so they go through playEntry; other lists
            // play the channel.
            if (listMode == GROUP_RECENT || listMode == GROUP_SEARCH_RESULTS) {
                playEntry(channel);
            } else {
                openChannel(this, channel);
            }
        } else if (parent == groupsList && view.isInTouchMode()) {
            // the select key is handled by GroupsListView itself
            ChannelList group = groupAdapter.getGroup(position);
            if (group != null) {
                selectGroup(group.getGroupId());
            }
        } else if (parent == epgList) {
            onProgramClicked(programAdapter.getItem(position));
        } else if (parent == vodGroupsList) {
            IndexLabel group = vodGroupAdapter.getGroup(position);
            if (group != null) {
                onVodGroupClicked(group);
            }
        } else if (parent == vodGrid) {
            Video video = videoAdapter.getItem(position);
            if (video != null) {
                // detailIndex is set before the click is handled, so the detail dialog can step
                // from this film.
                detailIndex = position;
                onVideoClicked(video);
            }
        } else if (parent == vodPagesList) {
            Integer page = pageAdapter.getItem(position);
            if (page != null) {
                loadVodPage(this, page.intValue());
            }
        }
    }

    // ------------------------------------------------------------------------------------------------ menus and dialogs

    public void showMenu() {
        rememberFocus();
        // The audio track entry is offered only when a player can list tracks.
        menuDialog = new MenuDialog(this, this, true, hasAudioTracks(), false);
        menuDialog.setOnCancelListener(new MainMenuCancelListener(this));
        menuDialog.show();
    }

    private boolean hasAudioTracks() {
        return exoPlayer != null || (mediaPlayer != null && playerState == STATE_POSITION);
    }

    // the quick menu of the playback (ActionPopupMenu); its codes go to handleCommand
    private void showActionMenu() {
        rememberFocus();
        DrawableCache icons = DrawableCache.getInstance();
        ActionPopupMenu menu = new ActionPopupMenu(this, ActionPopupMenu.MODE_VERTICAL);
        menu.addItem(new PopupMenuItem(CMD_GROUPS, getResources().getString(R.string.channels), icons.getChannelsIcon()));
        menu.addItem(new PopupMenuItem(CMD_SEARCH, getResources().getString(R.string.vod_search), icons.getEpgIcon()));
        menu.addItem(new PopupMenuItem(CMD_AUDIO_TRACK, getResources().getString(R.string.audio_track), icons.getVideoIcon()));
        menu.addItem(new PopupMenuItem(CMD_ASPECT_RATIO, getResources().getString(R.string.aspect_ratio), icons.getAspectRatioIcon()));
        menu.addItem(new PopupMenuItem(CMD_MEDIA_INFO, getResources().getString(R.string.information), icons.getInfoIcon()));
        menu.addItem(new PopupMenuItem(CMD_FONT_SIZE, getResources().getString(R.string.font_size), icons.getFontSizeIcon()));
        menu.addItem(new PopupMenuItem(CMD_LANGUAGE, getResources().getString(R.string.txt_language), icons.getLanguageIcon()));
        menu.addItem(new PopupMenuItem(CMD_VOD, getResources().getString(R.string.vod), icons.getVodIcon()));
        menu.setActionListener(this);
        menu.setDismissListener(this);
        // The menu is anchored to the controls panel when it shows, and to the video otherwise.
        menu.show(controlsPanel.getVisibility() == View.VISIBLE ? controlsPanel : videoFrame);
    }

    @Override
    public void onItemPicked(ActionPopupMenu menu, int position, int code) {
        handleCommand(code);
    }

    // the quick menu closed without a choice
    @Override
    public void update() {
        restoreFocus();
    }

    // the commands of the quick menu and of the main menu (MainMenuCancelListener)
    public void handleCommand(int code) {
        switch (code) {
            case CMD_GROUPS:
                showChannelGroups(this);
                break;
            case CMD_SEARCH:
                showSearch(this);
                break;
            case CMD_ASPECT_RATIO:
                showAspectRatio(this);
                break;
            case CMD_AUDIO_TRACK:
                AudiotrackSelect(null);
                break;
            case CMD_MEDIA_INFO:
                MediaInfo(null);
                break;
            case CMD_FONT_SIZE:
                showFontSizeDialog();
                break;
            case CMD_LANGUAGE:
                new LanguageDialog(this).show();
                break;
            case CMD_SERVER:
                showServerDialog();
                break;
            case CMD_ARCHIVE_MESSAGE:
                showLoading();
                services.requestArchiveMessage();
                break;
            case CMD_VOD:
                enterVod();
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }

    // ActivityDialog: the confirmation to open the video library
    public void handleCode(int code) {
        handleCommand(code);
    }

    private void showFontSizeDialog() {
        rememberFocus();
        DialogHolder holder = new DialogHolder();
        AlertDialog dialog = new ChannelFontSizeDialog(this, this, holder, AppSettings2.getTextSizeValue(this)).create();
        holder.setDialog(dialog);
        dialog.show();
    }

    private void showServerDialog() {
        rememberFocus();
        DialogHolder holder = new DialogHolder();
        ServerSelectAction builder = new ServerSelectAction(this, this, holder);
        // The action object serves as both the cancel button and the cancel listener.
        builder.setNegativeButton(R.string.cancel, builder);
        builder.setOnCancelListener(builder);
        AlertDialog dialog = builder.create();
        holder.setDialog(dialog);
        dialog.show();
    }

    // the language of the app: the default one or English; the activity starts again in it
    private static class LanguageDialog extends LanguageDialogBuilder {
        private final ChannelsActivity activity;

        LanguageDialog(ChannelsActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onLanguageSelected(int selected) {
            // Choice 1 means English. Any other choice clears the saved language, so the device
            // language is used.
            String code = selected == 1 ? "en" : "";
            AppUtils.setAppLocale(activity, code);
            // The server is told the resolved code, so an empty choice sends the device's
            // language.
            activity.services.setLanguage(AppSettings2.getLocaleCodeFor(activity, code));
            Intent intent = new Intent(activity.getApplicationContext(), ChannelsActivity.class);
            // The activity is started again with CLEAR_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    // the channel number typed with the number keys; ChannelNumberKeyListener switches to it
    private static class NumberDialog extends ChannelNumberDialog {
        private final ChannelsActivity activity;

        NumberDialog(ChannelsActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onChannelNumberEntered(long number) {
            switchToChannel(activity, number);
        }
    }

    private void showChannelNumberDialog(String digits) {
        rememberFocus();
        // The text field is looked up after show, once the dialog's content exists. The first
        // digit goes in and the cursor is placed after it.
        AlertDialog dialog = new NumberDialog(this).create();
        dialog.show();
        EditText input = dialog.findViewById(R.id.channel);
        input.setText(digits);
        input.setSelection(digits.length());
        input.setOnKeyListener(new ChannelNumberKeyListener(this, input, dialog));
    }

    // the dialogs with a text field use the layout of the code prompt (password and info)
    private View inflateInput(int inputType) {
        View view = LayoutInflater.from(this).inflate(R.layout.protected_channel, null);
        // 0 keeps the input type defined in the layout.
        if (inputType != 0) {
            ((EditText) view.findViewById(R.id.password)).setInputType(inputType);
        }
        return view;
    }

    // the code of a protected channel, live or with its programme from the archive
    private void showParentalCodeDialog(Channel channel, boolean archive) {
        rememberFocus();
        View view = inflateInput(0);
        EditText input = view.findViewById(R.id.password);
        TextView info = view.findViewById(R.id.info);
        info.setText(channel.getTitle());
        input.setOnEditorActionListener(new DoneKeyEditorListener(this));
        AlertDialog.Builder builder = new ChannelsDialogBuilder(this, getDialogTheme());
        builder.setTitle(R.string.enter_code);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new ParentalCodeRecordListener(this, view, new StringBuilder(), channel, archive));
        builder.setNegativeButton(android.R.string.cancel, new ParentalCodeCancelListener(this));
        AlertDialog dialog = builder.create();
        // The dialog is shown 10 ms later and the field focused 200 ms later, once the dialog is
        // up.
        new Handler().postDelayed(new FocusEditRunnable(this, input), 200L);
        new Handler().postDelayed(new DialogShowRunnable(this, dialog), 10L);
    }

    private void showArchiveCodeDialog(Channel entry) {
        rememberFocus();
        View view = inflateInput(0);
        EditText input = view.findViewById(R.id.password);
        TextView info = view.findViewById(R.id.info);
        info.setText(entry.getName());
        input.setOnEditorActionListener(new ArchiveCodeEnterKeyListener(this));
        AlertDialog.Builder builder = new ChannelsDialogBuilder(this, getDialogTheme());
        builder.setTitle(R.string.enter_code);
        builder.setView(view);
        // A fresh buffer is created for each dialog.
        builder.setPositiveButton(android.R.string.ok, new ArchiveCodeClickListener(this, view, new StringBuilder(), entry));
        builder.setNegativeButton(android.R.string.cancel, new ActivityNoOpClickListener(this));
        AlertDialog dialog = builder.create();
        new Handler().postDelayed(new FocusEditTextRunnable(this, input), 200L);
        new Handler().postDelayed(new ArchiveCodeDialogShowTask(this, dialog), 10L);
    }

    private void showProgramCodeDialog(Program program) {
        rememberFocus();
        View view = inflateInput(0);
        EditText input = view.findViewById(R.id.password);
        TextView info = view.findViewById(R.id.info);
        info.setText(program.getFullTitle());
        input.setOnEditorActionListener(new EnterKeyEditorListener(this));
        AlertDialog.Builder builder = new ChannelsDialogBuilder(this, getDialogTheme());
        builder.setTitle(R.string.enter_code);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new ProgramCodeClickListener(this, view, new StringBuffer(), program));
        builder.setNegativeButton(android.R.string.cancel, new ProgramCodeCancelListener(this));
        AlertDialog dialog = builder.create();
        new Handler().postDelayed(new EditTextFocusTask(this, input), 200L);
        new Handler().postDelayed(new DialogShowTask(this, dialog), 10L);
    }

    // a channel by its number or name (ChannelSearchWatcher shows what is found while typing)
    private void showChannelSearch() {
        rememberFocus();
        View view = inflateInput(InputType.TYPE_CLASS_TEXT);
        EditText input = view.findViewById(R.id.password);
        TextView info = view.findViewById(R.id.info);
        input.addTextChangedListener(new ChannelSearchWatcher(this, info, input));
        input.setOnEditorActionListener(new ChannelsEnterKeyListener(this));
        AlertDialog.Builder builder = new ChannelsDialogBuilder(this, getDialogTheme());
        builder.setTitle(R.string.channels);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new ChannelSearchListener(this, input));
        builder.setNegativeButton(android.R.string.cancel, new ChannelSearchCancelListener(this));
        AlertDialog dialog = builder.create();
        new Handler().postDelayed(new ChannelsInputFocusTask(this, input), 200L);
        new Handler().postDelayed(new ChannelsDialogShowTask(this, dialog), 10L);
    }

    private void showVodSearch() {
        rememberFocus();
        View view = inflateInput(InputType.TYPE_CLASS_TEXT);
        EditText input = view.findViewById(R.id.password);
        AlertDialog.Builder builder = new ChannelsDialogBuilder(this, getDialogTheme());
        builder.setTitle(R.string.vod_search);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new SearchDialogClickListener(this, input));
        builder.setNegativeButton(android.R.string.cancel, new ChannelsDialogListener(this));
        AlertDialog dialog = builder.create();
        new Handler().postDelayed(new ChannelsTextFocusTask(this, input), 200L);
        new Handler().postDelayed(new SearchDialogShowTask(this, dialog), 10L);
    }

    // the second of the film or archive programme to go to
    private void showSeekDialog() {
        // Only films and archive streams can jump to a second.
        if (playerState == STATE_IDLE || playbackType == PLAYBACK_LIVE || playbackType == PLAYBACK_RADIO) {
            return;
        }
        rememberFocus();
        View view = inflateInput(InputType.TYPE_CLASS_NUMBER);
        EditText input = view.findViewById(R.id.password);
        TextView info = view.findViewById(R.id.info);
        info.setText(AppSettings2.formatDuration(getCurrentPosition() / 1000));
        AlertDialog.Builder builder = new AlertDialog.Builder(getDialogTheme());
        builder.setTitle(R.string.start);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new SeekInputListener(this, input));
        builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener(this));
        AlertDialog dialog = builder.create();
        new Handler().postDelayed(new FocusEditTextRunnable(this, input), 200L);
        // Shown at once, unlike the code dialogs, which are posted.
        dialog.show();
    }

    // the "don't ask again" box of a question; the listener of the question saves it
    private CheckBox confirmBox(CompoundButton.OnCheckedChangeListener checkedListener) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(R.string.no);
        checkBox.setOnCheckedChangeListener(checkedListener);
        return checkBox;
    }

    private void showConfirmDialog(int title, String message, CheckBox checkBox, DialogInterface.OnClickListener positive) {
        rememberFocus();
        AlertDialog.Builder builder = new AlertDialog.Builder(getDialogTheme());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setView(checkBox);
        builder.setPositiveButton(android.R.string.ok, positive);
        builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(this));
        builder.show();
    }

    // the page of the video library, chosen with left and right (PageNavKeyListener)
    private void showPageDialog() {
        // -1 means the last load of the library was empty.
        if (vodPage == -1) {
            return;
        }
        rememberFocus();
        TextView label = new TextView(this);
        label.setPadding(24, 24, 24, 24);
        // vod_page is a format string that takes the page number.
        label.setText(String.format(getResources().getString(R.string.vod_page), Integer.valueOf(vodPage)));
        AlertDialog dialog = new AlertDialog.Builder(getDialogTheme()).setView(label).create();
        dialog.setOnKeyListener(new PageNavKeyListener(this, vodPageCount, label));
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    // the server's message holds the playback until it is closed
    private void showServerMessage(Option message, boolean archive) {
        // No dialog is shown for a missing or empty label.
        if (message == null || message.getLabel() == null || message.getLabel().length() == 0) {
            return;
        }
        rememberFocus();
        messageDialog = new MessageDialog(this, this);
        // An archive message closes only with Enter. A normal message holds the playback while it
        // is shown, and its value is confirmed to the server.
        if (archive) {
            messageDialog.setOnKeyListener(new DismissOnEnterKeyListener(this));
        } else {
            messageDialog.setOnKeyListener(new ChannelsKeyDismissListener(this));
            playbackContext.setState(playbackContext.getState().setActive(true).build());
            services.showConfirmMessage(message.getValue());
        }
        messageDialog.setOnDismissListener(this);
        messageDialog.show();
        messageDialog.setMessage(message);
    }

    // ------------------------------------------------------------------------------------------------ service responses

    @Override
    public void onRequestFailed(ServiceResponse state) {
        // The loading indicator goes off for every failure.
        setLoadingState(this, false);
        if (state == null) {
            Toast.makeText(this, getResources().getString(R.string.internal_error), Toast.LENGTH_LONG).show();
            return;
        }
        state.showErrorToast(this);
        epgList.setLoading(false);
        // KeywordFilter decides which error codes end the screen.
        if (new KeywordFilter().containsIgnoreCase(state.getErrorCode())) {
            // the session is no longer valid: back to the login
            finish();
        }
    }

    @Override
    public void onRequestCompleted(ServiceResponse state) {
        setLoadingState(this, false);
        // Only ChannelRepository answers are handled, and getLoadState tells which request the
        // store is answering.
        if (!(state instanceof ChannelRepository)) {
            return;
        }
        ChannelRepository store = (ChannelRepository) state;
        RequestType type = store.getLoadState();
        if (type == RequestType.CHANNEL_LIST || type == RequestType.CHANNEL_LIST_FIRST_TIME) {
            onChannelListLoaded();
        } else if (type == RequestType.URL || type == RequestType.URL_PROTECTED) {
            // The URL comes from a different getter for each type: title for live and archive,
            // summary for radio and description for films.
            startStream(store.getTitle(), PLAYBACK_LIVE);
        } else if (type == RequestType.URL_ARCHIVE || type == RequestType.URL_PROTECTED_ARCHIVE) {
            startStream(store.getTitle(), PLAYBACK_ARCHIVE);
        } else if (type == RequestType.URL_RADIO) {
            startStream(store.getSummary(), PLAYBACK_RADIO);
        } else if (type == RequestType.VOD_FILM_URL) {
            startStream(store.getDescription(), PLAYBACK_VOD);
        } else if (type == RequestType.EPG || type == RequestType.EPG_NO_DATABASE || type == RequestType.EPG_SILENT) {
            onProgramsLoaded(store.getChannelId(), store.getPrograms(store.getChannelId()), type);
        } else if (type == RequestType.EPG_CURRENT) {
            channelAdapter.notifyDataSetChanged();
            if (currentChannel != null && playbackType == PLAYBACK_LIVE) {
                infoProgram.setText(programLabel(currentChannel));
            }
        } else if (type == RequestType.EPG_SEARCH) {
            // Search answers count only while a search is waiting.
            if (requestCode == REQUEST_EPG_SEARCH) {
                requestCode = 0;
                showSearchResults(store.getChannels());
            }
        } else if (type == RequestType.FAVORITES_GET || type == RequestType.FAVORITES_UPDATE) {
            if (listMode == GROUP_FAVORITES) {
                showGroup(GROUP_FAVORITES);
            }
        } else if (type == RequestType.RADIO_LIST || type == RequestType.UPDATE_RADIO_LIST) {
            if (listMode == GROUP_RADIO) {
                channelAdapter.setVisibleChannels(radioStations(store));
                channelAdapter.notifyDataSetChanged();
            }
        } else if (type == RequestType.VOD_INIT) {
            // Set before the groups change, so the selection that follows does not load a group.
            ignoringSelection = true;
            vodGroupAdapter.setGroups(store.getTemplateGroups());
            vodGroupAdapter.notifyDataSetChanged();
            // The first arrival loads all films. In every case, the groups list selects the group
            // shown.
            if (vodGroupId == -1) {
                loadVodGroup(VOD_ALL, 1);
            }
            vodGroupsList.setSelection(vodGroupAdapter.findPositionById(vodGroupId));
        } else if (type == RequestType.VOD_MOVIES_GENRE || type == RequestType.VOD_GET_MOVIES_DATA) {
            onVideosLoaded(store.getVideos(), store.getPageCount());
        } else if (type == RequestType.VOD_FAVORITES_INIT) {
            // Favourite films are requested only when the favourites group is the one open.
            if (vodGroupId == VOD_FAVORITES) {
                services.requestMoviesData(VOD_SELECTION, vodPage);
            }
        } else if (type == RequestType.MESSAGE) {
            showServerMessage(store.getQuery(false), false);
        } else if (type == RequestType.ARCHIVE_MESSAGE) {
            showServerMessage(store.getQuery(true), true);
        } else if (type == RequestType.LOGOUT) {
            finish();
        }
        // Message 1 goes to the UI handler after every answer that got this far.
        uiHandler.sendEmptyMessage(1);
    }

    // the programmes found by the EPG search, under a header line
    private void showSearchResults(ArrayList<Channel> found) {
        if (currentViewWindow != WINDOW_TV) {
            leaveVod();
        }
        listPanel.setVisibility(View.VISIBLE);
        hideEpg();
        listMode = GROUP_SEARCH_RESULTS;
        navigationMode = NAVIGATION_NONE;
        // The list is rebuilt with a header row first, so the first result sits at row 1 and is
        // selected.
        channelAdapter.reset();
        channelAdapter.addSeparator(getResources().getString(R.string.vod_search));
        for (Channel channel : found) {
            channelAdapter.add(channel);
        }
        channelAdapter.notifyDataSetChanged();
        channelsList.setSelection(1);
        new Thread(new ChannelUpdatePoster(this, new Handler())).start();
    }

    // ------------------------------------------------------------------------------------------------ accessors

    static void setSeekActive(ChannelsActivity a, boolean active) {
        a.seekActive = active;
    }

    static void setPendingShift(ChannelsActivity a, long shift) {
        a.pendingShift = shift;
    }

    // MediaPlayerHandler: the prepared MediaPlayer starts
    static void startPreparedPlayer(ChannelsActivity a, MediaPlayer player) {
        a.startMediaPlayer(player);
    }

    static void applyDialogSelection(ChannelsActivity a, Channel channel) {
        a.toggleFavorite(channel);
    }

    // ArchiveAudioTrackDialog: the audio track chosen for the MediaPlayer is selected on it
    static void bindPlayer(ChannelsActivity a, MediaPlayer player) {
        if (player != null) {
            // The track is applied on the UI thread, and only when a player exists.
            a.runOnUiThread(new PlayerStartRunnable(a, player));
        }
    }

    static void restoreLastFocus(ChannelsActivity a) {
        a.restoreFocus();
    }

    static void setArchiveShift(ChannelsActivity a, long shift) {
        a.archiveShift = shift;
    }

    static View getSeekBackView(ChannelsActivity a) {
        return a.seekBack;
    }

    // SeekInputListener: a film or archive programme goes to the second typed
    static void applySeekInput(ChannelsActivity a, long seconds) {
        // Negative seconds are ignored, and 90 goes to 90000 ms.
        if (seconds >= 0) {
            a.seekTo((int) (seconds * 1000L));
        }
        a.restoreFocus();
    }

    static void setStartPending(ChannelsActivity a, boolean pending) {
        a.startPending = pending;
    }

    static void setSeekSeconds(ChannelsActivity a, int seconds) {
        a.seekSeconds = seconds;
    }

    static View getSeekForwardView(ChannelsActivity a) {
        return a.seekForward;
    }

    static ListView getChannelListView(ChannelsActivity a) {
        return a.channelsList;
    }

    static AppServices getServices(ChannelsActivity a) {
        return a.services;
    }

    static String getChannelUrl(ChannelsActivity a) {
        return a.channelUrl;
    }

    static MenuDialog getMenuDialog(ChannelsActivity a) {
        return a.menuDialog;
    }

    static OsdOverlay getOsd(ChannelsActivity a) {
        return a.osd;
    }

    static View getControlsPanel(ChannelsActivity a) {
        return a.controlsPanel;
    }

    static Channel getCurrentChannel(ChannelsActivity a) {
        return a.currentChannel;
    }

    static int getAudioTrackIndex(ChannelsActivity a) {
        return a.audioTrackIndex;
    }

    static ChannelItem getCurrentProgram(ChannelsActivity a) {
        return a.currentProgram;
    }

    static int getCurrentSelection(ChannelsActivity a) {
        return a.currentSelection;
    }

    static ListView getDateList(ChannelsActivity a) {
        return a.dateList;
    }

    static HashMap<Long, Long> getDayStarts(ChannelsActivity a) {
        return a.dayStarts;
    }

    static Channel getDialogSelection(ChannelsActivity a) {
        return a.dialogSelection;
    }

    static TextView getDurationView(ChannelsActivity a) {
        return a.durationTime;
    }

    static TextView getElapsedTimeView(ChannelsActivity a) {
        return a.elapsedTime;
    }

    static ProgramAdapter getEpgAdapter(ChannelsActivity a) {
        return a.programAdapter;
    }

    static EPGListView getEpgView(ChannelsActivity a) {
        return a.epgList;
    }

    // the list that has the focus: the guide while it is open, else the channel list
    static View getFocusView(ChannelsActivity a) {
        return a.epgMode != 0 ? a.epgList : a.channelsList;
    }

    static Handler getHandler(ChannelsActivity a) {
        return a.timerHandler;
    }

    static View getInfoPanel(ChannelsActivity a) {
        return a.infoPanel;
    }

    static View getLastFocusedView(ChannelsActivity a) {
        return a.lastFocusedView;
    }

    static long getLastRxBytes(ChannelsActivity a) {
        return a.lastRxBytes;
    }

    static long getLastRxTime(ChannelsActivity a) {
        return a.lastRxTime;
    }

    static MediaPlayer getMediaPlayer(ChannelsActivity a) {
        return a.mediaPlayer;
    }

    static View getGroupsList(ChannelsActivity a) {
        return a.groupsList;
    }

    static View getVodPagesList(ChannelsActivity a) {
        return a.vodPagesList;
    }

    static String getParentalCode(ChannelsActivity a) {
        return a.parentalCode;
    }

    static PlaybackContext getPlaybackContext(ChannelsActivity a) {
        return a.playbackContext;
    }

    static PausePlayButton getPlaybackControls(ChannelsActivity a) {
        return a.playPauseButton;
    }

    static int getPlaybackId(ChannelsActivity a) {
        return a.playbackId;
    }

    static PlaybackTimerRunnable getPlaybackRunner(ChannelsActivity a) {
        return a.playbackRunner;
    }

    // the player that plays, ExoPlayer or MediaPlayer
    static Object getPlayer(ChannelsActivity a) {
        // ExoPlayer takes precedence. The result is null when neither player exists.
        if (a.exoPlayer != null) {
            return a.exoPlayer;
        }
        return a.mediaPlayer;
    }

    // milliseconds: of the film or archive stream, of the running programme when live
    static int getPlayerDuration(ChannelsActivity a, Object player) {
        // Live and radio report the running programme's length, so start 1000 and end 4600 give
        // 3600000 ms. Without both times they report 0.
        if (a.playbackType == PLAYBACK_LIVE || a.playbackType == PLAYBACK_RADIO) {
            Channel channel = a.currentChannel;
            if (channel != null && channel.getEndTime() > channel.getStartTime() && channel.getStartTime() > 0) {
                return (int) ((channel.getEndTime() - channel.getStartTime()) * 1000L);
            }
            return 0;
        }
        long value = 0L;
        if (player instanceof SimpleExoPlayer) {
            value = ((SimpleExoPlayer) player).getDuration();
        } else if (player instanceof MediaPlayer && a.playerState == STATE_POSITION) {
            value = ((MediaPlayer) player).getDuration();
        }
        // When the player knows no duration, the current programme's getId minus getStartTime,
        // times 1000, is used if it is positive.
        if (value <= 0L && a.currentProgram != null && a.currentProgram.getId() > a.currentProgram.getStartTime()) {
            value = (a.currentProgram.getId() - a.currentProgram.getStartTime()) * 1000L;
        }
        // A negative or unknown duration, such as ExoPlayer's C.TIME_UNSET, gives 0.
        return value > 0L ? (int) value : 0;
    }

    static Channel getEpgChannel(ChannelsActivity a) {
        return a.epgChannel;
    }

    static ProgressBar getSeekBar(ChannelsActivity a) {
        return a.seekBar;
    }

    // the list mode of the video search
    static int getListMode(ChannelsActivity a) {
        return a.listMode;
    }

    static GroupsDialog getSelectionDialog(ChannelsActivity a) {
        return a.groupsDialog;
    }

    static TextView getSpeedView(ChannelsActivity a) {
        return a.speedView;
    }

    static Handler getStatsHandler(ChannelsActivity a) {
        return a.statsHandler;
    }

    static View getStatusPanel(ChannelsActivity a) {
        return a.statusPanel;
    }

    static DefaultTrackSelector getTrackSelector(ChannelsActivity a) {
        return a.trackSelector;
    }

    static GridView getVideoList(ChannelsActivity a) {
        return a.vodGrid;
    }

    static SurfaceHolder getVideoSurfaceHolder(ChannelsActivity a) {
        return a.surfaceHolder;
    }

    static int getVodPage(ChannelsActivity a) {
        return a.vodPage;
    }

    static View getSeekValueView(ChannelsActivity a) {
        return a.seekValue;
    }

    static void setPendingSteps(ChannelsActivity a, int steps) {
        a.pendingSteps = steps;
    }

    static boolean isExoPlayerActive(ChannelsActivity a) {
        return a.exoPlayer != null;
    }

    static boolean isIgnoringSelection(ChannelsActivity a) {
        return a.ignoringSelection;
    }

    static boolean isLoading(ChannelsActivity a) {
        return a.loading;
    }

    static boolean isPaused() {
        return paused;
    }

    static boolean isSelectionLocked(ChannelsActivity a) {
        return a.selectionLocked;
    }

    static boolean isSeekActive(ChannelsActivity a) {
        return a.seekActive;
    }

    // VodGroupSelectionListener: the group under the selection of the video library's groups list
    static void selectVodGroup(ChannelsActivity a, int groupId) {
        // Action items and the group already loaded do not reload.
        if (groupId != VOD_BACK_TO_TV && groupId != VOD_SEARCH && groupId != VOD_VOICE_SEARCH && groupId != a.vodGroupId) {
            a.loadVodGroup(groupId, 1);
        }
    }

    static View getVodGroupsList(ChannelsActivity a) {
        return a.vodGroupsList;
    }

    static int getSeekSeconds(ChannelsActivity a) {
        return a.seekSeconds;
    }

    // the video library opens instead of the channel lists
    static void leaveTvList(ChannelsActivity a) {
        a.listPanel.setVisibility(View.GONE);
        a.hideEpg();
    }

    static void loadVodPage(ChannelsActivity a, int page) {
        if (a.listMode == VOD_SEARCH) {
            // the search results come in one list
            return;
        }
        a.vodPage = page;
        a.showLoading();
        // The favourites group pages through VOD_SELECTION.
        if (a.vodGroupId == VOD_FAVORITES) {
            a.services.requestMoviesData(VOD_SELECTION, page);
        } else {
            a.services.requestMoviesData(a.vodGroupId, page);
        }
    }

    static void logEvent(ChannelsActivity a, String event) {
        Logger.info(event);
    }

    static void applyArchiveShift(ChannelsActivity a) {
        a.applyArchiveShift();
    }

    static void nextVodPage(ChannelsActivity a) {
        a.vodPage++;
    }

    // ChannelsConfirmListener: the channel of a search result plays live
    static void onConfirmAccepted(ChannelsActivity a, int channelId) {
        Channel channel = a.services.getStore().findChannel(channelId);
        if (channel != null) {
            a.playSelected(channel);
        }
    }

    // the channel list lost the focus: its scrolling ends and the details hide after a while
    static void onFocusLost(ChannelsActivity a) {
        a.scrolling = false;
        a.uiHandler.removeCallbacks(a.hideViewsRunnable);
        a.uiHandler.postDelayed(a.hideViewsRunnable, OSD_HIDE_DELAY_MS);
    }

    static void onProgressUpdated(ChannelsActivity a) {
        a.duration = a.durationSeconds;
    }

    // ServerSelectAction: the channel plays again from the new server
    static void onServerDialogClosed(ChannelsActivity a) {
        a.restoreFocus();
        // Restarts only when something was playing.
        if (a.playerState != STATE_IDLE) {
            a.restartCurrent();
        }
    }

    // live: when the programme has ended the channels' programmes are asked for again
    static void onTimerTick(ChannelsActivity a) {
        Channel channel = a.currentChannel;
        long now = System.currentTimeMillis() / 1000L;
        // Fires once per programme end: programEndHandled stops the ticks after end 4600 from
        // asking again.
        if (channel != null && channel.getEndTime() > 0 && now >= channel.getEndTime()
                && a.programEndHandled != channel.getEndTime()) {
            a.programEndHandled = channel.getEndTime();
            a.elapsedSeconds = 0;
            ArrayList<Integer> ids = new ArrayList<Integer>();
            ids.add(Integer.valueOf(channel.getChannelId()));
            a.services.requestEpgCurrent(ids);
        }
    }

    static void openChannel(ChannelsActivity a, Channel channel) {
        a.playSelected(channel);
    }

    static View getSeekPanel(ChannelsActivity a) {
        return a.seekPanel;
    }

    // ConfirmPrefToggleListener and the resume: the channel from a time of its archive
    static void playArchive(ChannelsActivity a, int channelId, long startTime) {
        Channel channel = a.services.getStore().findChannel(channelId);
        if (channel == null) {
            return;
        }
        // A locked channel asks for the code with an entry that carries the start time, and the
        // archive flag is set for it.
        if (channel.isParentalLock() && a.parentalCode.length() == 0) {
            Channel entry = new Channel(channel);
            entry.setStartTime(startTime);
            a.showParentalCodeDialog(entry, true);
            return;
        }
        setChannelId(a, channelId);
        // ChannelPlayRunnable starts the playback 200 ms later.
        a.uiHandler.postDelayed(new ChannelPlayRunnable(a, startTime, channel), 200L);
    }

    // ParentalCodeRecordListener: live, or from the start time of the channel entry when record is set
    static void playChannel(ChannelsActivity a, Channel channel, String code, boolean record) {
        if (record) {
            a.playChannel(channel, channel.getChannelId(), channel.getStartTime(), true, code);
        } else {
            a.playChannel(channel, channel.getChannelId(), 0L, false, code);
        }
    }

    // LiveAudioTrackDialog: the channel starts again with another audio track of the MediaPlayer
    static void playChannel(ChannelsActivity a, Channel channel, int groupIndex, int trackIndex) {
        if (channel == null) {
            return;
        }
        // The track index is kept before the restart, so the new stream can use it.
        a.audioTrackIndex = trackIndex;
        a.playChannel(channel, channel.getChannelId(), 0L, false, channel.isParentalLock() ? a.parentalCode : "");
    }

    static void playVideo(ChannelsActivity a, Video video, String code) {
        // The detail dialog may hold the listener, so it is taken back for the film URL answer.
        a.services.setListener(a);
        a.pendingVideo = video;
        a.audioTrackIndex = -1;
        a.showLoading();
        a.services.requestFilmUrl(video.getId(), code != null ? code : "");
    }

    static void previousVodPage(ChannelsActivity a) {
        a.vodPage--;
    }

    // PlaybackUpdateRunnable: the guide of the playing channel opens at the day of the playing programme
    static void refreshProgram(ChannelsActivity a) {
        if (a.currentProgram == null || a.currentChannel == null) {
            return;
        }
        // The stored day is in seconds and is turned into local midnight. Today is used when no
        // day is stored.
        Long day = a.dayStarts.get(Long.valueOf(a.currentProgram.getId()));
        a.epgChannel = a.currentChannel;
        a.epgMode = EPG_PROGRAMS;
        a.programAdapter.setDate(day != null ? dayStart(day.longValue() * 1000L) : todayStart());
        a.refreshEpg();
    }

    static boolean isStartPending(ChannelsActivity a) {
        return a.startPending;
    }

    static void seekTo(ChannelsActivity a, int seconds) {
        a.seekTo(seconds * 1000);
    }

    // ChannelSearchListener: the channel found plays and is selected in the list of all channels
    static void selectChannel(ChannelsActivity a, int channelId) {
        Channel channel = a.services.getStore().findChannel(channelId);
        if (channel == null) {
            return;
        }
        // A channel outside the shown group first switches the list to all channels.
        if (a.channelAdapter.findPositionById(channelId) < 0) {
            a.setCurrentGroup(GROUP_ALL);
            a.showGroup(GROUP_ALL);
        }
        int position = a.channelAdapter.findPositionById(channelId);
        if (position >= 0) {
            a.channelsList.setSelection(position);
        }
        a.playSelected(channel);
    }

    static void setAspectRatio(ChannelsActivity a, int mode, boolean save) {
        a.aspectMode = mode;
        a.applyAspectRatio();
        a.osd.showAspectMode(mode);
        // Saved only for a change by the user, which also returns the focus.
        if (save) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(a).edit();
            editor.putInt(PREF_ASPECT_MODE, mode);
            editor.commit();
            a.restoreFocus();
        }
    }

    static void setChannelId(ChannelsActivity a, int channelId) {
        a.playbackId = channelId;
    }

    static void setAudioTrackIndex(ChannelsActivity a, int index) {
        a.audioTrackIndex = index;
    }

    // the playing channel is marked at its position in the list
    static void setCurrentSelection(ChannelsActivity a, int position) {
        a.currentSelection = position;
        a.channelAdapter.setSelectedChannelId(a.currentChannel != null ? a.currentChannel.getChannelId() : -1);
        a.channelAdapter.notifyDataSetChanged();
        // Only rows in range are checked, so -1 checks nothing.
        if (position >= 0 && position < a.channelAdapter.getCount()) {
            a.channelsList.setItemChecked(position, true);
        }
    }

    static void setIgnoringSelection(ChannelsActivity a, boolean ignoring) {
        a.ignoringSelection = ignoring;
    }

    static void setLastRxBytes(ChannelsActivity a, long bytes) {
        a.lastRxBytes = bytes;
    }

    static void setLastRxTime(ChannelsActivity a, long time) {
        a.lastRxTime = time;
    }

    static void setListMode(ChannelsActivity a, int mode) {
        a.listMode = mode;
        a.vodGroupAdapter.setSelectedGroupId(mode);
        a.vodGroupAdapter.notifyDataSetChanged();
    }

    // ChannelsActivityHandler: the loading indicator
    static void setLoadingState(ChannelsActivity a, boolean loading) {
        a.loading = loading;
        a.loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    static void setParentalCode(ChannelsActivity a, String code) {
        a.parentalCode = code != null ? code : "";
    }

    static void setPaused(boolean value) {
        paused = value;
    }

    static void setPlaybackRunner(ChannelsActivity a, PlaybackTimerRunnable runner) {
        a.playbackRunner = runner;
    }

    // SeekBarChangeListener: the timer waits while the seek bar is moved and runs again after
    static void setSeeking(ChannelsActivity a, boolean seeking) {
        setSeekActive(a, seeking);
        // The timer restarts 1 s after the seek bar is released.
        if (!seeking) {
            a.timerHandler.removeCallbacks(a.playbackRunner);
            a.timerHandler.postDelayed(a.playbackRunner, 1000L);
        }
    }

    static void setSelectionLocked(ChannelsActivity a, boolean locked) {
        a.selectionLocked = locked;
    }

    static void setVodPage(ChannelsActivity a, int page) {
        a.vodPage = page;
    }

    static void showAspectRatio(ChannelsActivity a) {
        DialogHolder holder = new DialogHolder();
        AlertDialog dialog = new ChannelsAspectRatioDialog(a, a, holder, a.aspectMode).create();
        holder.setDialog(dialog);
        dialog.show();
    }

    static void showChannelGroups(ChannelsActivity a) {
        a.rememberFocus();
        a.groupsDialog = new GroupsDialog(a, a, a.services.getStore().getChannelGroups(), a.currentGroupId);
        a.groupsDialog.setOnCancelListener(new ChannelCancelListener(a));
        a.groupsDialog.show();
    }

    // the guide of the selected or playing channel; an archive programme opens at its day
    static void showEpg(ChannelsActivity a) {
        // The guide shows over the TV list, so the library is left first.
        if (a.currentViewWindow != WINDOW_TV) {
            a.leaveVod();
        }
        a.listPanel.setVisibility(View.VISIBLE);
        a.epgPanel.setVisibility(View.VISIBLE);
        a.epgMode = EPG_PROGRAMS;
        // During archive playback, the guide opens through HandlerPostChannelsRunnable instead.
        if (a.currentProgram != null && a.playbackType == PLAYBACK_ARCHIVE) {
            new Thread(new HandlerPostChannelsRunnable(a, new Handler())).start();
            return;
        }
        // The selected row is used only while the channel list has focus. Otherwise the selected
        // channel is used, then the playing one.
        Channel channel = (Channel) a.channelsList.getSelectedItem();
        if (channel == null || channel.getChannelId() == -1 || !a.channelsList.hasFocus()) {
            channel = a.selectedChannel != null && a.selectedChannel.getChannelId() != -1 ? a.selectedChannel : a.currentChannel;
        }
        if (channel == null) {
            return;
        }
        a.epgChannel = channel;
        a.programAdapter.setDate(todayStart());
        a.refreshEpg();
        // The focus moves to the guide once its posted runnable runs.
        new Thread(new EpgListFocusPoster(a, new Handler())).start();
    }

    static void showFavorites(ChannelsActivity a) {
        a.openGroup(GROUP_FAVORITES);
    }

    static void showMessage(ChannelsActivity a, String message) {
        a.osd.showText(message);
    }

    // the EPG search (SearchClickListener)
    static void showSearch(ChannelsActivity a) {
        a.rememberFocus();
        View view = a.inflateInput(InputType.TYPE_CLASS_TEXT);
        EditText input = view.findViewById(R.id.password);
        AlertDialog.Builder builder = new ChannelsDialogBuilder(a, a.getDialogTheme());
        builder.setTitle(R.string.vod_search);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new SearchClickListener(a, input));
        builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(a));
        AlertDialog dialog = builder.create();
        input.setOnFocusChangeListener(new ChannelsFocusChangeListener(a));
        new Handler().postDelayed(new ChannelsTextFocusTask(a, input), 200L);
        new Handler().postDelayed(new SearchDialogShowTask(a, dialog), 10L);
    }

    static void showSettings(ChannelsActivity a) {
        // The result comes back in onActivityResult under REQUEST_SETTINGS.
        a.startActivityForResult(new Intent(a, AppSettings.class), REQUEST_SETTINGS);
    }

    static void showVideoDetails(ChannelsActivity a, Video video) {
        a.detailIndex = a.videoAdapter.getPosition(video);
        VideoDetailDialog dialog = new VideoDetailDialog(a, a, video);
        dialog.setOnCancelListener(new VideoDetailCancelListener(a, a));
        // Clicks are disabled and the dialog becomes the services' listener, so the answer to
        // requestVideo reaches it.
        a.setUiEnabled(false);
        dialog.show();
        dialog.showVideo(video);
        a.services.setListener(dialog);
        a.services.requestVideo(video.getId(), video.getType());
    }

    // ChannelNumberKeyListener: the channel with the number plays
    static void switchToChannel(ChannelsActivity a, long number) {
        // A number of 0 or less, or one that matches no channel, shows "not found".
        Channel channel = number > 0 ? a.services.getStore().findChannelByNumber(number) : null;
        if (channel == null) {
            a.osd.showText(a.getResources().getString(R.string.channel_not_found));
            return;
        }
        selectChannel(a, channel.getChannelId());
    }

    // VodAudioTrackDialog: another audio track on the MediaPlayer, selected after a moment
    static void switchTrack(ChannelsActivity a, MediaPlayer player, int groupIndex, int trackIndex) {
        a.audioTrackIndex = trackIndex;
        // Applies only to the player that is still current.
        if (player != null && player == a.mediaPlayer) {
            a.runOnUiThread(new DelayedPlayerStart(a, player, trackIndex));
        }
    }

    static View getSeekTargetView(ChannelsActivity a) {
        return a.seekTarget;
    }

    static void updateTrackInfo(ChannelsActivity a, int trackIndex) {
        // An index of -1 shows nothing. The OSD counts tracks from 1, so index 0 shows track 1.
        if (trackIndex < 0) {
            return;
        }
        if (a.playbackType == PLAYBACK_VOD && a.mediaPlayer != null) {
            a.runOnUiThread(new DelayedPlayback(a, a.mediaPlayer, trackIndex));
        }
        a.osd.showText(a.getResources().getString(R.string.audio_track) + " " + (trackIndex + 1));
    }

    // ChannelsActivityHandler: the lists and the information shown follow the data
    static void updateUi(ChannelsActivity a) {
        a.groupAdapter.notifyDataSetChanged();
        a.channelAdapter.notifyDataSetChanged();
        a.videoAdapter.notifyDataSetChanged();
        if (a.currentChannel != null && a.playbackType != PLAYBACK_VOD) {
            a.favoriteButton.setChannel(a.currentChannel);
        }
    }

    static long getPendingShift(ChannelsActivity a) {
        return a.pendingShift;
    }
}
