/*
 * Shows one video taken from the Intent's "video" bundle: its title, description, date, duration
 * and thumbnail, with tap-to-play in an embedded VideoView or, when there is no file URL, a
 * hand-off to YouTube. onCreate sets up the image loader and toolbar. startContent then builds the
 * VideoObject, startInterface sizes the player area, and startBinding fills the views and sets
 * vidurl and youtubeurl, which every play path reads later. Playback state lives in the VideoView
 * plus the fullscrmode flag, and goFullScr and returnFromFullScr swap the surrounding layout. Play
 * position survives recreation through onSaveInstanceState and the restore branch of onCreate.
 */
package app.jornada;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cam.aedes.CActivity;
import cam.aedes.CDeviceMetrics;
import cam.om.objects.VideoObject;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import om.json.datamodel.OmDataModel;

public class Videos extends CActivity {
    
    /**
     * Counter behind getNewId; it starts at 0, so the first id handed out is 1.
     */
    int elementc;
    OmDataModel odm_rel,odm_typ;
    VideoObject vo; 
    VideoObject[] vov_rel,vov_typ;
    MediaController mc;
    String youtubeurl,vidurl;
    String this_share_url="";
    
    /**
     * Position in ms and play flag read back from the saved state in onCreate.
     */
    int prepos=0;
    int preplay=0;
    
    DisplayImageOptions options;
	Toolbar toolbar;
	
	ImageLoaderConfiguration cfig;
	
    public Videos() {
		super();
	}
@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		Configuration config = getBaseContext().getResources().getConfiguration();
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		
		setContentView(R.layout.vpage);
		cdm=new CDeviceMetrics(this, this);
		mc=new MediaController(this);
   		
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(false)
        .build();
		cfig = new ImageLoaderConfiguration.Builder(this)
	    .threadPoolSize(5)
	    .threadPriority(Thread.NORM_PRIORITY - 1)
	    .denyCacheImageMultipleSizesInMemory()
	    .memoryCacheSize(10*1024*1024)
	    .build();
		// A loader left initialised by an earlier instance is destroyed first, so the
		// configuration built above always takes effect.
		if (!imageLoader.isInited()) imageLoader.init(cfig);
		else{ 
			imageLoader.destroy(); 
			imageLoader.init(cfig); 
		}
		// use android.support.v7.widget.Toolbar as the ActionBar
		toolbar= (Toolbar) findViewById(R.id.my_awesome_toolbar);
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setHomeButtonEnabled(true);

		// startContent must run before the restore below, because it is what sets vidurl, which
		// play_embed_video_at needs.
		startContent();
		if (savedInstanceState != null) {
			prepos = savedInstanceState.getInt("pos");
			preplay= savedInstanceState.getInt("play");
			if (savedInstanceState.getBoolean("full")){
				// The play position is only restored when it is past 0, so a saved full-screen
				// flag with no progress just restores the layout.
				goFullScr();
			}
			if (prepos>0){
				// For example, a saved pos of 42000 reloads the URL, seeks to 42 s and resumes,
				// because play was stored as 1.
				play_embed_video_at(vidurl,prepos,preplay);
			}
		}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu
        getMenuInflater().inflate(R.menu.video_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.action_share:
            invokeShareIntent();
            break;
          case R.id.action_fullscr:
            toggleFullScr();
            break;
          default:
            return super.onOptionsItemSelected(item);
        }
        return true;
}
    
	@Override
	protected void onSaveInstanceState(Bundle outState) { 
	    super.onSaveInstanceState(outState); 
	    // Saves state only when the video is playing or paused past position 0; "play" is stored
	    // as 1 in both cases, so a paused video also resumes after recreation.
	    VideoView vw = (VideoView) findViewById(R.id.vv); 
	    if (vw.isPlaying()){
	    	outState.putBoolean("full", fullscrmode); 
	    	outState.putInt("play", 1); 
	    	outState.putInt("pos",vw.getCurrentPosition()); 

	    } else if(vw.getCurrentPosition()>0){
	    	outState.putBoolean("full", fullscrmode); 
	    	outState.putInt("play", 1); 
	    	outState.putInt("pos",vw.getCurrentPosition()); 
	    }
	} 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// In full screen every key but the volume keys, back included, only leaves full screen and
    	// is consumed.
    	if (fullscrmode && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN){
    		returnFromFullScr();
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }
    /**
     * Content type slug from startBinding; "vivo" makes leaving full screen close the activity.
     */
    private String content=""; 
    public void startContent(){
			Bundle extras = getIntent().getExtras();
			// With no extras at all, nothing is bound and vidurl stays null.
			if (extras != null) {
				Bundle video = null;
				if (extras.containsKey("video")) video = extras.getBundle("video");
					// This runs whenever extras exist, even if there was no "video" key and video
					// is still null.
					vo = new VideoObject(video);
				startInterface();
				startBinding();
		    }
    }
    public void startInterface(){
		 	findViewById(R.id.llVidHolder).setOnClickListener(toggle_play_stop);
		 	findViewById(R.id.imageOverPlay).setOnClickListener(toggle_play_stop);
		 	findViewById(R.id.iback).setOnClickListener(selfClose);
		 	
			final LinearLayout over =(LinearLayout)findViewById(R.id.d_OverVidController); 
		 	over.setOnClickListener(toggle_play_stop);
			ViewTreeObserver vto = over.getViewTreeObserver();
			// Runs after the first layout pass, once the overlay has a real width.
			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener(){
				@Override
				public void onGlobalLayout() {

	                int w=over.getWidth();
	                // aspect is height over width, so a 500 px wide overlay gives a 400 px tall
	                // area.
	                int h=(int) (w*aspect);
		            LinearLayout.LayoutParams vparams = new LinearLayout.LayoutParams(w, h);
		    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		    		// The negative top margin of -h pulls the overlay up by its own height, so it
		    		// sits on top of the video area laid out before it.
		    		params.setMargins(0, -h, 0, 0);
		    		over.setLayoutParams(params);
		    		over.setVisibility(View.VISIBLE);

					VideoView vw =(VideoView)findViewById(R.id.vv); 
	    			vw.setLayoutParams(vparams);
	    			findViewById(R.id.iVideoPortrait).setLayoutParams(vparams);

	                ViewTreeObserver obs = over.getViewTreeObserver();
	                // The listener is removed so the sizing happens only once, not on every later
	                // layout pass.
	                obs.removeGlobalOnLayoutListener(this);

		    	}
			});
	 }
	 public void startBinding(){
			   vo.getP("slug");
			   String pdate= vo.getP("fecha");
			   String title= vo.getP("titulo");
			   String descr= vo.getP("descripcion");
			   vo.getP("tipo_nombre");
			   String vcontent_slug= vo.getP("tipo_slug");
			   vo.getP("programa_nombre");
			   vo.getP("programa_slug");

			   String duration= vo.getP("duracion");
			   // This local shadows the field; the field is set from it at the end of this method.
			   String vidurl= vo.getP("archivo_video_url");
			   String youtubeid= vo.getP("id_youtube");
			   Log.v("VIDEO_URL_________","is" + vo.getP("archivo_video_url"));

			   String snap= vo.getP("thumbnail_grande");
			   
			   this_share_url=vidurl;

				pdate=date_to_human(pdate);
				SimpleDateFormat timeFormat=new SimpleDateFormat("hh:mm:ss",Locale.getDefault());
				// duration is replaced only when this parse succeeds; any exception is swallowed,
				// and the raw value from the object stays.
				try {
					Date time=timeFormat.parse(pdate);
					SimpleDateFormat post = new SimpleDateFormat("hh:mm");
					duration = post.format( time );
				} catch (Exception e) {}

			   content=vcontent_slug;
			   ((TextView)findViewById(R.id.ptvTitle)).setText(title);
			   ((TextView)findViewById(R.id.ptvDescr)).setText(descr);
			   ((TextView)findViewById(R.id.ptvDur)).setText(duration);
			   ((TextView)findViewById(R.id.ptvDate)).setText(pdate);
			   
			   ImageView iv=(ImageView)findViewById(R.id.iVideoPortrait);
			   iv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			   imageLoader.displayImage(snap, iv);
			   Log.d("___VIDURL___","vid->" + vidurl);
			   this.vidurl=vidurl;
			   // An empty id leaves youtubeurl empty, which invokeYouTube treats as nothing to
			   // open.
			   this.youtubeurl="".equals(youtubeid)?"":"https://www.youtube.com/watch?v="+youtubeid;
			   Log.d("___YOUTUBE___","vid->" + youtubeurl);
			   
	}		     
	public void inflateItemList(ViewGroup par , VideoObject[] vov){
			for (int i=0;i<vov.length;i++){
				 final VideoObject vo = vov[i];
				 inflateItem(par,vo);
			 }
	}
	public void inflateItem(ViewGroup v, final VideoObject vo){
			LayoutInflater inflater = LayoutInflater.from(this);
			// Attaching to the parent makes inflate return the parent v, so the lookups below
			// search the whole list.
			View cv= inflater.inflate(R.layout.vidmicroitem, v,true);

			 // Fits about 2.8 tiles across the screen, e.g. dWidth 1080 gives (1070/2.8) = 382 px
			 // wide and 305 px tall.
			 int w=(int) ((cdm.dWidth-10)/2.8);
			 int h=(int) (w*aspect);
			
			 String title= vo.getP("titulo");
			 String snap= vo.getP("thumbnail_grande");
		
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,h);

			 LinearLayout llMain=(LinearLayout)cv.findViewById(R.id.viRoot);
		   	 // The inflated views get fresh ids so that, for the next item, findViewById on the
		   	 // shared parent matches only that item's still-unrenamed views.
		   	 llMain.setId(getNewId());
			 llMain.setLayoutParams(params);
			
			 ImageView iv= (ImageView)cv.findViewById(R.id.viImage);
			 iv.setId(getNewId());
			
		       imageLoader.displayImage(snap, iv);
			   
		       llMain.setOnClickListener( new View.OnClickListener() {
			     @Override
			     public void onClick(View view) {
			    	// Each tile opens a new instance of this activity with the tile's own bundle.
			    	Intent myIntent = new Intent(getBaseContext(), app.jornada.Videos.class);	
			    	myIntent.putExtra("video", vo.getBundle());
			    	startActivityForResult(myIntent, 0);
			     }
			   });
			   TextView tvTitle=(TextView)cv.findViewById(R.id.viTitle);
			   tvTitle.setId(getNewId());
			   tvTitle.setText(title);
			   
		}
	
	/**
	 * Height-to-width ratio used for both the main player area and the list tiles.
	 */
	final double aspect=0.8;
	public int getNewId(){
			 elementc++;
			 return elementc;
	}
	
   	private View.OnClickListener selfClose= new OnClickListener() {  public void onClick(View v) {meClose();} };    	
   	public View.OnClickListener toggle_play_stop= new OnClickListener() {  public void onClick(View v) {toggle_play_stop();} };    	
   	private void meClose(){
   		this.finish();
   	}


  
  private void invokeShareIntent(){
	  
	      Intent intent = new Intent(Intent.ACTION_SEND);
	      intent.setType("text/plain");
	      // Shares the video file URL from startBinding, which is empty if no binding happened.
	      intent.putExtra(Intent.EXTRA_TEXT, this_share_url);

	      startActivity(Intent.createChooser(intent, this.getString(R.string.share_via)));

  }
  /**
   * True while the video holder is expanded and the toolbar and side panels are hidden; it decides
   * what toggleFullScr and onKeyDown do.
   */
  boolean fullscrmode=false;
  private void toggleFullScr(){
	  if (fullscrmode){
		  returnFromFullScr();
	  } else {
		  goFullScr();
	  }
  }
  private void returnFromFullScr(){
	    fullscrmode=false;
		// For "vivo" content, leaving full screen ends the activity instead of restoring the
		// normal layout.
		if (content.equalsIgnoreCase("vivo")){ this.meClose();}
		else {
			toolbar.setVisibility(View.VISIBLE);
			{try{findViewById(R.id.llDerScroll).setVisibility(View.VISIBLE);}catch (Exception e){};}
			findViewById(R.id.llDer).setVisibility(View.VISIBLE);
			findViewById(R.id.llSubTitle).setVisibility(View.VISIBLE);
			findViewById(R.id.llMain).setBackgroundColor(Color.BLACK);
		
		   	final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		   	lp.gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		   	
		   	final LinearLayout vhold =(LinearLayout)findViewById(R.id.llVidHolder);
		   	vhold.setLayoutParams(lp);
		   	vhold.setOnClickListener(toggle_play_stop);
			ViewTreeObserver vto = vhold.getViewTreeObserver();
			// The video view and thumbnail get the holder's parameters only after the holder has
			// been laid out again; the listener then removes itself.
			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener(){
				@Override
				public void onGlobalLayout() {
					
	    			VideoView vw =(VideoView)findViewById(R.id.vv); 
	    			vw.setLayoutParams(lp);
	    			findViewById(R.id.iVideoPortrait).setLayoutParams(lp);
	    			
	                ViewTreeObserver obs = vhold.getViewTreeObserver();
	                obs.removeGlobalOnLayoutListener(this);

		    	}
			});
		}
  }
  private void goFullScr(){  
	  	fullscrmode=true;
	    VideoView vw = (VideoView) findViewById(R.id.vv);
		if (!vw.isPlaying()){
	    	// A paused video with progress resumes. A video that has not started is only started
	    	// here in portrait, because in landscape play_embed_video calls goFullScr itself, so
	    	// the two methods cannot call each other endlessly.
	    	if (vw.getCurrentPosition()>0){
				  vw.start();
	    	} else if (cdm.dWidth<=cdm.dHeight){
				  // in landscape play_embed_video would switch to full screen itself
				  play_embed_video(vidurl);
	    	}
		}
		// The player is shown even when nothing was started, so the thumbnail and overlay are
		// hidden in full screen.
		show_vid_player();

		toolbar.setVisibility(View.GONE);
		{try{findViewById(R.id.llDerScroll).setVisibility(View.GONE);}catch (Exception e){};}
		findViewById(R.id.llDer).setVisibility(View.GONE);
		findViewById(R.id.llSubTitle).setVisibility(View.GONE);
		findViewById(R.id.llMain).setBackgroundColor(Color.BLACK);
	
	   	final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	   	
	   	lp.gravity=Gravity.CENTER;
	   	
	   	final LinearLayout vhold =(LinearLayout)findViewById(R.id.llVidHolder);
	   	vhold.setLayoutParams(lp);
	   	vhold.setOnClickListener(toggle_play_stop);
		ViewTreeObserver vto = vhold.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				
		   		{VideoView vw =(VideoView)findViewById(R.id.vv); 
		   			vw.setLayoutParams(lp);
		   			}
	    		vhold.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		   	}
		});

  }
	 public void toggle_play_stop(){
		 	   // An empty file URL means the video can only be watched through YouTube.
		 	   if ("".equals(vidurl)){
				   invokeYouTube();
		 	   } else {
			   VideoView vw =(VideoView)findViewById(R.id.vv);
			   if (vw.isPlaying()) {
				   vw.pause(); 
			   } else {
				   // A position past 0 means a paused video, which resumes in place instead of
				   // reloading the URL.
				   if (vw.getCurrentPosition()>0){
					   vw.start();
				   } else {
					   play_embed_video(vidurl);
				   }
			   }
		 	   }
	 }
	 public void invokeYouTube(){
		 	  if (!"".equals(youtubeurl)){
		 		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeurl)));
		 	  }
	 }
	 public void play_embed_video(String vidurl){
		 // The loading view stays up until onPrepared hides it.
		 showWait();
		 // Landscape (width greater than height) plays full screen; portrait only swaps the
		 // thumbnail for the player.
		 if (cdm.dWidth>cdm.dHeight){
			 goFullScr();
		 } else {
			 show_vid_player();
		 }
		 
		 final VideoView vw =(VideoView)findViewById(R.id.vv);
		 Log.d("POStCLICK__________","vid" + vidurl);
         Uri uri = Uri.parse(vidurl);
         // Setting the URI begins loading; playback starts only in onPrepared, not here.
         vw.setVideoURI(uri);

         vw.setMediaController(new MediaController(this));
         
         vw.setOnCompletionListener(new OnCompletionListener(){
			   @Override
			   public void onCompletion(MediaPlayer mp) {
				   // Completion restores the thumbnail and overlay, so the next tap starts again
				   // from the beginning.
				   stop_embed_video();
			   }});
         
        vw.setOnPreparedListener(new OnPreparedListener(){
		     @Override
			public void onPrepared(MediaPlayer mp) {
				hideWait();
				Log.d("READY__________","vid");
				
				vw.start();
			}
        	});
			     
	 } 
	 /**
	  * This works like play_embed_video, except that when the video is prepared it seeks to pos
	  * and starts only if start is greater than 0.
	  */
	 public void play_embed_video_at(String vidurl,int pos, int start){
		 final int posc=pos;
		 final int startc=start;
		 showWait();
		 if (cdm.dWidth>cdm.dHeight){
			 goFullScr();
		 } else {
			 show_vid_player();
		 }
		 
		 final VideoView vw =(VideoView)findViewById(R.id.vv);
		 Log.d("POStCLICK__________","vid" + vidurl);
         Uri uri = Uri.parse(vidurl);
         vw.setVideoURI(uri);

         vw.setMediaController(new MediaController(this));
         
         vw.setOnCompletionListener(new OnCompletionListener(){
			   @Override
			   public void onCompletion(MediaPlayer mp) {
				   stop_embed_video();
			   }});
         
        vw.setOnPreparedListener(new OnPreparedListener(){
		     @Override
			public void onPrepared(MediaPlayer mp) {
				hideWait();
				Log.d("READY__________","vid");

				vw.seekTo(posc);
				if (startc>0) vw.start();
				
			}
        	});
			     
	 } 
	 public void stop_embed_video(){ 
		 VideoView vw =(VideoView)findViewById(R.id.vv); 
		 // Called when playback completes: stops the player and restores the thumbnail.
		 vw.stopPlayback();

		 hide_vid_player();
	 }
	 
	 /**
	  * Exact inverse of hide_vid_player: either the VideoView or the thumbnail with its overlay is
	  * visible, never both.
	  */
	 public void show_vid_player(){
		 findViewById(R.id.d_OverVidController).setVisibility(View.GONE);
		 findViewById(R.id.iVideoPortrait).setVisibility(View.GONE);
		 findViewById(R.id.vv).setVisibility(View.VISIBLE);
	 }
	 public void hide_vid_player(){
		 findViewById(R.id.d_OverVidController).setVisibility(View.VISIBLE);
		 findViewById(R.id.iVideoPortrait).setVisibility(View.VISIBLE);
		 findViewById(R.id.vv).setVisibility(View.GONE);
	 }

	 private void showWait(){
		 findViewById(R.id.llLoading).setVisibility(View.VISIBLE);
	 }
	 private void hideWait(){
		 findViewById(R.id.llLoading).setVisibility(View.GONE);
	 }
	 /**
	  * Hides the loading view and writes the message into its text view.
	  */
	 private void showError(String error){
		 findViewById(R.id.llLoading).setVisibility(View.GONE);
		 ((TextView)findViewById(R.id.tvLoading)).setText(error); 
	 }
	 /**
	  * Expects the year in characters 0–3, the month in 5–6 and the day in 8–9, and returns
	  * day/month/year with leading zeros dropped by the int parse, so a month of "03" prints as 3.
	  */
	 public String date_to_human(String time){
		  Log.v("TIME :::",time);
		  // A string shorter than 10 characters or with non-digits in these spots throws, and
		  // startBinding does not catch it.
		  int year =Integer.parseInt(time.substring(0, 4));
		  int month=Integer.parseInt(time.substring(5, 7));
		  int day  =Integer.parseInt(time.substring(8, 10));
		  
		  Log.v("PARSED TIME :::","year("+year+")  month("+month+")  day("+day+")");
		  
		  return day+"/"+month+"/"+year;
	}
	 
}
