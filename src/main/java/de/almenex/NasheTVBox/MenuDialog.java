/*
 * Main-menu dialog that lists fixed entries as SourceInfo items in a ListView: channels, VOD,
 * settings, font size, server, language, archive message, information and exit. The constructor
 * builds the item list, and onCreate creates the ListView with an empty MenuAdapter. applyLayout
 * then pushes the items into the adapter together with the list, search and connection flags, and
 * refresh reruns it later. Clicks go to a ListItemClickListener, which reaches the private state
 * through the static accessors for selectedItem, menuKind and listView. menuKind starts as eTV and
 * is reset to it on every layout pass.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

import de.almenex.NasheTVBox.adapter.MenuAdapter;
import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.SourceInfo;

public class MenuDialog extends AlertDialog {
    /**
     * Service name built once in the static block and passed to getSystemService in onCreate.
     */
    private static final String inflaterService;
	private ListView listView;
	/**
	 * Every assignment in this class sets it false; isReady returns it.
	 */
	boolean ready;
	private ArrayList<SourceInfo> menuItems;
	private SourceInfo selectedItem;
	private MenuItem menuKind;

	private Context context;

	private ChannelsActivity channelsActivity;

	/**
	 * Stored by the constructors and applyLayout. listEnabled and searchEnabled are handed to
	 * MenuAdapter.setMenuItems.
	 */
	private boolean listEnabled;
	private boolean searchEnabled;
	private boolean sortEnabled;

	public MenuDialog(Context context, int theme) {
		super(context, theme);
		ready = false;
		listView = null;
		// The cast requires this constructor's context to be a ChannelsActivity, or it throws
		// ClassCastException. channelsActivity stays null here, so applyLayout never resizes this
		// dialog's window.
		this.context = (ChannelsActivity) context;
		menuKind = MenuItem.eTV;
		channelsActivity = null;
		listEnabled = false;
		searchEnabled = false;
		sortEnabled = false;
		buildMenuItems();
	}

	public MenuDialog(Context ctx, ChannelsActivity parent, boolean listEnabled, boolean searchEnabled,
                      boolean sortEnabled) {
		// Uses the default dialog theme, and parent is kept so applyLayout can read the screen
		// metrics.
		super(ctx);
		this.listView = null;
		ready = false;
		this.context = ctx;
		menuKind = MenuItem.eTV;
		channelsActivity = parent;
		this.listEnabled = listEnabled;
		this.searchEnabled = searchEnabled;
		this.sortEnabled = sortEnabled;
		buildMenuItems();
	}

	private void applyLayout(boolean listEnabled, boolean searchEnabled,
			boolean sortEnabled) {

		this.listEnabled = listEnabled;
		this.searchEnabled = searchEnabled;
		this.sortEnabled = sortEnabled;

		// Sets the dialog width to half the screen width, centred; for example, a 1920 px wide
		// display gives 960 px.
		if (channelsActivity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            channelsActivity.getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            int width = (int) (dm.widthPixels * 0.5);
            WindowManager.LayoutParams lp = this.getWindow()
                    .getAttributes();
            lp.width = width;
            lp.gravity = Gravity.CENTER;
            this.getWindow().setAttributes(lp);
        }
		menuKind = MenuItem.eTV;
		ready = false;

		// listView is only assigned in onCreate, so this must not run before the dialog is
		// created, or getAdapter fails on null.
		MenuAdapter adapter = (MenuAdapter) listView.getAdapter();
		if (adapter != null) {
            // Connection state is read fresh on each call, so calling refresh after a connection
            // change passes the new state to the adapter.
            boolean connected = AppServices.getInstance().isConnected();
			adapter.setMenuItems(menuItems, this.listEnabled, connected, searchEnabled);
			adapter.setHighlightEnabled(true);
			adapter.notifyDataSetChanged();
		}
	}

    public MenuItem getMenuKind() {
    	return menuKind;
	}

	/**
	 * Fills the fixed entries, each pairing a MenuItem kind with a label and an icon. Labels come
	 * from the constructor's context resources, so they follow that context's locale at
	 * construction time.
	 */
	private void buildMenuItems() {
    	menuItems = new ArrayList<>();
		menuItems.add(new SourceInfo(MenuItem.eTV, context.getResources().getString(R.string.channels), R.drawable.channels_selected));
		menuItems.add(new SourceInfo(MenuItem.eVOD, context.getResources().getString(R.string.vod), R.drawable.vod_selected));

		menuItems.add(new SourceInfo(MenuItem.eSettings, context.getResources().getString(R.string.settings), R.drawable.settings_selected));

		menuItems.add(new SourceInfo(MenuItem.eFontSize, context.getResources().getString(R.string.font_size),R.drawable.font_size));
		menuItems.add(new SourceInfo(MenuItem.eServerChange, context.getResources().getString(R.string.server_select), R.drawable.server_selected));
		menuItems.add(new SourceInfo(MenuItem.eLanguage, context.getResources().getString(R.string.txt_language), R.drawable.language));

		menuItems.add(new SourceInfo(MenuItem.eArchiveMessage, context.getResources().getString(R.string.archive_message), R.drawable.message_selected));
		menuItems.add(new SourceInfo(MenuItem.eInformation, context.getResources().getString(R.string.information), R.drawable.info_selected));
		menuItems.add(new SourceInfo(MenuItem.eExit, context.getResources().getString(R.string.exit), R.drawable.exit_selected));
	}
	/**
	 * Public entry for reapplying the flags and adapter data after the dialog has been created.
	 */
	public void refresh(boolean listEnabled, boolean searchEnabled,
                        boolean sortEnabled) {

		applyLayout(listEnabled, searchEnabled, sortEnabled);
	}

    public boolean isReady() {
		return ready;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The view is set before super.onCreate because AlertDialog installs its content from
		// setView during onCreate.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(inflaterService);
		View dialogLayout = inflater.inflate(R.layout.menu, null);
		setView(dialogLayout);
		ready = false;
		
		setCancelable(true);
		setTitle(R.string.main_menu);
		dialogLayout.setBackgroundColor(Color.BLACK);
        
        // Must come before super.onCreate, since requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //Kein Titel 
        super.onCreate(savedInstanceState);
		listView = dialogLayout.findViewById(R.id.list_groups);
		// Starts empty; applyLayout at the end of onCreate fills it with menuItems.
		MenuAdapter adapter = new MenuAdapter(context,
				new ArrayList<>());
		adapter.setHighlightEnabled(true);
		listView.setAdapter(adapter);
		listView.setBackgroundColor(Color.BLACK);

		listView.setOnItemClickListener(new ListItemClickListener(this));

		applyLayout(listEnabled, searchEnabled, sortEnabled);
	}

	/**
	 * These static accessors let ListItemClickListener read and write this dialog's private
	 * fields, and each setter returns the value it stored.
	 */
	static SourceInfo setSelectedItem(MenuDialog menuDialog,
                                              SourceInfo currentItem) {
		menuDialog.selectedItem = currentItem;
		return currentItem;
	}

	static SourceInfo getSelectedItem(
			MenuDialog menuDialog) {
		return menuDialog.selectedItem;
	}

	static MenuItem setMenuKind(MenuDialog menuDialog,
                                          MenuItem kind) {
    	menuDialog.menuKind = kind;
		return kind;
	}

	static ListView getListView(MenuDialog menuDialog) {
		return menuDialog.listView;
	}

    /**
     * Converts the input to a char array for xorDecode; an input shorter than two characters first
     * has its char at index 0 XORed with 0x1c.
     */
    private static char[] prepareKey(String key) {
        char[] s = key.toCharArray();
        if (s.length < 2) {
            s[0] = (char) (s[0] ^ 0x1c);
        }
        return s;
    }

    // Decodes an XOR-obfuscated string with a five-value rolling key.
    private static String xorDecode(char[] s) {
        // XORs char i in place with getKeyChar(i % 5); for example, index 6 uses getKeyChar(1),
        // value 92.
        int loop = s.length;
        char[] result = s;
        for (int i = 0; loop > i; i++) {
            result[i] = (char) (result[i] ^ getKeyChar(i % 5));
        }
        return new String(result).intern();
    }

    /**
     * Indices 0 to 3 have fixed values, and 4 or any other index returns 28.
     */
    private static int getKeyChar(int index) {
        switch(index) {
            case 0:
                return 18;
            case 1:
                return 92;
            case 2:
                return 12;
            case 3:
                return 52;
            default:
                return 28;
        }
    }

    static {
        // Set once at class load, before onCreate reads it.
        inflaterService = xorDecode(prepareKey(""));
    }
}
