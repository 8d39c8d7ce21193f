/*
 * Runs one screen of a news reader that lists printed, latest, historic, searched, cartoon, blog,
 * gallery and video content as tiles in a FlowLayout. The section key (content), filter, parent
 * title and historic date are static fields, so every Main instance and every in-place switch
 * reads and overwrites the same values. Start-up may first show a full-screen web ad; proStart or
 * reStart then prepare the toolbar and launch NewDownloadFilesTask, whose completed_api_callback
 * builds a data model before contentDispatch picks the builder that inflates tiles. Tiles reopen
 * Main, switch in place through transformActivity, or open Page or Videos. Push messages arrive in
 * the launch or new intent and, while the screen is resumed, through two broadcast receivers.
 */
package app.jornada;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cam.aedes.CActivity;
import cam.aedes.CDeviceMetrics;
import cam.aedes.widget.FlowLayout;
import cam.aedes.widget.HomeFeatureLayout;
import cam.aedes.widget.MenuListAdapter;
import cam.async.NewDownloadFilesTask;
import cam.om.objects.MediaObject;
import cam.om.objects.NewsObject;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import om.json.datamodel.DemosDataModel;
import om.json.datamodel.OmDataModel;
import om.json.datamodel.OmWebApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses cdm, imageLoader, storeData, getDataInt and getStringByName, which CActivity provides,
 * since this class calls them without declaring them; completed_api_callback and
 * failure_api_callback are the overrides through which the download task reports back.
 */
public class Main extends CActivity {

    private String[] mSections;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawerContainer;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private MenuListAdapter menuAdapter;
    Toolbar toolbar;
	
	/**
	 * Counter behind getNewId; it only grows during the instance's life, so each view renamed
	 * after inflation gets a number no earlier tile of this instance used.
	 */
	int elementc;
	
	/**
	 * vov holds news items from the last OmDataModel and mov holds media items from the last
	 * DemosDataModel; completed_api_callback replaces only one of the two per download, so the
	 * other can still hold items from an earlier section.
	 */
	NewsObject[] vov;
	MediaObject[] mov;
	OmDataModel odm;
	DemosDataModel ddm;

	ImageLoaderConfiguration config;
	DisplayImageOptions options;

	Menu menu;
	/**
	 * Because content, filter, sdate and parentinfo are static, a Main started from a tile
	 * inherits them unless its intent extras overwrite them, and transformActivity changes them
	 * for every live instance at once.
	 */
	static String content = "impresa";
	static String filter = "";
    static String sdate = "";
	static String parentinfo = "";
	/**
	 * Set only by isSearchIntent from an ACTION_SEARCH intent and set back to null by
	 * transformActivity; while it is non-null, contentDispatch runs startSearch instead of any
	 * section builder, and the back and home handlers treat the screen as one they can leave.
	 */
	String query;
	SearchView searchView;

	LinearLayout msgarea;
	TextView msgtitle;
	TextView msgsubtitle;
	
	/**
	 * Tile heights are the width times one of these ratios: sratio for lead items, sratio2 for
	 * secondary and section items. Inflaters set sratio or sratio2 to ratio in landscape, and that
	 * value then stays for the rest of the instance.
	 */
	final double ratio = .96;
	double sratio = .6;
	double sratio2 = .34;
	double sratio3 = .48;
	
	//region statics
	String[] secciones_impresa={
	        "editorial",
			"opinion",
			"politica",
			"economia",
			"mundo",
			"estados",
			"capital",
			"sociedad",
			"deportes",
			"cultura",
			"ciencias",
			"espectaculos"
	};
	/**
	 * The order of these keys sets the order of the per-section tiles in startLatestNews; a key
	 * yields a tile only when some item's "section" value equals it ignoring case.
	 */
	String[] secciones_ultimas={
	        "politica",
			"economia",
			"mundo",
			"estados",
			"capital",
			"sociedad",
			"deportes",
			"cultura",
			"ciencias",
			"espectaculos"
	};
    /**
     * step is the page size for media lists and curr the index of the first item on the shown
     * page; only nextPag, prevPag and transformActivity change curr, so it stays a multiple of
     * step.
     */
    int step = 5;
	int curr = 0;
	int elems = 0;
	int max = 0;

    /**
     * Mirrors the stored preference under DEMOS_USER_WISH_PUSH_NOTIF: 0 not asked yet, 1 declined,
     * 2 accepted.
     */
    int allowpush = 0;
    /**
     * Each media builder sets this to true; startVideos turns it off again when all items fit on
     * one page, so no pagination bar is added.
     */
    boolean usepage = false;
    boolean cangoback = false;
    /**
     * Guards proStart, which inflateFullAd can reach from its page-finished timer, its fallback
     * timer and the page's noFullAdReceived call; only the first caller starts the interface.
     */
    boolean prestarted = false;
    boolean pageContainsAd = true;
    /**
     * Set by reloadActivity, read by startContent to pick the download task's cache argument, and
     * cleared in contentDispatch once the data is shown.
     */
    boolean willreload = false;

    //endregion

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Push start-up runs inside a try so a failing push service only logs and the screen still
        // opens.
        PushManager pushManager = PushManager.getInstance(this);

        try {
            pushManager.onStartup(this);
        } catch (Exception e) {
            Log.e("pushwoosherror---->", "exception on startup " + e.toString());
        }

        pushManager.registerForPushNotifications();

        // A push that launched the activity carries its payload in the launch intent, so it is
        // handled here before the layout is even built.
        checkMessage(getIntent());

        // getParent returns null when the activity is not embedded in another, so this call
        // usually throws and the catch only logs it.
        try {
            getParent().finish();
        } catch (Exception e) {
            Log.e("eee___", "e " + e.toString());
        }

        // Must come before every findViewById below; the device metrics created next are read by
        // every tile-sizing method, so they also have to exist before any content is built.
        setContentView(R.layout.main);

		
		//init obligatoria
		cdm = new CDeviceMetrics(this, this);

        // Images are cached in memory only, never on disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .build();

        // Five loader threads at slightly lowered priority and a 20 MiB memory cache (20 * 1024 *
        // 1024 bytes).
        config = new ImageLoaderConfiguration.Builder(Main.this)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(20 * 1024 * 1024).build();
		// The image loader is a static shared by all activities; calling init on an already
		// initialised loader keeps its old configuration, so it is destroyed first for this
		// configuration to take effect.
		if (CActivity.imageLoader.isInited())
        {CActivity.imageLoader.destroy();
            CActivity.imageLoader.init(config);}
		else
		CActivity.imageLoader.init(config);


        mSections = getResources().getStringArray(R.array.app_families);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerContainer = (LinearLayout) findViewById(R.id.llLeftDrawerHolder);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        String[] titles = getResources().getStringArray(R.array.app_families);
        String[] subtitles = titles;

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Icons are matched to the app_families titles by position, and the same position is what
        // selectItem later maps to a section key.
        menuAdapter = new MenuListAdapter(this, titles, subtitles, new int[]{
                R.drawable.ic_action_copy,
                R.drawable.ic_hoy,
                R.drawable.ic_replay,
                R.drawable.ic_cartones,
                R.drawable.ic_bitacoras,
                R.drawable.ic_programas,
                R.drawable.ic_action_video,
                R.drawable.ic_action_video
        });

        mDrawerList.setAdapter(menuAdapter);
        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        //bar
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);

        setSupportActionBar(toolbar);

        // The toggle ties the drawer to the toolbar's navigation icon; syncState below has to
        // follow the action bar setup so the icon matches the drawer's current state.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,  /* host Activity */
                mDrawerLayout,  /* DrawerLayout object */
                toolbar,  /* nav drawer icon to replace 'Up' caret */
                R.string.app_name,  /* "open drawer" description */
                R.string.app_name  /* "close drawer" description */
        );

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mDrawerToggle.syncState();

        // setStatusBarColor exists from Lollipop on and only has an effect when the window draws
        // the system bar backgrounds and the translucent status flag is cleared, hence the two
        // flag calls first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(Color.rgb(200, 0, 0));

        }
		
		//read section, filter and parent from the intent
		Bundle extras = getIntent().getExtras();
		// Only keys present in the extras overwrite the statics; a missing key keeps whatever
		// value an earlier Main instance left behind.
		if (extras!=null)
		{
            if (extras.containsKey("content"))
			{content = extras.getString("content");}
			if (extras.containsKey("filter"))
            {filter = extras.getString("filter");}
			if (extras.containsKey("parent"))
            {parentinfo = extras.getString("parent");}
		}
		else
		{
			// Without extras the hour decides: at 14 the condition holds and content becomes
			// "ultimas"; at 8 it fails and content keeps its current value, which is "impresa" in
			// a fresh process.
			int hour = java.util.Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

			if (hour >= 11 || hour < 6) {
                content = "ultimas";
            }
		}


        // Reading a search intent now sets query before any download, so the first contentDispatch
        // already runs startSearch.
        isSearchIntent(getIntent());
		Log.d("___CONTENT","_______" + content);
		Log.d("___FILTER_","_______" +filter);
		if (query!=null){
			Log.d("___QUERY_","_______" +query);
		}

		
		//use mexican spanish for dates
		Locale locale = new Locale("es", "MX");
		// The default locale becomes es-MX, so every SimpleDateFormat created later in this class
		// uses Spanish month and day names, and toLowerCase in degenerate uses its casing; it has
		// to be set before preProStart formats the first date.
		Locale.setDefault(locale);

        preProStart();
		
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_actions, menu);
		// Kept so the menu is reachable after creation; searchView, found next, is what
		// startedInterface later shows or hides.
		this.menu = menu;

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Assumes current activity is the searchable activity
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

		// Search configuration comes from this activity's own component entry, so submitted
		// searches come back to Main as ACTION_SEARCH intents handled by isSearchIntent.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(true);
		
		// Same key-to-title mapping as in startedInterface; a new content key has to be added in
		// both places or the toolbar title falls back to the printed-edition label.
		String text = getString(R.string.label_impresa);

		if (content.equalsIgnoreCase("impresa")){text = getString(R.string.label_impresa);}
		if (content.equalsIgnoreCase("historico")){text = sdate;}
		if (content.equalsIgnoreCase("ultimas")){text = getString(R.string.label_ultimas);}
		if (content.equalsIgnoreCase("multimedia")){text = getString(R.string.label_cartones);}
		if (content.equalsIgnoreCase("bitacoras")){text = getString(R.string.label_bitacoras);}
		if (content.equalsIgnoreCase("galerias")){text = getString(R.string.label_galerias);}
		if (content.equalsIgnoreCase("subbit")){text = getString(R.string.label_bitacoras);}
		if (content.equalsIgnoreCase("subgal")){text = getString(R.string.label_galerias);}
		if (content.equalsIgnoreCase("videos")){text = getString(R.string.label_videos);}
		if (content.equalsIgnoreCase("vchats")){text = getString(R.string.label_vchat);}	

		TextView tvTitle = (TextView)findViewById(R.id.tvSection);

        tvTitle.setText(text);
        toolbar.setTitle(text);

		// When the screen shows search results, the search view is expanded and refilled with the
		// query without submitting it again.
		if (searchView!=null && query!=null)
		{	
			searchView.setIconifiedByDefault(true);
			searchView.setQueryHint(text);
			searchView.setIconified(false);
			searchView.setQuery(query, false);
		}
		else
		{Log.v("search", "searchView not found on startedInterface");}	

		// Closing the search view while a query is active reloads the current section without
		// filter or query; returning false lets the view collapse as it normally would.
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
		    @Override
		    public boolean onClose() {
			    Log.v("search", "will close");
			    if (query!=null)
			    	retroTransformActivity();
		        return false;
		    }
		});
		

        return true;
    }

    /**
     * Both branches show the up arrow; they differ only in whether the home button is enabled.
     */
    private void setNavigationToolbarIcon(boolean enableBackNavigation) {

        if (enableBackNavigation) {
            Log.v("enabled back nav", "TRUE enabled back nav");

            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            Log.v("enabled back nav", "FALSE enabled back nav");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

    }

    /**
     * Forwards the tapped drawer row's position to selectItem.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }


    /**
     * Maps a drawer position to a section key and switches this instance in place with an empty
     * filter, so a drawer choice always lands on a section's top level; a position with no case
     * keeps "impresa".
     */
    private void selectItem(int position) {

        // Highlight the selected item and close the drawer
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerContainer);

        //switch this activity to the selected section
        String content = "impresa";
        // Position 2 gives "historico", for which reStart opens the date picker instead of
        // downloading at once.
        switch (position) {
            case 0:
                content = "impresa";
                break;
            case 1:
                content = "ultimas";
                break;
            case 2:
                content = "historico";
                break;
            case 3:
                content = "multimedia";
                break;
            case 4:
                content = "bitacoras";
                break;
            case 5:
                content = "galerias";
                break;
            case 6:
                content = "videos";
                break;
            case 7:
                content = "vchats";
                break;
            case 8:
                content = "favorites";
                break;

        }
        transformActivity(content, "");

    }

    /**
     * Only when this activity is the task root, as on a fresh launch, is the full-screen ad shown
     * before content; screens opened from tiles sit above another activity and start right away.
     */
    public void preProStart(){

        if (isTaskRoot()){
            //inicializar full ad
            inflateFullAd();
        }
        else{
            proStart();       		
        }   

    }
    
    /**
     * The prestarted guard makes repeated calls harmless; the historic section waits for the date
     * picker, whose listener calls startedInterface and startContent itself.
     */
    public void proStart(){

        if (!prestarted){
            prestarted = true;
            startInterface();
            
            if (content.equalsIgnoreCase("historico")){ startDate();}
            else
            {
                startedInterface();
                startContent();
            }
        }

    }

    /**
     * Unlike proStart it has no guard, because in-place switches and reloads must rebuild every
     * time; it hides the ad container and shows the message area, which hideWait hides again once
     * data is dispatched.
     */
    public void reStart(){
        
        findViewById(R.id.viFullAd).setVisibility(View.GONE);
        findViewById(R.id.llMsgArea).setVisibility(View.VISIBLE);
        
        startInterface();
        
        if (content.equalsIgnoreCase("historico")){ startDate();}
        else
        {
            startedInterface();
            startContent();
        }
    }

	/**
	 * Tried in order: previous page when curr is above 0, otherwise reload of the section without
	 * filter (which also drops the query and date), otherwise an exit confirmation. From a
	 * filtered section on page 0, back calls retroTransformActivity, which computes cangoback
	 * false, so the next back asks to exit.
	 */
	public boolean backButtonRequested() 
	{
        if (cangoback || curr > 0 || query != null)
		{
			Log.v("Going back", "Going back");
		    if (curr > 0)
		        prevPag();
		    else
		        retroTransformActivity();
		}
		else
		{
            Log.v("Cannot go back", "Cannot go back");
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(R.string.verify_exit);
            adb.setPositiveButton(R.string.verify_exit_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }

            });

            adb.setNegativeButton(R.string.verify_exit_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            adb.show();


		}

		// Returned through onKeyDown, so the back key never reaches super.onKeyDown and the
		// activity only closes through the dialog's positive button.
		return false; //always don't perform default action
	}
	
	
	//toolbar custom button press
	public boolean homeButtonRequested() 
	{
        // Unlike the back key, curr alone does not enable going back here, and when nothing can be
        // undone the home button does nothing instead of asking to exit.
        if (cangoback || query != null)
		{
			Log.v("Going back", "Going back");
		    if (curr > 0)
		        prevPag();
		    else
		        retroTransformActivity();
		}
		else
			Log.v("Cannot go back", "Cannot go back");

		return false; //always don't perform default action
	}
	
	//default hardware back button handler	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Check if the key event was the Back button
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {return  backButtonRequested();}
        // If it wasn't the Back key, bubble up to the default system behavior
        return super.onKeyDown(keyCode, event);
    }

    //notifications

    public void verifyUserPushSelection(){
        // The dialog offers only a positive button, which stores 2; once any non-zero value is
        // stored, later calls no longer ask.
        allowpush = getDataInt("DEMOS_USER_WISH_PUSH_NOTIF"); //0=not asked yet,1=no,2=yes

        //not asked yet, so ask
        if (allowpush == 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
            builder.setMessage(getString(R.string.pushnoask))
                    .setPositiveButton(getString(R.string.pushcontinue), dialogClickListener)
                    .show();

        }

    }

    /**
     * Only the positive button is acted on; other button codes fall through the switch unchanged.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    allowPush();
                    break;
            }
        }
    };

    /**
     * Each of these three setters updates the field and the stored preference together, so the two
     * always agree.
     */
    public void allowPush(){
        allowpush = 2;
        storeData("DEMOS_USER_WISH_PUSH_NOTIF", allowpush);
    }

    public void disallowPush(){
        allowpush = 1;
        storeData("DEMOS_USER_WISH_PUSH_NOTIF", allowpush);
    }

    public void resetPush(){
        allowpush = 0;
        storeData("DEMOS_USER_WISH_PUSH_NOTIF", allowpush);
    }

    //broadcast events
        @Override
        public void onPause() {
            // Receivers are removed on pause and added again on resume, so broadcast push messages
            // are only handled while this screen is in front.
            super.onPause();
            unregisterReceivers();
        }

        @Override
        public void onResume() {
            super.onResume();
            registerReceivers();
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);

            // setIntent makes the new intent visible to getIntent, which resetIntentValues reads
            // when checkMessage clears the handled push extra.
            setIntent(intent);

            // A search intent only stores the query here; no new content is loaded by this method.
            if (!isSearchIntent(intent)) {
                checkMessage(intent);
            }

            // Replacing the intent with an empty one afterwards means later getIntent calls on
            // this instance see neither the push extras nor the search action.
            setIntent(new Intent());
        }

        /**
         * Returns true and stores the query only for ACTION_SEARCH; for any other intent query
         * keeps its previous value.
         */
        private boolean isSearchIntent(Intent intent) {

            boolean toreturn = false;

            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                query = intent.getStringExtra(SearchManager.QUERY);
                toreturn = true;
            }

            return toreturn;
        }

        /**
         * The home icon goes to homeButtonRequested; the search item calls onSearchRequested and
         * then also reaches the default handler, whose result is returned.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();

            Log.v("clicked on", "clicked on " + id);

            switch (id)
            {
            case android.R.id.home:
                return homeButtonRequested();
            case R.id.action_search:
                onSearchRequested();
                //falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
            }
        }

        @Override
        public boolean onSearchRequested() {
            Log.v("search requested", "search requested");
            return super.onSearchRequested();
        }

        /**
         * Registration broadcasts go through checkMessage, which acts only on PUSH_RECEIVE_EVENT,
         * so for these it mainly clears the matching extra.
         */
        BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {

            @Override
            public void onRegisterActionReceive(Context context, Intent intent) {
                checkMessage(intent);
            }
        };

        public void registerReceivers() {

            // Both action names are built from the package name, so they match only broadcasts
            // sent with this app's package prefix.
            IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

            registerReceiver(mReceiver, intentFilter);

            registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
        }

        /**
         * unregisterReceiver throws IllegalArgumentException for a receiver that is not
         * registered; each call has its own try so a failure on the first still lets the second
         * run.
         */
        public void unregisterReceivers() {

            //Unregister receivers on pause
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
                // pass
            }

            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
                //pass through
            }
        }

    /**
     * Only PUSH_RECEIVE_EVENT leads to an action; the other event extras are recognised but left
     * alone. resetIntentValues then clears an extra from getIntent, not from the intent passed in,
     * which is the same object only when the caller passed getIntent.
     */
    private void checkMessage(Intent intent) {

        if (null != intent) {

            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {

                showMessage(intent.getExtras().getString("PUSH_RECEIVE_EVENT"));

            } else if (intent.hasExtra("REGISTER_EVENT")) {

            } else if (intent.hasExtra("UNREGISTER_EVENT")) {

            } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {

            } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {

            }

            resetIntentValues();
        }
    }

        /**
         * Will check main Activity intent and clear the first PushWoosh event extra it contains
         */
        private void resetIntentValues() {

            // Because of the else-if chain only the first extra found is removed: an intent
            // carrying both PUSH_RECEIVE_EVENT and REGISTER_EVENT loses only PUSH_RECEIVE_EVENT.
            Intent mainAppIntent = getIntent();

            if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {

                mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");

            } else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {

                mainAppIntent.removeExtra("REGISTER_EVENT");

            } else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {

                mainAppIntent.removeExtra("UNREGISTER_EVENT");

            } else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {

                mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");

            } else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {

                mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");

            }

            setIntent(mainAppIntent);
        }

        /**
         * Expects a payload like {"title":"...","userdata":"{\"noteid\":\"...\"}"}: userdata is
         * itself a JSON string that is parsed a second time to read noteid.
         */
        private void showMessage(String message) {

            String title = "";
            String id = "";
            try {
                // A malformed payload or any missing key raises JSONException, which logs the raw
                // message and returns without navigating anywhere.
                JSONObject jo = new JSONObject(message);
                title = jo.getString("title");
                String udata = jo.getString("userdata");
                JSONObject ujo = new JSONObject(udata);
                id = ujo.getString("noteid");
            } catch (JSONException e) {
                Log.e("error json ", "json: " + message);
                e.printStackTrace();
                return;
            }

            // With both title and note id, Page opens the note as a latest-news item; otherwise a
            // new Main opens on the latest-news list, unless this instance already shows it.
            if (!title.equals("") && !id.equals("")) {
                Bundle nb = new Bundle();
                nb.putString("id", id);
                nb.putString("title", title);

                Intent myIntent = new Intent(getBaseContext(), Page.class);
                myIntent.putExtra("item", nb);
                myIntent.putExtra("content", "ultimas");
                startActivity(myIntent);
            } else {

                if (!content.equals("ultimas")) {
                    Intent intUltimas = new Intent(getBaseContext(), Main.class);
                    intUltimas.putExtra("content", "ultimas");
                    startActivity(intUltimas);
                }
            }


        }

    private void showMessageFromUri(String url) {
    }

        /**
         * Broadcast receiver to get message notifications from PushWoosh service.
         *
         */
        private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
            // The JSON payload under pw_data_json_string takes the same showMessage path as a push
            // delivered in the launch intent.
            @Override
            protected void onMessageReceive(Intent intent) {
                //the extra contains the JSON payload of the push notification.
                showMessage(intent.getExtras().getString("pw_data_json_string"));
            }
        };


    //region app functions	

	public void startContent(){
	
		Log.v("set date to ", "set date to " + sdate);
		Log.v("content is ", "content is" + content);
		
		// Picks the endpoint from content: "impresa", "multimedia" and any unknown key use
		// getDefault; the sub-keys send filter, which inflateMedia set to the tapped parent's id.
		OmWebApi owa = new OmWebApi();
		String burl;
		
		// The date survives only in the historic section, so a date picked there cannot leak into
		// another section's title or request.
		if (!content.equalsIgnoreCase("historico"))
		{sdate = "";}
		
		if (content.equalsIgnoreCase("ultimas"))
		{burl = owa.getUltimasDefault();}
		else
		if (content.equalsIgnoreCase("bitacoras"))
		{burl = owa.getMedia("bitacoras");}
		else
		if (content.equalsIgnoreCase("subbit"))
		{burl = owa.getSubMedia("bitacoras", filter);}
		else
		if (content.equalsIgnoreCase("galerias"))
		{burl = owa.getMedia("galerias");}
		else
		if (content.equalsIgnoreCase("subgal"))
		{burl = owa.getSubMedia("galerias", filter);}
		else
		if (content.equalsIgnoreCase("videos"))
		{burl = owa.getMedia("videos");}
		else
		if (content.equalsIgnoreCase("vchats"))
		{burl = owa.getMedia("vchats");}
		else
		if (content.equalsIgnoreCase("historico"))
		{burl = owa.getHistoric(sdate);}
		else
		{burl = owa.getDefault();}	
		
		// The task's third argument is !willreload, except in the historic section where it is
		// always false; a pull-to-refresh sets willreload, so that download gets false.
		boolean noCache = !willreload;
		
		if (content.equalsIgnoreCase("historico")){noCache = false;}
		
		Log.d("REQUETED URL:::::","_______" +burl);
		
		NewDownloadFilesTask ft = new NewDownloadFilesTask(this, this, noCache);

		// The task receives the URL and the content key as its two parameters.
		String[] tosend = new String[2];
		tosend[0] = burl;
		tosend[1] = content;
		
		ft.execute(tosend);		
	
	}
	
	/**
	 * setDate with an empty string shows today's date until a builder replaces it with the feed's
	 * date.
	 */
	public void startInterface(){
	
		toolbar.setVisibility(View.VISIBLE);
		setDate("");
		
		//set filter pull down to reload
		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.scrollView1);
		swipeRefreshLayout.setOnRefreshListener(refreshListener);	
		
		
		// Going back is possible when a filter is set or a later page is shown: filter "deportes"
		// with curr 0 gives true; an empty filter with curr 0 gives false.
		cangoback = !(filter.equalsIgnoreCase("")) || curr > 0;
		setNavigationToolbarIcon(cangoback || query != null);
		
	
	}	
	
	/**
	 * Sets the section title on both the header text and the toolbar; the historic section shows
	 * the picked date instead of a label.
	 */
	public void startedInterface(){
		
		String text = getString(R.string.label_impresa);

		if (content.equalsIgnoreCase("impresa")){text = getString(R.string.label_impresa);}
		if (content.equalsIgnoreCase("historico")){text = sdate;} // the historic view shows the selected date as title
		if (content.equalsIgnoreCase("ultimas")){text = getString(R.string.label_ultimas);}
		if (content.equalsIgnoreCase("multimedia")){text = getString(R.string.label_cartones);}
		if (content.equalsIgnoreCase("bitacoras")){text = getString(R.string.label_bitacoras);}
		if (content.equalsIgnoreCase("galerias")){text = getString(R.string.label_galerias);}
		if (content.equalsIgnoreCase("subbit")){text = getString(R.string.label_bitacoras);}
		if (content.equalsIgnoreCase("subgal")){text = getString(R.string.label_galerias);}
		if (content.equalsIgnoreCase("videos")){text = getString(R.string.label_videos);}
		if (content.equalsIgnoreCase("vchats")){text = getString(R.string.label_vchat);}	

		getString(R.string.label_impresa);
		if (content.equalsIgnoreCase("impresa")){getString(R.string.label_impresa_all);}
		if (content.equalsIgnoreCase("historico")){text = sdate;}
		if (content.equalsIgnoreCase("ultimas")){getString(R.string.label_ultimas);}
		if (content.equalsIgnoreCase("multimedia")){getString(R.string.label_cartones);}
		if (content.equalsIgnoreCase("bitacoras")){getString(R.string.label_bitacoras);}
		if (content.equalsIgnoreCase("galerias")){getString(R.string.label_galerias);}
		if (content.equalsIgnoreCase("subbit")){getString(R.string.label_bitacoras);}
		if (content.equalsIgnoreCase("subgal")){getString(R.string.label_galerias);}
		if (content.equalsIgnoreCase("videos")){getString(R.string.label_videos);}
		if (content.equalsIgnoreCase("vchats")){getString(R.string.label_vchat);}
		
		TextView tvTitle = (TextView)findViewById(R.id.tvSection);
		tvTitle.setText(text);

        toolbar.setTitle(text);
		
		
		// searchView stays null until the options menu is created, which can happen after this
		// runs at start-up; then its visibility is left as it was.
		if (searchView!=null){
			//search only on printed, latest and historic news
			if (!content.equalsIgnoreCase("impresa") && !content.equalsIgnoreCase("ultimas") && !content.equalsIgnoreCase("historico"))
			{
				Log.v("search", "search DISABLED");
				searchView.setVisibility(View.GONE);
			}
			else
			{
				Log.v("search", "search ENABLED");
				searchView.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	
	/**
	 * A pull-down on the scroll view reloads the current section through reloadActivity.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                        //Do refresh contents
                        reloadActivity();
                }
        };
        
        
	/** COMIENZA DATE STUFF **/

	public void startDate() 
	{
	    // The id passed here has to match the case handled in onCreateDialog, which builds the
	    // picker.
	    showDialog(444); //date picker dialog
	}

	private DatePickerDialog.OnDateSetListener pDateSetListener =
	new DatePickerDialog.OnDateSetListener() {

	    @SuppressWarnings("static-access")
	    public void onDateSet(DatePicker view, int year, int monthOfYear,
	            int dayOfMonth) {
	
		
		// DatePicker months are zero-based, hence the +1.
		int month = (monthOfYear + 1);
		// Day and month are zero-padded to two digits: day 7 with zero-based month 2 gives "07"
		// and "03", so sdate becomes "07/03/" followed by the year.
		String sday = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
		String smon = month < 10 ? "0" + month : month + "";
		sdate = sday + "/" + smon + "/" + year;
		Log.v("set date to ", "SELECTED set date to " + sdate);
		
		// sdate is set before both calls, so the title shows the picked date and startContent
		// passes it to getHistoric.
		startedInterface();
		startContent();
	    }
	};
	
	
	
	private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
		public void onDismiss(DialogInterface dInterface) {
		}
	};

	private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dInterface) {
		}
	    
	};

	/**
	 * Only id 444 yields a dialog; any other id returns null. The picker opens on the current day.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dater = null;

	    switch (id) {
	    case 444:
		// set date picker for current time
		Calendar cal = Calendar.getInstance();
		int pYear = cal.get(Calendar.YEAR);
		int pMonth = cal.get(Calendar.MONTH);
		int pDay = cal.get(Calendar.DAY_OF_MONTH);
		dater = new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
			pDay);
		dater.setOnDismissListener(mOnDismissListener);
		dater.setOnCancelListener(mOnCancelListener);
		break;
	    }

	    return dater;
	}
	
	
	/** TERMINA DATE STUFF **/
	

	public void reloadActivity(){
        //keep the selected date only for the historic view
        if (!content.equalsIgnoreCase("historico"))
        {sdate = "";}
        // Clears every tile, flags willreload for the cache argument in startContent, then
        // rebuilds through reStart, which downloads again.
        FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
        par.removeAllViews();
        willreload = true;
        reStart();                     
	}
	
	
	/**
	 * Switches this instance to another section without starting an activity: it drops the search,
	 * resets paging and the parent title, clears tiles and rebuilds through reStart.
	 */
	public void transformActivity(String content, String filter){		
        query = null;

        // Computed before curr is reset, so a switch made from a later page still allows going
        // back: with curr 5 and an empty filter the result is true.
        cangoback = !(filter.equalsIgnoreCase("")) || curr > 0;
        curr = 0;
		// The parameters shadow the statics, hence the explicit Main. prefix on each assignment.
		Main.content = content;
		Main.filter = filter;
		Main.parentinfo = "";
        if (!Main.content.equalsIgnoreCase("historico"))
        {Main.sdate = "";}
        FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
        par.removeAllViews();
        reStart(); 
	}

	//reload the current section without filter
	public void retroTransformActivity(){
        // Clearing sdate first means a historic section reloaded this way opens the date picker
        // again instead of reusing the old date.
        Main.sdate = "";
		transformActivity(Main.content, "");
	}
	
	/**
	 * Runs after each download and after each page turn with the data already held: it stops the
	 * refresh spinner, rebuilds the inline ad, hides the waiting views and then builds the tiles.
	 */
	public void contentDispatch(){
	    Log.v("content dispatch", " will dispatch");
        ((SwipeRefreshLayout)findViewById(R.id.scrollView1)).setRefreshing(false);

        // The ad holder is emptied before inflating, so only one inline ad exists and the WebView
        // lookup in inflateInlineAd finds the new one.
        findViewById(R.id.llAdHolder).setVisibility(View.VISIBLE);
        ((ViewGroup)findViewById(R.id.llAdHolder)).removeAllViews();
        inflateInlineAd((ViewGroup)findViewById(R.id.llAdHolder));

        // Cleared so the next ordinary download, such as a section switch, gets the normal cache
        // argument again.
        willreload = false;
        hideWait();
        // A query overrides every section; otherwise the content key picks the builder, and for
        // "ultimas" and the fallback a filter selects startSections.
        if (query==null){
            if (content.equalsIgnoreCase("ultimas"))
            {
                if (filter!=""){startSections();}
                else
                {startLatestNews();}
            }
            else
                if (content.equalsIgnoreCase("multimedia")){startMultimedia();}
                else
                    if (content.equalsIgnoreCase("galerias")){startGalerias();}
                    else
                        if (content.equalsIgnoreCase("subgal")){startSubGalerias();}
                        else
                            if (content.equalsIgnoreCase("bitacoras")){startBitacoras();}
                            else
                                if (content.equalsIgnoreCase("subbit")){startSubBitacoras();}
                                else
                                    if (content.equalsIgnoreCase("multimedia")){startMultimedia();}
                                    else
                                        if (content.equalsIgnoreCase("videos")){startVideos("videos");}
                                        else
                                            if (content.equalsIgnoreCase("vchats")){startVideos("vchats");}
                                            else
                                                if (filter!=""){startSections();}
                                                else
                                                {startPrintedNews();}
        }
        else {
            startSearch();
        }

	}	
	
	/**
	 * The parameter shadows the static sdate, so only the label changes; when it is empty, today's
	 * date in day, month-name and year form is shown, with its first character upper-cased.
	 */
	public void setDate(String sdate){
		//parte data do widget
		if (sdate=="")
		{
		    	String outf = "dd 'de' MMMM 'de' yyyy";
		    	SimpleDateFormat outform = new SimpleDateFormat(outf);
		    	try
		    	{String res = (outform.format(new Date()));
		    		if (res.length() > 0)
		    		{res = res.substring(0,1).toUpperCase() + res.substring(1);}
		    		sdate = res;
		    	}
		    	catch (Exception e){}
		}
		
		TextView tvGreatDate = ((TextView)findViewById(R.id.viGreatDate));
		tvGreatDate.setText(sdate);
	}
	
	/**
	 * Shows the first image's snap URL in ivLogo2; an empty URL leaves whatever image was there
	 * before.
	 */
	public void setMenuImage(NewsObject vo){
		
		ImageView iv = ((ImageView)findViewById(R.id.ivLogo2));
		String image = vo.getPFromImg(0, "snap");
		
		if (image.length() > 0)
		{imageLoader.displayImage(image, iv);}				
	}

	/**
	 * Prefers the main photo thumbnail and falls back to thumbnail_grande, the field video items
	 * use.
	 */
	public void setMenuImage(MediaObject vo){
		
		ImageView iv = ((ImageView)findViewById(R.id.ivLogo2));
		String image = vo.getP("fotografia_principal_thumbnail_url");
		if (image.length()==0){image = vo.getP("thumbnail_grande");}
		if (image.length() > 0)
		{imageLoader.displayImage(image, iv);}				
	}
	
	/**
	 * Builds the printed edition in passes over vov: front-page photos, front-page news, back-page
	 * bullets, back-page photos, back-page news, then up to per_sec items for each key in
	 * secciones_impresa. Each pass scans the whole array, so tile order follows these passes, not
	 * the feed's order.
	 */
	public void startPrintedNews(){
		
		boolean labeltaken = false;
		String label_title;
		String label_content;
		
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		int citems = 0;
		NewsObject vo;
		
		Log.v("SUPRAPROP_____STATUS--->", "status: " + odm.supraProp("status"));
		
		// A missing model shows the error panel; a "noresults" status shows the no-result panel;
		// only otherwise is anything inflated.
		if (odm==null){inflateError();}
		else if (odm.supraProp("status").equalsIgnoreCase("noresults")){inflateNoResult();}
		else
		{

            // Local variable shadowing the static sdate; the feed's yyyy/MM/dd date is
            // reformatted, and on a parse failure the raw string is kept and still capitalised.
            String sdate = odm.supraProp("date");

            String format = "yyyy/MM/dd";
            String outf = "dd 'de' MMMM 'de' yyyy";
            SimpleDateFormat formater = new SimpleDateFormat(format);
            SimpleDateFormat outform = new SimpleDateFormat(outf);

            try {
                Date parsed = formater.parse(sdate);
                sdate = outform.format(parsed);
            } catch (Exception e) {
            }


            if (sdate.length() > 0) {
                sdate = sdate.substring(0, 1).toUpperCase() + sdate.substring(1);
            }

            if (vov == null) {
                inflateError();
            } else if (vov.length < 1) {
                inflateError();
            } else {
                setDate(sdate);

		
				citems = 0;
				
				//inflate first items
				labeltaken = false;
		        // The first front-page photo carries the front-page label and date; later photos
		        // get no label.
		        label_title = getString(R.string.label_portada);
		        label_content = sdate;
		        for (int i = 0; i < vov.length; i++){
		        	 vo = vov[i];
	
			        if (vo.getP("type").equalsIgnoreCase("foto")
			        		&& vo.getP("family").equalsIgnoreCase("portada"))
			        {
			        	
			        	inflateFirstImage(par, vo, !labeltaken, label_title, label_content);
			        	labeltaken = true;
			        	citems++;
		        	setMenuImage(vo);
			        }
		        }
		        
		        //inflate first news item
		        boolean isf = true;
		        
		      
		        // labeltaken is not reset after the photo pass, so when a front-page photo exists
		        // the first news item gets the lead layout without a label.
		        for (int i = 0; i < vov.length; i++){
		        	vo = vov[i];
                    if (vo.getP("type").equalsIgnoreCase("noticia")
		        		&& vo.getP("family").equalsIgnoreCase("portada"))
		        	{
		        		if (isf)
		        		{
		        			inflateFirstNewsItem(par, vo, !labeltaken, label_title, label_content);
		        			labeltaken = true;
		        			isf = false;
		        			citems++;
		        		}
		        		else
		        		{
		        			inflateNewsItem(par, vo);
		        			citems++;
		        		}
		        	}
		        }

		        
		        //portada finished, do contra
		        labeltaken = false;
		        // The back-page block resets the label, so its first photo, or failing that its
		        // first news item, carries the back-page label; bullets come first and never take
		        // the label.
		        label_title = getString(R.string.label_contra);
		        label_content = "";
		        
		        
		        for (int i = 0; i < vov.length; i++){
		        	vo = vov[i];
			        if (vo.getP("type").equalsIgnoreCase("bullet")
			        		&& vo.getP("family").equalsIgnoreCase("contra"))
			        {
		        		inflateBulletItem(par, vo);
			        }
		        }
		        
		        for (int i = 0; i < vov.length; i++){
		        	vo = vov[i];
			        if (vo.getP("type").equalsIgnoreCase("foto")
			        		&& vo.getP("family").equalsIgnoreCase("contra"))
			        {
			        	inflateFirstImage(par, vo, !labeltaken, label_title, label_content);
		        		labeltaken = true;
			        	
			        	
			        }
		        }
		        
		        //continue
		        isf = true;
		        for (int i = 0; i < vov.length; i++){
		        	vo = vov[i];

                    if (vo.getP("type").equalsIgnoreCase("noticia")
		        		&& vo.getP("family").equalsIgnoreCase("contra"))
		        	{
		        		if (isf)
		        		{
		        			inflateFirstNewsItem(par, vo, !labeltaken, label_title, label_content);
		        			labeltaken = true;
		        			isf = false;
		        		}
		        		else
		        		{
		        			inflateNewsItem(par, vo);
		        		}
		        	}
		        }
		        
		        int ac = 0;
		        int per_sec = 0;
		        
		        //specific sections
		        
		        
		        for (int j = 0; j < secciones_impresa.length; j++){
		        	// ac counts tiles for the current section and restarts at zero for each key.
		        	ac = 0;
		        	// per_sec is 1 in both orientations, so each section gets at most one tile.
		        	per_sec = (cdm.dWidth > cdm.dHeight) ? 1 : 1;

                    Log.d("___Section->","is " + secciones_impresa[j]);

                    for (int i = 0; i < vov.length; i++){
                        // Once ac reaches per_sec, the else sets i to vov.length, which ends the
                        // scan for this section.
                        if (ac < per_sec){

                            vo = vov[i];
                        	// "opinion" takes column items outside the editorial section and
                        	// "editorial" takes items whose section is "edito"; every other key
                        	// takes news items whose section equals the key.
                        	if (secciones_impresa[j].equalsIgnoreCase("opinion"))
                        	{
	                            if (vo.getP("type").equalsIgnoreCase("columna")
	                        		&& !vo.getP("section").equalsIgnoreCase("edito"))
	                        	{Log.d("___found columna","found columna");
	                        		inflateSectNewsItem(par, vo);
	                        		ac++;
	                        	}
                        	}       
		        			else
		        				if (secciones_impresa[j].equalsIgnoreCase("editorial"))
		        				{
                                    if (vo.getP("section").equalsIgnoreCase("edito")) {
                                        Log.d("___found edito", "found edito");
                                        inflateSectNewsItem(par, vo);
                                        ac++;
                                    }
		        				}
		        				else
		        				{
		                            if (vo.getP("type").equalsIgnoreCase("noticia")
		                            		&& vo.getP("section").equalsIgnoreCase(secciones_impresa[j]))
		            	        	{
		                            	inflateSectNewsItem(par, vo);
		            	        		ac++;
		            	        	}
		        				}
			        	}
                        else {i = vov.length;}
		        	}
		        }
		        
			}
		}
	}
	
	/**
	 * Builds the latest-news screen: the front-page items (as tiles in landscape, as a horizontal
	 * strip in portrait), then cover items as secondary tiles, then the first news item of each
	 * key in secciones_ultimas.
	 */
	public void startLatestNews(){
		
		boolean labeltaken = false;
		String label_title;		
		String label_content;
		
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		int citems = 0;
		NewsObject vo;

		// The timestamp is reformatted from "yyyy-MM-dd hh:mm:ss" to "dd/MMM, hh:mm a"; when
		// parsing fails the raw string is shown.
		String sdate = odm.supraProp("date");

		String format = "yyyy-MM-dd hh:mm:ss";
		String outf = "dd/MMM, hh:mm a";
		SimpleDateFormat formater = new SimpleDateFormat(format);
		SimpleDateFormat outform = new SimpleDateFormat(outf);

		
		try
		{
			Date parsed = formater.parse(sdate);
			sdate = outform.format(parsed);		
		}
		catch (Exception e){}

		setDate(sdate); 				
		
		// An empty list starts a fresh Main without extras, whose onCreate picks the section by
		// the hour, and closes this one.
		if (vov==null){inflateError();}
		else if (vov.length < 1)
		{
			//restart loading
			Intent intent = new Intent(getBaseContext(), Main.class);
	        startActivity(intent);
	        selfClose();
	        return;
		}
		else
		{
			//inflate first items
			labeltaken = false;
	        label_title = getString(R.string.label_portada);
	        label_content = sdate;

	        boolean isf = true;
	        
	        // In landscape only "uportada" news items become tiles, the first one as lead;
	        // portrait uses the feature strip below.
	        if (cdm.dLandscape)
	        {
			
		        for (int i = 0; i < vov.length; i++){
		        	
		        	vo = vov[i];

			        if (vo.getP("type").equalsIgnoreCase("noticia")
			        		&& vo.getP("family").equalsIgnoreCase("uportada"))
			        {
			        	if (isf)
			        	{
		        			inflateFirstNewsItem(par, vo, !labeltaken, label_title, label_content);
		        			labeltaken = true;
		        			isf = false;
		        			citems++;
			        	}
			        	else
			        	{
			        		inflateNewsItem(par, vo);
			        		citems++;
			        	}
			        }
			        
		        }
	        }
	        else
	        {
                // Portrait gathers every "uportada" item regardless of type into the feature
                // strip, and the drawer image comes from vov[0], not from the first collected
                // item.
                ArrayList<NewsObject> items = new ArrayList<NewsObject>();
                for (int i = 0; i < vov.length; i++)
                {

                    vo = vov[i];
                    if (vo.getP("family").equalsIgnoreCase("uportada")) {
                        items.add(vo);
                    }
                }

                inflateHomeScrollParent(par, label_title, label_content, items);

                //for sumary!

                setMenuImage(vov[0]);
	        }
	        
	        // Cover news items always follow as secondary tiles, in either orientation.
	        for (int i = 0; i < vov.length; i++){
			        	
			        	vo = vov[i];
				        if (vo.getP("type").equalsIgnoreCase("noticia")
				        		&& vo.getP("family").equalsIgnoreCase("ucover"))
				        {
				        	inflateNewsItem(par, vo);
			        		citems++;
				        }
			      
		        }
	        
	        //first news item of every section
	        boolean found;
	        // found stops further matches for a section, so each key shows only its first news
	        // item in feed order.
	        for (int j = 0; j < secciones_ultimas.length; j++)
	        {
	        	found = false;
	        	 for (int x = 0; x < vov.length; x++){
				        	if (!found)
				        	{
					        	vo = vov[x];
					        	        
					            if (vo.getP("type").equalsIgnoreCase("noticia")
					        		&& vo.getP("section").equalsIgnoreCase(secciones_ultimas[j]))
					        	{
					        		inflateSectNewsItem(par, vo);
					        		found = true;
					        	}
				        	}
			        }
	        }
		}
		
	}
	
	/**
	 * Rebuilds the tiles from the last downloaded list, keeping only items that contain at least
	 * one word of the query.
	 */
	public void startSearch(){
		
		String sdate = "";
		
		String format = "yyyy-MM-dd hh:mm:ss";
		String outf = "dd/MMM, hh:mm a";
		
		SimpleDateFormat formater = new SimpleDateFormat(format);
		SimpleDateFormat outform = new SimpleDateFormat(outf);

		
		try
		{
			// Any exception here, including one from a missing model, falls back to the static
			// sdate for the label.
			sdate = odm.supraProp("date");
			Date parsed = formater.parse(sdate);
			sdate = outform.format(parsed);		
		}
		catch (Exception e){sdate = Main.sdate;}

		setDate(sdate);
		
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		NewsObject vo;
		
		if (vov==null){inflateError();}
		else if (vov.length >= 1)
		{
			boolean taken = false;
			for (int x = 0; x < vov.length; x++){
	        	
	        	vo = vov[x];
	        	
	            // Matching items become secondary tiles in feed order; the first match also
	            // supplies the drawer image.
	            if (findStringInNote(query, vo))
	        	{
		        	if (!taken){taken = true; setMenuImage(vo);}
	        		inflateNewsItem(par, vo);
	        	}
	        	
			}
		}
	}
	
	/**
	 * The haystack joins title, byline, headline, first image caption and the first sub-item's
	 * text without separators, so a query word can also match across two joined fields.
	 */
	public boolean findStringInNote(String needle, NewsObject vo){
		int threashold = 1; //min number of words that have to be found to match
		int spaces = needle.length() - needle.replace(" ", "").length();
		int complexity = (spaces + 1) * needle.replace(" ", "").length();
		int pseu = (int)Math.sqrt(complexity);
		
		Log.v("search setting for " + needle, "search " + needle + " complexity " + complexity + " pseu" + pseu);
		
		String hay ="";
		String title = vo.getP("title");
		String byline = vo.getP("byline");
		String hedline = vo.getP("hedline");
		String image_caption = vo.getPFromImg(0, "caption");
		String text = vo.getRecursive(0).getP("text");
		hay = title + byline + hedline + image_caption + text;
		
		int search = pervertSearch(needle, hay);
		Log.v("search setting for " + needle, "search index returned " + search);
		Log.v("search", "haystack is:" + hay.substring(0, Math.min(20, hay.length())));
		
		// With a threshold of 1 a single query word found anywhere in the haystack is enough for a
		// match.
		return search >= threashold;
		
	}
	
	/**
	 * Counts how many space-separated query words appear in the haystack after both are
	 * lower-cased and stripped of accents: "Reforma Energía" against a text containing "reforma
	 * energetica" finds "reforma" but not "energia", so it returns 1.
	 */
	public int pervertSearch(String needle, String haystack){
		String needles[] = needle.split(" ");
		int found = 0;
		
		String s = degenerate(haystack);
		String group = "";
		for (int i = 0; i < needles.length; i++)
		{
			group = degenerate(needles[i]);
			Log.v("search", "will search group:" + group + " on hay:" + s.substring(0, Math.min(10, s.length())));
			if (s.indexOf(group)!=-1)
			{
				Log.v("search", "FOUND! search group:" + group + " on hay:" + s.substring(0, Math.min(10, s.length())));
				found++;
			}
		}
		
		return found;
	}
	
	/**
	 * Lower-casing uses the default locale that onCreate sets to es-MX, and accents are removed
	 * afterwards.
	 */
	public String degenerate(String text){
		return deAccent(text.toLowerCase());
	}
	
	public String deAccent(String str) {
	    // NFD splits each accented letter into its base letter plus a combining mark; the pattern
	    // then deletes the marks, so "Económica" becomes "Economica".
	    String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD); 
	    Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
	    return pattern.matcher(nfdNormalizedString).replaceAll("");
	}
	
	/**
	 * Shows only items with type "foto" and family "cartones" as cartoon tiles; the first such
	 * item also supplies the drawer image.
	 */
	public void startMultimedia(){
		
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		NewsObject vo;
		
		String sdate = odm.supraProp("date");

		String format = "yyyy/MM/dd";
		String outf = "EEEE, dd 'de' MMMM 'de' yyyy";
		SimpleDateFormat formater = new SimpleDateFormat(format);
		SimpleDateFormat outform = new SimpleDateFormat(outf);

		
		try
		{
			Date parsed = formater.parse(sdate);
			sdate = outform.format(parsed);		
		}
		catch (Exception e){}

		if (sdate.length() > 0)
		{sdate = sdate.substring(0,1).toUpperCase() + sdate.substring(1);}
		
		
		if (vov==null){inflateError();}
		else if (vov.length < 1)
		{inflateError();}
		else
		{
			boolean taken = false;
			for (int i = 0; i < vov.length; i++){
	        	
	        	vo = vov[i];
	        	if ( vo.getP("type").equalsIgnoreCase("foto") && vo.getP("family").equalsIgnoreCase("cartones"))
	        	{
		        	inflateCarton(par, vo);
		        	
		        	if (!taken){taken = true; setMenuImage(vo);}
	        	}
	      		
			}
		}
	}


	
	/**
	 * The container is emptied here, unlike in the news builders, because page turns call
	 * contentDispatch again on the same container without a new download.
	 */
	public void startBitacoras(){
		
		usepage = true; //mostrar paginacao no ultimo element
		
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		par.removeAllViews();

		if (mov==null){inflateError();}
		else if (mov.length < 1)
		{inflateError();}
		else
		{
			if (mov.length > 0)
			{setMenuImage(mov[0]);}
			
			if (usepage)
			{

				// The page shows indices from curr up to but not including curr + step, capped at
				// the list length: 12 items with curr 10 show items 10 and 11.
				for (int i = curr; i < Math.min(mov.length, curr + step); i++)
				{
					MediaObject mo = mov[i];

					inflateMedia(par, mo, content);
				}
				
				inflatePaginationControl(par);
			}
			else
			{
				for (int i = 0; i < mov.length; i++)
				{
					MediaObject mo = mov[i];

					inflateMedia(par, mo, content);
				}
			}
			
		}
	}
	
	
	
	/**
	 * Lists the entries of one blog: a header bar with the parent title passed in from the tapped
	 * tile, then one page of entries and the pagination bar.
	 */
	public void startSubBitacoras(){

		usepage = true; //mostrar paginacao no ultimo element
		
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		par.removeAllViews();

		if (mov==null){inflateError();}
		else if (mov.length < 1)
		{inflateError();}
		else
		{
			if (mov.length > 0)
			{setMenuImage(mov[0]);}
			
			//info bar
			inflateLabelBar(par, parentinfo, "", false, null);
				
				// usepage was just set to true, so this branch always runs and the full-list
				// branch below is not reached.
				if (usepage)
				{
					for (int i = curr; i < Math.min(mov.length, curr + step); i++)
					{
                            MediaObject mo = mov[i];
	                    	    inflateSubMedia(par, mo);
					}
					
					inflatePaginationControl(par);
				}
				else
				{
					for (int i = 0; i < mov.length; i++)
					{

                        MediaObject mo = mov[i];


                        inflateSubMedia(par, mo);

					}
				}
			
		}
	}
	
	
	

	
	/**
	 * Like startBitacoras but for galleries; content is passed as the kind, so a tapped tile opens
	 * a "subgal" screen.
	 */
	public void startGalerias(){
		
		usepage = true; //mostrar paginacao no ultimo element
		
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		par.removeAllViews();
		
		if (mov==null){inflateError();}
		else if (mov.length < 1)
		{inflateError();}
		else
		{
			
			if (mov.length > 0)
			{setMenuImage(mov[0]);}
			
			if (usepage)
			{
				for (int i = curr; i < Math.min(mov.length, curr + step); i++)
				{
					MediaObject mo = mov[i];

					inflateMedia(par, mo, content);
				}
				
				inflatePaginationControl(par);
			}
			else
			{
				for (int i = 0; i < mov.length; i++)
				{
					MediaObject mo = mov[i];

					inflateMedia(par, mo, content);
				}
			}
		}
	}
	
	public void startSubGalerias(){
	

		usepage = true; //mostrar paginacao no ultimo element
		
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		
		//remove all previous and push2top
		par.removeAllViews();

		
		if (mov==null){inflateError();}
		else if (mov.length < 1)
		{inflateError();}
		else
		{
			if (mov.length > 0)
			{setMenuImage(mov[0]);}
			
			// The header bar shows the gallery title that the tapped tile passed as the "parent"
			// extra.
			inflateLabelBar(par, parentinfo, "", false, null);
			
			if (usepage)
			{
				for (int i = curr; i < Math.min(mov.length, curr + step); i++)
				{
					MediaObject mo = mov[i];
	            	    inflateSubMedia(par, mo);

				}
				
				inflatePaginationControl(par);
			}
			else
			{
				for (int i = 0; i < mov.length; i++)
				{

					MediaObject mo = mov[i];
					inflateSubMedia(par, mo);

				}
			}
		}
	}
	

	/**
	 * Lists videos or video chats a page at a time; for "videos" it first drops items whose
	 * category slug is "videochats".
	 */
	public void startVideos(String kind){
		
		usepage = true; //mostrar paginacao no ultimo element
		
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		par.removeAllViews();

		if (mov==null){inflateError();}
		else if (mov.length < 1)
		{inflateError();}
		else
		{
			if (mov.length > 0){setMenuImage(mov[0]);}
			
			//filter out the video chats
			if (kind.equalsIgnoreCase("videos"))
			{
				MediaObject mo;
				ArrayList<MediaObject> cov = new ArrayList<>();
				for (int i = 0; i < mov.length; i++)
				{
					mo = mov[i];

					// Items whose "@categoria#slug" equals "videochats", ignoring case, are left
					// out of the plain video list.
					if (!mo.getP("@categoria#slug").equalsIgnoreCase("videochats"))
					{cov.add(mo);}
					
				}

				// mov itself is replaced, so the pagination count and later page turns use the
				// filtered list, and filtering it again on a page turn removes nothing more.
				mov = cov.toArray(new MediaObject[cov.size()]);
			}
			
			// With at most step items, for example 5, everything fits on one page and no
			// pagination bar is added.
			if (mov.length <= step)
			{usepage = false;}
			
			if (usepage)
			{
				for (int i = curr; i < Math.min(mov.length, curr + step); i++)
				{
					MediaObject mo = mov[i];
					Log.v("video loop ", "video loop " + i);
					inflateVideoItem(par, mo);
				}
	
				inflatePaginationControl(par);
			}
			else
			{
				for (int i = 0; i < mov.length; i++)
				{
					MediaObject mo = mov[i];
					inflateVideoItem(par, mo);
				}
			}
			
		}
	}
	
	public void startSections(){
		
		String sdate = "";
		FlowLayout par = (FlowLayout)findViewById(R.id.flMain);
		NewsObject vo;


		
		// The latest-news feed uses "yyyy-MM-dd hh:mm:ss" timestamps; other feeds use yyyy/MM/dd
		// dates, which are then capitalised.
		if (content.equalsIgnoreCase("ultimas"))
		{
			sdate = odm.supraProp("date");
		
			String format = "yyyy-MM-dd hh:mm:ss";
			String outf = "dd/MMM, hh:mm a";
			SimpleDateFormat formater = new SimpleDateFormat(format);
			SimpleDateFormat outform = new SimpleDateFormat(outf);

			
			try
			{
				Date parsed = formater.parse(sdate);
				sdate = outform.format(parsed);		
			}
			catch (Exception e){}
		}
		else
		{
			
			sdate = odm.supraProp("date");
		
			String format = "yyyy/MM/dd";
			String outf = "dd 'de' MMMM 'de' yyyy";
			SimpleDateFormat formater = new SimpleDateFormat(format);
			SimpleDateFormat outform = new SimpleDateFormat(outf);

			
			try
			{
				Date parsed = formater.parse(sdate);
				sdate = outform.format(parsed);		
			}
			catch (Exception e){}
				
			if (sdate.length() > 0)
			{sdate = sdate.substring(0,1).toUpperCase() + sdate.substring(1);}
		}
		
		if (vov==null){inflateError();}
		else if (vov.length < 1)
		{inflateError();}
		else
		{

			// The section label comes from a string resource named after the filter, via
			// getStringByName.
			String seccion = getStringByName(filter);
			
			boolean labeltaken = false;
			String label_title = seccion;
	        String label_content = sdate;
	        
	      //inflate first news item
	        boolean isf = true;

            for (int i = 0; i<vov.length; i++)
            {
                vo = vov[i];

                // "opinion" and "columna" select every column item; "edito" selects the editorial
                // section; any other filter selects news items whose section equals it. The first
                // match becomes the labelled lead and supplies the drawer image.
                if (filter.equalsIgnoreCase("opinion") || filter.equalsIgnoreCase("columna"))
                {
                    if (vo.getP("type").equalsIgnoreCase("columna"))
                    {
                        if (isf) {
                            inflateFirstNewsItem(par, vo, !labeltaken, label_title, label_content);
                            setMenuImage(vo);
                            labeltaken = true;
                            isf = false;
                        } else {
                            inflateNewsItem(par, vo);
                        }

                    }
                }
                else if (filter.equalsIgnoreCase("edito"))
                {
                    if (vo.getP("section").equalsIgnoreCase("edito"))
                    {
                        if (isf)
                        {
                            inflateFirstNewsItem(par, vo, !labeltaken, label_title, label_content);
                            setMenuImage(vo);
                            labeltaken = true;
                            isf = false;
                        }
                        else
                        {
                            inflateNewsItem(par, vo);
                        }
                    }
                }
                else
                {
                    if (vo.getP("type").equalsIgnoreCase("noticia") &&
                            vo.getP("section").equalsIgnoreCase(filter)
                            )
                    {

                        if (isf)
                        {
                            inflateFirstNewsItem(par, vo, !labeltaken, label_title, label_content);
                            setMenuImage(vo);
                            labeltaken = true;
                            isf = false;
                        } else {
                            inflateNewsItem(par, vo);
                        }
                    }
                }
            }
		}
	}
	
	
	/**
	 * With attachToRoot true, inflate returns the parent v, so cv.findViewById searches the whole
	 * container and returns the first view with the layout id. Renaming each view with getNewId
	 * right after inflating leaves the new child as the only one still holding that id, which is
	 * what lets later lookups find later tiles.
	 */
	public void inflateLabelBar(ViewGroup v, String title, String date, boolean arrow, Intent intent)
	{
		View cv = LayoutInflater.from(this).inflate(R.layout.headerbar,v,true);

		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout llMain = (LinearLayout)cv.findViewById(R.id.viRoot); 
		llMain.setId(getNewId());
		llMain.setLayoutParams(params);
		
		TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
		tvTitle.setId(getNewId());
		tvTitle.setText(title);
		
		TextView tvDate = (TextView)cv.findViewById(R.id.viContent);
		tvDate.setId(getNewId());
		tvDate.setText(date);
		
		// Only with arrow set does the bar show its arrow and start intent on a tap; a null intent
		// makes the tap do nothing.
		if (arrow)
		{
			ImageView iv = (ImageView)cv.findViewById(R.id.imgMore);
			iv.setId(getNewId());
			iv.setVisibility(View.VISIBLE);
			
			//set onclick
			llMain.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					
					if (intent!=null){startActivity(intent);}
					
				}
			});

		}
		
		
	}	

	

	
	public void inflateBulletItem(ViewGroup v, NewsObject vo)
	{

		LayoutInflater inflater = LayoutInflater.from(this);
		View cv = inflater.inflate(R.layout.bullettxtitem,v,true);

		String title = vo.getP("title");
		
		// The divisor comes from an integer resource, the portrait one unless the screen is wider
		// than tall.
		int div = getResources().getInteger(R.integer.first_portrait);

		if (cdm.dWidth > cdm.dHeight)
		{
			sratio = ratio;

			div = getResources().getInteger(R.integer.first_landscape);
		}
		
		// Bullets are sized by sratio2: at 1080 pixels wide with a divisor of 1, w = 1078 and h =
		// (int)(1078 * 0.34) - 1 = 365.
		int w = (cdm.dWidth / div) - 2;
    	int h = (int)(( (float)w * sratio2)) - 1;
		
    	h = (cdm.dWidth > cdm.dHeight) ? h : h;
    	
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, h);
		RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot);
		llMain.setId(getNewId());
		llMain.setLayoutParams(params);
		
		TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
		tvTitle.setId(getNewId());
		tvTitle.setText(title);
	
	}	
	
	/**
	 * Inflates a photo tile; when labeled is true it uses the leader layout and fills its label
	 * title and label content.
	 */
	public void inflateFirstImage(ViewGroup v, NewsObject vo, boolean labeled, String label_title, String label_content)
	{

		LayoutInflater inflater = LayoutInflater.from(this);
		View cv = inflater.inflate(labeled ? R.layout.leadermainitem : R.layout.imgmainitem, v, true);

		
		int div = getResources().getInteger(R.integer.first_portrait);

		if (cdm.dWidth > cdm.dHeight)
		{

			sratio = ratio;

			div = getResources().getInteger(R.integer.first_landscape);
		}
		
		int w = (cdm.dWidth / div) - 2;
    	int h = (int)(( (float)w * sratio)) - 1;

		String title = vo.getP("title");
		String subtitle = vo.getPFromImg(0, "caption");
		String image = vo.getPFromImg(0, "snap");
		// Taken before the click listener exists so the tapped tile opens Page with the item's
		// first image bundle and content "foto".
		Bundle ibundle = vo.getImageObject(0).getBundle();
		
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, h);
		RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot); 
		
		llMain.setId(getNewId());
		llMain.setLayoutParams(params);
		
		ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
		iv.setId(getNewId());
		
		TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
		tvTitle.setId(getNewId());
		
		Spannable wordtoSpan = new SpannableString(title);        
        wordtoSpan.setSpan(new BackgroundColorSpan(Color.argb(200,0,0,0)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
                               
        tvTitle.setText(wordtoSpan);

		
		TextView tvSubtitle = (TextView)cv.findViewById(R.id.viSubtitle);

		tvSubtitle.setId(getNewId());
		tvSubtitle.setText(subtitle);
		
		if (subtitle==""){tvSubtitle.setVisibility(View.GONE);}

		if( labeled)
		{
	
			TextView tvLabelTitle = (TextView)cv.findViewById(R.id.viLabelTitle);
			tvLabelTitle.setId(getNewId());
			tvLabelTitle.setText(label_title);
			
			TextView tvLabelContent = (TextView)cv.findViewById(R.id.viLabelContent);
			tvLabelContent.setId(getNewId());
			tvLabelContent.setText(label_content);
	
		}
		
		imageLoader.displayImage(image, iv);
		
		//set onclick
		llMain.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				Intent myIntent = new Intent(getBaseContext(), Page.class);
				myIntent.putExtra("item", vo.getBundle() );
				myIntent.putExtra("image", ibundle);
				myIntent.putExtra("content", "foto");
				startActivity(myIntent);
			}
		});
		
		
	}
	
	
	
	/**
	 * Inflates a blog or gallery tile whose tap opens a new Main on that item's entries, passing
	 * its id as filter and its title as parent.
	 */
	public void inflateMedia(ViewGroup v, MediaObject vo, String kind)
	{

		LayoutInflater inflater = LayoutInflater.from(this);
		View cv = inflater.inflate(R.layout.imgmainitem, v, true);
		
		int div = getResources().getInteger(R.integer.first_portrait);
		if (cdm.dWidth > cdm.dHeight)
		{
			sratio = ratio;
			div = getResources().getInteger(R.integer.first_landscape);
		}
		
		int w = (cdm.dWidth / div) - 2;
	   	int h = (int)(( (float)w * sratio)) - 1;
		
		final String title = vo.getP("titulo");
		String subtitle = vo.getP("descripcion");
		String thumb = vo.getP("fotografia_principal_thumbnail_url");
		final String id = vo.getP("id");
		final String child;
		// "bitacoras" leads to "subbit"; any other kind leads to "subgal".
		if (kind.equalsIgnoreCase("bitacoras"))
		{child = "subbit";}
		else
		{child = "subgal";}
		
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, h);

		RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot);
		llMain.setId(getNewId());
		llMain.setLayoutParams(params);

		ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
		iv.setId(getNewId());
		
		TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
		tvTitle.setId(getNewId());
		Spannable wordtoSpan = new SpannableString(title);        
        wordtoSpan.setSpan(new BackgroundColorSpan(Color.argb(200,0,0,0)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
        tvTitle.setText(wordtoSpan);
		
		TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);
		tvDate.setId(getNewId());
		tvDate.setText(subtitle);
		
		imageLoader.displayImage(thumb, iv);
		
		//set onclick
		llMain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {	

				// The new Main reads content, filter and parent in onCreate, which fetches the
				// sub-list through getSubMedia with this id.
				Intent intSubMedia = new Intent(getBaseContext(), Main.class);
				intSubMedia.putExtra("content", child);
				intSubMedia.putExtra("filter", id);

				intSubMedia.putExtra("parent", title);
				intSubMedia.putExtra("descrition", subtitle);
				startActivity(intSubMedia);

			}
		});

		
	}
	
	/**
	 * Inflates one entry of a blog or gallery: the title is hidden, the description is shown and
	 * the medium photo is the thumbnail.
	 */
	public void inflateSubMedia(ViewGroup v, MediaObject vo)
	{

		LayoutInflater inflater = LayoutInflater.from(this);
		View cv = inflater.inflate(R.layout.imgmainitem, v, true);
		
		int div = getResources().getInteger(R.integer.first_portrait);
		if (cdm.dWidth > cdm.dHeight)
		{
			sratio = ratio;
			div = getResources().getInteger(R.integer.first_landscape);
		}
		
		int w = (cdm.dWidth / div) - 2;
	   	int h = (int)(( (float)w * sratio)) - 1;
		
		String title = "";
		String subtitle = vo.getP("descripcion");
		// Falls back to the "description" field when "descripcion" comes back as the literal "".
		if (subtitle ==""){subtitle = vo.getP("description");}
		
		String image = vo.getP("fotografia_grande_url");
		String thumb = vo.getP("fotografia_mediana_url");
		Bundle ibundle = vo.getBundle();
		// The large photo URL is stored under "imagen_uri" in the bundle sent to Page as "image",
		// while the tile shows the medium one.
		ibundle.putString("imagen_uri", image);
		
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, h);
		RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot);
		llMain.setId(getNewId());
		llMain.setLayoutParams(params);
		
		ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
		iv.setId(getNewId());
		
		
		TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
		tvTitle.setId(getNewId());
		Spannable wordtoSpan = new SpannableString(title);
        wordtoSpan.setSpan(new BackgroundColorSpan(Color.argb(200,0,0,0)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
        tvTitle.setText(wordtoSpan);
        tvTitle.setVisibility(View.GONE);
		
		TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);
		tvDate.setId(getNewId());
		tvDate.setText(subtitle);
		
		imageLoader.displayImage(thumb, iv);
		
		//set onclick
		llMain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {	

				Intent myIntent = new Intent(getBaseContext(), Page.class);
				myIntent.putExtra("item", vo.getBundle() );
				myIntent.putExtra("image", ibundle);
				myIntent.putExtra("content", "fotoMedia");
				myIntent.putExtra("parent", parentinfo);
				
				startActivity(myIntent);

			}
		});

		
	}
	
	/**
	 * Inflates a video tile showing the large thumbnail; a tap opens Videos with the item's bundle
	 * under "video".
	 */
	public void inflateVideoItem(ViewGroup v, MediaObject vo){
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View cv = inflater.inflate(R.layout.imgmainitem, v, true);
		
		int div = getResources().getInteger(R.integer.first_portrait);
		if (cdm.dWidth > cdm.dHeight)
		{
			sratio = ratio;
			div = getResources().getInteger(R.integer.first_landscape);
		}
		
		int w = (cdm.dWidth / div) - 2;
	   	int h = (int)(( (float)w * sratio)) - 1;
		
		String title = vo.getP("titulo");
		String subtitle = "";
		String image = vo.getP("thumbnail_grande");
		String thumb = vo.getP("thumbnail_grande");
		Bundle ibundle = vo.getBundle();
		ibundle.putString("imagen_uri", image);
		
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, h);
		RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot);
		llMain.setId(getNewId());
		llMain.setLayoutParams(params);
		
		ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
		iv.setId(getNewId());
		
		
		TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
		tvTitle.setId(getNewId());
		Spannable wordtoSpan = new SpannableString(title);
        wordtoSpan.setSpan(new BackgroundColorSpan(Color.argb(200,0,0,0)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
        tvTitle.setText(wordtoSpan);
		
		TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);
		tvDate.setId(getNewId());
		tvDate.setText(subtitle);
		
		imageLoader.displayImage(thumb, iv);
		
		//set onclick
		llMain.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {	

				Intent myIntent = new Intent(getBaseContext(), Videos.class );
				myIntent.putExtra("video", vo.getBundle());
				
				startActivity(myIntent);
			}
		});
		
	}
	
	/**
	 * Adds the previous/next bar with a "page/total" count. With 12 items and step 5: total is 12
	 * / 5 = 2 plus 1 for the remainder, giving 3; at curr 10 the page is 10 / 5 + 1 = 3, previous
	 * shows (10 - 5 >= 0) and next hides (10 + 5 >= 12).
	 */
	public void inflatePaginationControl(ViewGroup v){
		
		View cv = LayoutInflater.from(this).inflate(R.layout.pagingitem,v,true);

		LinearLayout llMain = (LinearLayout)cv.findViewById(R.id.viRoot); 
		llMain.setId(getNewId());
		
		TextView tvPre = (TextView)cv.findViewById(R.id.tvPre);
		tvPre.setId(getNewId());
		
		tvPre.setVisibility(curr - step < 0 ? View.INVISIBLE : View.VISIBLE);
		
		TextView tvNext = (TextView)cv.findViewById(R.id.tvNext);
		tvNext.setId(getNewId());
		
		// Next is hidden once the following page would start at or past the end of mov.
		tvNext.setVisibility(curr + step >= mov.length  ? View.INVISIBLE : View.VISIBLE);
		
		tvPre.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				prevPag();
			}
		});
		
		tvNext.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				nextPag();
			}
		});
		
		int ttlpag = (int)Math.floor(mov.length / step);
		ttlpag += mov.length % step > 0 ? 1 : 0;

		int currpag = curr / step + 1;

		// Clamps the shown page to the range 1 to the total page count.
		currpag = currpag < 1 ? 1 : currpag;
		currpag = currpag > ttlpag ? ttlpag : currpag;
		
		String text = currpag + "/" + ttlpag;
		TextView tvCount = (TextView)cv.findViewById(R.id.tvCount);
		tvCount.setId(getNewId());
		tvCount.setText(text);
	}
	
	/**
	 * Page turns reuse the downloaded list: curr moves by step and contentDispatch rebuilds the
	 * tiles without a new request.
	 */
	public void nextPag(){
		curr += step;
		contentDispatch();
	}
	
	public void prevPag(){
		curr -= step;
		contentDispatch();
	}

	public void activityInvokeMemoryManage(){
	}
	
	/**
	 * Inflates a cartoon tile: the first image's author appears under the title and a tap opens
	 * Page with content "carton".
	 */
	public void inflateCarton(ViewGroup v, NewsObject vo)
	{

		LayoutInflater inflater = LayoutInflater.from(this);
		View cv = inflater.inflate(R.layout.imgmainitem, v, true);

		int div = getResources().getInteger(R.integer.first_portrait);

		if (cdm.dWidth > cdm.dHeight)
		{

			sratio = ratio;

			div = getResources().getInteger(R.integer.first_landscape);
		}
		
		int w = (cdm.dWidth / div) - 2;
    	int h = (int)(( (float)w * sratio)) - 1;
    	final String title = vo.getP("title");
		String subtitle = vo.getPFromImg(0, "author");
		String image = vo.getPFromImg(0, "snap");
		final Bundle ibundle = vo.getImageObject(0).getBundle();
		
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, h);
		RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot);
		llMain.setId(getNewId());
		llMain.setLayoutParams(params);
		
		ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
		iv.setId(getNewId());
		
		TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
		tvTitle.setId(getNewId());
		Spannable wordtoSpan = new SpannableString(title);        
        wordtoSpan.setSpan(new BackgroundColorSpan(Color.argb(200,0,0,0)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
        tvTitle.setText(wordtoSpan);
		
		TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);

		tvDate.setId(getNewId());
		tvDate.setText(subtitle);
		
		imageLoader.displayImage(image, iv);
		
		//set onclick
		llMain.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				Intent myIntent = new Intent(getBaseContext(), Page.class);
				myIntent.putExtra("item", vo.getBundle() );
				myIntent.putExtra("image", ibundle);
				myIntent.putExtra("content", "carton");
				activityInvokeMemoryManage();
				startActivity(myIntent);
			}
		});

	}
	
	/**
	 * Same tile as inflateCarton but with the image caption as subtitle and content "foto" on tap.
	 */
	public void inflateFirstMult(ViewGroup v, NewsObject vo)
	{

		LayoutInflater inflater = LayoutInflater.from(this);
		View cv = inflater.inflate(R.layout.imgmainitem, v, true);

		int div = getResources().getInteger(R.integer.first_portrait);

		if (cdm.dWidth > cdm.dHeight)
		{

			sratio = ratio;

			div = getResources().getInteger(R.integer.first_landscape);
		}
		
		int w = (cdm.dWidth / div) - 2;
    	int h = (int)(( (float)w * sratio)) - 1;
    	final String title = vo.getP("title");
		String subtitle = vo.getPFromImg(0, "caption");
		String image = vo.getPFromImg(0, "snap");
		final Bundle ibundle = vo.getImageObject(0).getBundle();
		
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, h);
		RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot);
		llMain.setId(getNewId());
		llMain.setLayoutParams(params);
		
		ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
		iv.setId(getNewId());
		
		TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
		tvTitle.setId(getNewId());
		Spannable wordtoSpan = new SpannableString(title);        
        wordtoSpan.setSpan(new BackgroundColorSpan(Color.argb(200,0,0,0)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
        tvTitle.setText(wordtoSpan);
		
		TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);

		tvDate.setId(getNewId());
		tvDate.setText(subtitle);
		
		imageLoader.displayImage(image, iv);
		
		//set onclick
		llMain.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				Intent myIntent = new Intent(getBaseContext(), Page.class);
				myIntent.putExtra("item", vo.getBundle() );
				myIntent.putExtra("image", ibundle);
				myIntent.putExtra("content", "foto");
				activityInvokeMemoryManage();			
				startActivity(myIntent);
			}
		});

	}
	
	/**
	 * The strip spans the full screen width with height w * sratio; 1080 wide at 0.6 gives 648.
	 */
	public void inflateHomeScrollParent(ViewGroup v, String label_title, String label_content, ArrayList<NewsObject> items)
	{
		LayoutInflater inflater = LayoutInflater.from(v.getContext());

		int w = cdm.dWidth;
		int h = (int)((float)w * sratio);
		
		View cv = inflater.inflate(R.layout.homescroll,v,true);
		
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, h);
		RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot); 
		llMain.setId(getNewId());
		llMain.setLayoutParams(params);
		
		 TextView tvLabelTitle = (TextView)cv.findViewById(R.id.viLabelTitle);
		 tvLabelTitle.setId(getNewId());
		 tvLabelTitle.setText(label_title);
		 
		 TextView tvLabelContent = (TextView)cv.findViewById(R.id.viLabelContent);
		 tvLabelContent.setId(getNewId());
		 tvLabelContent.setText(label_content);

		// The feature layout is found through the activity, not cv, and gets the current content
		// and the static sdate, since this method has no local sdate.
		HomeFeatureLayout home = (HomeFeatureLayout)findViewById(R.id.homescroll);
        home.setFeatureItems(items, w, h, content, sdate, this, imageLoader);
	}
	
	
	/**
	 * Inflates a lead news tile in one of three forms: text only when it has no image and no
	 * label, a labelled text leader when it has no image but a label, otherwise an image tile
	 * (leader layout when labelled).
	 */
	public void inflateFirstNewsItem(ViewGroup v, NewsObject vo, boolean labeled, String label_title, String label_content)
	{
		LayoutInflater inflater = LayoutInflater.from(v.getContext());

		int div = getResources().getInteger(R.integer.first_portrait);

		if (cdm.dWidth > cdm.dHeight)
		{

			sratio = ratio;

			div = getResources().getInteger(R.integer.first_landscape);
		}

		int w = (cdm.dWidth / div) - 2;

    	int hi = (int)(( (float)w * sratio)) - 1;
    	int ht = (int)(( (float)w * sratio)) - 1;
	
		final String id = vo.getP("id");
    	String title = vo.getP("edTitle");
		final Bundle ibundle = vo.getImageObject(0).getBundle();
		
		String summary = vo.getP("summary");
		String image = vo.getPFromImg(0, "snap");
		
		
		// Column titles get " - " and the author appended when an author is present.
		if (vo.getP("type").equalsIgnoreCase("columna")) {
			if (vo.getP("author").length() > 0)
            {title = title + " - " + vo.getP("author");}
		}
		
		if (image=="" && !labeled)
		{
			//add only text!

			View cv = inflater.inflate(R.layout.txtmainitem,v,true);

			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, ht);
			RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot); 
			llMain.setId(getNewId());
			llMain.setLayoutParams(params);

			TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
			tvTitle.setId(getNewId());
			tvTitle.setText(title);

			TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);
			tvDate.setId(getNewId());
			tvDate.setText(summary);
			
			if (labeled)
			{
				TextView tvLabelTitle = (TextView)cv.findViewById(R.id.viLabelTitle);
				tvLabelTitle.setId(getNewId());
				tvLabelTitle.setText(label_title);
				
				TextView tvLabelContent = (TextView)cv.findViewById(R.id.viLabelContent);
				tvLabelContent.setId(getNewId());
				tvLabelContent.setText(label_content);
			}
			
			//set onclick
			llMain.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View view) 
				{
					Intent myIntent = new Intent(getBaseContext(), Page.class);
					// An id of more than one character after trimming opens the note in Page with
					// the section and date; a shorter id opens it as a photo with its image
					// bundle.
					if (id.trim().length() > 1)
					{
						myIntent.putExtra("item", vo.getBundle() );
						myIntent.putExtra("content", content);
						myIntent.putExtra("sdate", sdate);
					}
					else //bullet
					{
						myIntent.putExtra("item", vo.getBundle() );
						myIntent.putExtra("image", ibundle);
						myIntent.putExtra("content", "foto");
					}
					activityInvokeMemoryManage();
					startActivity(myIntent);
				}
			});
		}
		else if (image=="" && labeled)
		{
			View cv = inflater.inflate(R.layout.leadermainitemtxt,v,true);

			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, hi);
			RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot); 
			llMain.setId(getNewId());
			llMain.setLayoutParams(params);

			ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
			iv.setId(getNewId());

			TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
			tvTitle.setId(getNewId());
			tvTitle.setText(title);

			TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);
			tvDate.setId(getNewId());
			tvDate.setText(summary);

			if (labeled)
			{
				TextView tvLabelTitle = (TextView)cv.findViewById(R.id.viLabelTitle);
				tvLabelTitle.setId(getNewId());
				tvLabelTitle.setText(label_title);

				TextView tvLabelContent = (TextView)cv.findViewById(R.id.viLabelContent);
				tvLabelContent.setId(getNewId());
				tvLabelContent.setText(label_content);
			}

			//set onclick
			llMain.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					Intent myIntent = new Intent(getBaseContext(), Page.class);
					myIntent.putExtra("item", vo.getBundle() );
					myIntent.putExtra("content", content);
					myIntent.putExtra("sdate", sdate);
					activityInvokeMemoryManage();
					startActivity(myIntent);
				}
			});

		}
		else
		{

			// In the image form the summary is hidden and an empty title hides the title view as
			// well.
			View cv = inflater.inflate(labeled ? R.layout.leadermainitem : R.layout.imgmainitem, v, true);

			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, hi);
			RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot); 
			llMain.setId(getNewId());
			llMain.setLayoutParams(params);
	
			ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
			iv.setId(getNewId());
	
			TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
			tvTitle.setId(getNewId());
	
			Spannable wordtoSpan = new SpannableString(title);        
	        wordtoSpan.setSpan(new BackgroundColorSpan(Color.argb(200,0,0,0)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
	        tvTitle.setText(wordtoSpan);	
	        if (title.equalsIgnoreCase("")){tvTitle.setVisibility(View.GONE);}
			
	
			TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);
			tvDate.setId(getNewId());
			tvDate.setText(summary);
			tvDate.setVisibility(View.GONE);
	
			if (labeled)
			{

				TextView tvLabelTitle = (TextView)cv.findViewById(R.id.viLabelTitle);
				tvLabelTitle.setId(getNewId());
				tvLabelTitle.setText(label_title);
	
				TextView tvLabelContent = (TextView)cv.findViewById(R.id.viLabelContent);
				tvLabelContent.setId(getNewId());
				tvLabelContent.setText(label_content);
		
			}
	
			imageLoader.displayImage(image, iv);
			
			//set onclick
			llMain.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View view) 
				{
					Intent myIntent = new Intent(getBaseContext(), Page.class);
					myIntent.putExtra("item", vo.getBundle() );
					myIntent.putExtra("content", content);
					myIntent.putExtra("sdate", sdate);
					activityInvokeMemoryManage();
					startActivity(myIntent);
				}
			});

	

		}
	}
	
	/**
	 * Inflates a section tile; a tap switches this instance in place to the same content filtered
	 * by the item's section.
	 */
	public void inflateSectNewsItem(ViewGroup v, NewsObject vo)
	{
		LayoutInflater inflater = LayoutInflater.from(v.getContext());
		
		int div = getResources().getInteger(R.integer.first_portrait);

		if (cdm.dWidth > cdm.dHeight)
		{

			sratio2 = ratio;
			div = getResources().getInteger(R.integer.first_landscape);
		}
		
		int w = (cdm.dWidth / div) - 2;

    	int hi = (int)(( (float)w * sratio2)) - 1;
    	int ht = (int)(( (float)w * sratio2)) - 1;
	
    	String title = vo.getP("edTitle");
        String stype = vo.getP("type");
        String presection = vo.getP("section");
        

        // Columns outside the editorial section are filtered as "columna", which startSections
        // treats like "opinion".
        if (stype.equalsIgnoreCase("columna")) {
            if (!presection.equalsIgnoreCase("edito")) {
                presection = stype;
            }
        }
        
        final String section = presection;
		String image = vo.getPFromImg(0, "snap");
		
		final Intent intSeccion = new Intent(getBaseContext(), Main.class);		
		intSeccion.putExtra("content", content);
		intSeccion.putExtra("filter", section);

		
		String seccion = getStringByName(section);
		
	
		// Text-only layouts are used when the image is the literal "", chosen by orientation; both
		// forms show the section label under the title.
		if (image=="")
		{
			//inflate text item!
			int layout;
			if (cdm.dLandscape)
            {
				layout = R.layout.txtsectitem;
			}
			else
			{
				layout = R.layout.sectitemtxt;
			}

			View cv = inflater.inflate(layout,v,true);

			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, ht);
			RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot); 
			llMain.setId(getNewId());
			llMain.setLayoutParams(params);

			TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
			tvTitle.setId(getNewId());
			tvTitle.setText(title);

			TextView tvSection = (TextView)cv.findViewById(R.id.viSubtitle);
			tvSection.setId(getNewId());
			tvSection.setText(seccion);
	
			//set onclick
			llMain.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{                    
                    // content and section are read when tapped; transformActivity then clears all
                    // tiles and rebuilds for that section.
                    transformActivity(content, section);
				}
			});
		
		}
		else
		{			
			View cv = inflater.inflate( cdm.dLandscape ? R.layout.imgsectitem : R.layout.sectitem, v, true);

			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, hi);
			RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot); 
			llMain.setId(getNewId());
			llMain.setLayoutParams(params);
	
			ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
			iv.setId(getNewId());
	
			TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
			tvTitle.setId(getNewId());
			tvTitle.setText(title);
	
			TextView tvSection = (TextView)cv.findViewById(R.id.viSubtitle);
			tvSection.setId(getNewId());
			
			tvSection.setText(seccion);
	
			imageLoader.displayImage(image, iv);
			
			//set onclick
			llMain.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View view) 
				{
					transformActivity(content, section);
				}
			});
		}

	}	
	
	public void inflateNewsItem(ViewGroup v, NewsObject vo)
	{
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		// Secondary tiles use the second_* divisors, so more of them fit per row than lead tiles.
		int div = getResources().getInteger(R.integer.second_portrait);
		if (cdm.dWidth > cdm.dHeight)
		{

			sratio2 = ratio;

			div = getResources().getInteger(R.integer.second_landscape);
		}

		
		int w = (cdm.dWidth / div) - 2;
    	int ht = (int)(( (float)w * sratio2)) - 1;
	
		final String id = vo.getP("id");
		String pretitle = vo.getP("title");
		
		getStringByName(vo.getP("section"));
		
		String summary = vo.getP("summary");
		
		String image = vo.getPFromImg(0, "snap");
		final Bundle ibundle = vo.getImageObject(0).getBundle();
		
		String title;
		// Column titles become HTML such as "Title<br><small>Author</small>", which Html.fromHtml
		// renders on two lines.
		if (vo.getP("type").equalsIgnoreCase("columna") && vo.getP("author").length() > 0)
    	{title = pretitle + "<br><small>"+ vo.getP("author") + "</small>";}
		else
		{title = pretitle;}
		
		// Landscape text tiles reuse the main text layout, portrait uses the smaller one; image
		// tiles switch layouts the same way.
		if (image=="")
		{
			//inflate text item!
			int layout;
			if (cdm.dLandscape)
            {
				layout = R.layout.txtmainitem;
			}
			else
			{
				layout = R.layout.txtitem;
			}

			View cv = inflater.inflate(layout,v,true);

			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, ht);
			RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot); 
			llMain.setId(getNewId());
			llMain.setTag(cv);
			llMain.setLayoutParams(params);

			TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
			tvTitle.setId(getNewId());
	        tvTitle.setText(Html.fromHtml(title));

			TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);
			tvDate.setId(getNewId());
			
			tvDate.setText(summary);

			//set onclick
			llMain.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View view) 
				{
					Intent myIntent = new Intent(getBaseContext(), Page.class);
					if (id.trim().length() > 1)
					{
						myIntent.putExtra("item", vo.getBundle() );
						myIntent.putExtra("content", content);
						myIntent.putExtra("sdate", sdate);
					}
					else //bullet
					{
						myIntent.putExtra("item", vo.getBundle() );
						myIntent.putExtra("image", ibundle);
						myIntent.putExtra("content", "foto");
					}
					activityInvokeMemoryManage();
					startActivity(myIntent);

				}
			});
	
		}
		else
		{
			View cv = inflater.inflate(  cdm.dLandscape ? R.layout.imgmainitem : R.layout.imgitem ,v,true);
			
			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(w, ht);
			RelativeLayout llMain = (RelativeLayout)cv.findViewById(R.id.viRoot); 
			llMain.setId(getNewId());
			llMain.setLayoutParams(params);
	
			ImageView iv = (ImageView)cv.findViewById(R.id.viImage);
			iv.setId(getNewId());
	
			TextView tvTitle = (TextView)cv.findViewById(R.id.viTitle);
			tvTitle.setId(getNewId());
			
			tvTitle.setText(Html.fromHtml(title));
	
			TextView tvDate = (TextView)cv.findViewById(R.id.viSubtitle);
			tvDate.setId(getNewId());
			tvDate.setText(summary);
			tvDate.setVisibility(View.GONE);
	
			imageLoader.displayImage(image, iv);
			
			//set onclick
			llMain.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View view) 
				{

					Intent myIntent = new Intent(getBaseContext(), Page.class);
					myIntent.putExtra("item", vo.getBundle());
					myIntent.putExtra("content", content);
					myIntent.putExtra("sdate", sdate);
					activityInvokeMemoryManage();
					startActivity(myIntent);

				}
			});
		}

	}

	
	// inflate inline ad at the end of every call reloaded
	public void inflateInlineAd(ViewGroup v)
	{
		// The ad WebView is laid out to the device's minor axis width, centred, only in landscape;
		// in portrait it keeps its layout parameters.
		LayoutInflater inflater = LayoutInflater.from(this);

		LinearLayout.LayoutParams wlpm = new LinearLayout.LayoutParams(
				cdm.dMinorAxis, ViewGroup.LayoutParams.WRAP_CONTENT);
		wlpm.gravity = Gravity.CENTER_HORIZONTAL;

		View cv = inflater.inflate(R.layout.inlineaditem, v, true);

		LinearLayout llMain = (LinearLayout)cv.findViewById(R.id.viRoot); 
		llMain.setId(getNewId());
			
		// Looked up through the activity and then renamed; contentDispatch empties the holder
		// first, so the lookup finds the newly inflated view.
		WebView wv = (WebView)findViewById(R.id.webViewInline);
		wv.setId(getNewId());
		if (cdm.dWidth > cdm.dHeight)
		{
				wv.setLayoutParams(wlpm);
		}

		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.clearCache(true);
		wv.loadUrl("file:///android_asset/ad_inline.html");
			
		// The page's scripts reach this activity as "Android" through JavaScriptInterface.
		wv.addJavascriptInterface(new JavaScriptInterface(this), "Android");

	}	
	
	/** TERMINA START CALLBACKS **/	
	
	/** COMIENZA TOOL FUNCTIONS **/	
	
	public void inflateError(){
		
		
		// The message views are looked up once and cached in fields; each of these three methods
		// shows the area and sets its texts, and only inflateWait shows the progress bar.
		if (msgarea==null)
		{
			msgarea = (LinearLayout)findViewById(R.id.llMsgArea);
			msgsubtitle = (TextView)findViewById(R.id.viMsgSubtitle);
			msgtitle = (TextView)findViewById(R.id.viMsgTitle);
			
		}
		
		if (msgarea!=null)
		{msgarea.setVisibility(View.VISIBLE);}
		
		if (msgsubtitle!=null)
		{msgsubtitle.setText(R.string.error_title);}
		
		if (msgtitle!=null)
		{msgtitle.setText(R.string.error_subtitle);}
		
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		
	}	

	public void inflateNoResult(){
        if (msgarea==null)
        {
            msgarea = (LinearLayout)findViewById(R.id.llMsgArea);
            msgsubtitle = (TextView)findViewById(R.id.viMsgSubtitle);
            msgtitle = (TextView)findViewById(R.id.viMsgTitle);

        }

        if (msgarea!=null)
        {msgarea.setVisibility(View.VISIBLE);}

        if (msgsubtitle!=null)
        {msgsubtitle.setText(R.string.noresult_subtitle);}

        if (msgtitle!=null)
        {msgtitle.setText(R.string.noresult_title);}

        findViewById(R.id.progressBar1).setVisibility(View.GONE);

    }

	public void inflateWait(String caption){
        if (msgarea==null)
        {
            msgarea = (LinearLayout)findViewById(R.id.llMsgArea);
            msgsubtitle = (TextView)findViewById(R.id.viMsgSubtitle);
            msgtitle = (TextView)findViewById(R.id.viMsgTitle);
            // The loading title is set only on the first lookup; later calls change only the
            // subtitle.
            msgtitle.setText(R.string.label_loading);
        }

        if (msgarea!=null)
        {msgarea.setVisibility(View.VISIBLE);}

        if (msgsubtitle!=null)
        {msgsubtitle.setText(caption);}

        findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);

    }


    /**
     * Shows the full-screen ad page and starts the content once, whichever comes first: three
     * seconds after the page finishes, eight seconds after this call, or the page calling
     * noFullAdReceived.
     */
    public void inflateFullAd(){

        LinearLayout.LayoutParams wlpm = new LinearLayout.LayoutParams(
                cdm.dMinorAxis, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (cdm.dWidth > cdm.dHeight) {
            // In landscape the ad is 0.62 of the minor axis wide and the full minor axis high: 720
            // gives 446 by 720.
            int dRatioAxis = (int)((float)cdm.dMinorAxis * .62f);
            wlpm = new LinearLayout.LayoutParams(
                    dRatioAxis, cdm.dMinorAxis);

        }
        wlpm.gravity = Gravity.CENTER;

        LinearLayout llm = (LinearLayout) findViewById(R.id.llMsgArea);

        llm.setVisibility(View.VISIBLE);

        WebView wv = (WebView) findViewById(R.id.webViewFull);
        wv.setLayoutParams(wlpm);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.setVisibility(View.VISIBLE);
        wv.clearCache(true);

        // After the page finishes, the ad container is shown and content starts three seconds
        // later through the prestarted guard.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LinearLayout wll = (LinearLayout) findViewById(R.id.viFullAd);
                // show the ad and start the content 3 seconds later
                wll.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        proStart();
                    }
                }, 3000);
            }
        });

        wv.addJavascriptInterface(new JavaScriptInterface(this), "Android");

        // Fallback so content starts even if the page never finishes loading.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                proStart();
            }
        }, 8000); // 8 segundos

        wv.loadUrl("file:///android_asset/ad_takeover.html");


    }


    /**
     * Loads a blank page into the full-ad view before hiding the ad container and the message
     * area.
     */
    public void hideWait(){
        WebView wv = (WebView)findViewById(R.id.webViewFull);
        wv.loadUrl("about:blank");

        LinearLayout llm = (LinearLayout)findViewById(R.id.viFullAd);
        llm.setVisibility(View.GONE);

        LinearLayout llmsg = (LinearLayout)findViewById(R.id.llMsgArea);
        llmsg.setVisibility(View.GONE);


    }
	/** TERMINA TOOL FUNCTIONS **/	

    @Override	
	public void completed_api_callback(boolean success, String param, JSONArray array) {
	    Log.v("completed_api_callback", "completed_api_callback param:" + param + " content:" + content);
		// Gallery, blog and video sections parse into DemosDataModel and fill mov; every other
		// section parses into OmDataModel and fills vov.
		if (content.equalsIgnoreCase("galerias") || content.equalsIgnoreCase("bitacoras") || content.equalsIgnoreCase("subgal") || content.equalsIgnoreCase("subbit"))
		{
			ddm = new DemosDataModel(array);	
			mov = ddm.getItems();
		}
		else
		if (content.equalsIgnoreCase("videos") || content.equalsIgnoreCase("vchats"))
		{
			ddm = new DemosDataModel(array);	
			mov = ddm.getItems();
		}
		else
		{
			odm = new OmDataModel(array);
			vov = odm.getItems();
		}

		// Dispatch runs even after a failed download; the builders then show the error panel when
		// their list is missing or empty.
		contentDispatch();

	}
	
	@Override
	public void failure_api_callback(String param, String error) {
		Log.e("ERROR DOWNLOAD CALLBACK", " IS " + param + " " + error);
		// Failures of image downloads do not show the error panel; any other failure does.
		if (!param.equalsIgnoreCase("image"))
		{inflateError();}
	}

	
	public int getNewId(){
		// Pre-increment, so the first id handed out is 1.
		elementc++;
		return elementc;
	}

	public void selfClose(){
		finish();
	}
	
	/**
	 * Bridge exposed as "Android" to both ad pages; noFullAdReceived lets a page start the content
	 * early through proStart's guard.
	 */
	final class JavaScriptInterface
	{
	    Main _main = null;

	    JavaScriptInterface(Main main){ _main = main;}
	    
	    /**
	     * Only logs the page's event; content still starts through the timers or noFullAdReceived.
	     */
	    public void fullAdDidReceived(){
	    	Log.v("event from webview --->","event--------------->>>");
	    }

	    public void noFullAdReceived(){

	    	_main.proStart();
	    	
	    }


	    /**
	     * Logs any HTML string the page passes in.
	     */
	    @SuppressWarnings("unused")
	    public void printHTML(String html){
	    	Log.v("webview --->","event->" + html);
	    	
	    }
		    
	}
	

	//endregion

}
