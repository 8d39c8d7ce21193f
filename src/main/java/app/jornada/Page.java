/*
 * Shows one news item on screen, either as a downloaded article built from text and image views or
 * as a single picture with a save button; the content extra picks which. onCreate sets up the
 * image loader and toolbar, reads the stored font-size and background preferences, wires the
 * preference buttons and then starts the content. An article is requested by URL and rendered once
 * completed_api_callback hands back the JSON. Changing a preference stores it and restarts the
 * screen with the same extras, so every view is rebuilt with the new settings. A text-to-speech
 * engine reads the article aloud from a toggle button; it is released in onPause and recreated in
 * onResume.
 */
package app.jornada;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import cam.aedes.CActivity;
import cam.aedes.CDeviceMetrics;
import cam.aedes.widget.CustomLinkMovementMethod;
import cam.async.NewDownloadFilesTask;
import cam.om.objects.NewsObject;
import cam.om.objects.VideoObject;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.Locale;
import java.util.Vector;

import om.json.datamodel.OmRecursiveDataModel;
import om.json.datamodel.OmWebApi;

import org.json.JSONArray;

/**
 * Implements OnInitListener because every engine is created with this activity as its listener, so
 * onInit receives each engine's readiness status.
 */
public class Page extends CActivity implements TextToSpeech.OnInitListener {
	/**
	 * Parsed form of the last downloaded response; dvo holds its top-level items, and only the
	 * first of them is ever rendered.
	 */
	OmRecursiveDataModel ordm;
	NewsObject dvo[];
	NewsObject vo;
	MediaController mc;
	Toolbar toolbar;
	DisplayImageOptions options;
	ImageLoaderConfiguration config;
	/**
	 * Picture data for the foto, fotoMedia and carton modes; it starts as an empty bundle and is
	 * replaced when the intent carries an image extra.
	 */
	Bundle bio = new Bundle();
	AlertDialog adFontSize;
	AlertDialog adBackColor;
	boolean fullscrmode = false;
	/**
	 * Counter behind getNewId; it starts at 0, so the first id handed out is 1.
	 */
	int elementc;
	/**
	 * Null after each onPause until onResume builds a new engine; readParr, stopReading and the
	 * read button use it directly.
	 */
	TextToSpeech tts;
	String vidurl;
	/**
	 * Selects the rendering mode in startContent; the default impresa, like any value other than
	 * foto, fotoMedia and carton, leads to a note download.
	 */
	String content = "impresa";
	/**
	 * Used only for the historico archive request, and forwarded unchanged by selfReload.
	 */
	String sdate = "";
	/**
	 * Holds the source of the last inline image seen while one paragraph is parsed; it is reset
	 * before and after each paragraph, so a source never carries into the next one.
	 */
	String imgBuffer="";

	int font_size_factor = 1; // 0:small,1:medium,2:large
	int back_color_mate = 1; // 0:white,1:light grey,2:grey,3:dark
	/**
	 * Both colours are overwritten by getPreferrences; backcolor paints the article body and the
	 * action bar, darkcolor the status bar.
	 */
	int backcolor = Color.WHITE;
	int darkcolor = Color.argb(255, 127, 127, 127);
	int maxreadw = 0, maxreadh = 0, maxiw = 0, maxih = 0;
	/**
	 * Filled only by startBinding, so the picture modes keep the empty value and invokeShare shows
	 * the share_void toast instead.
	 */
	String shareurl = "";
	/**
	 * Used as the heading in fotoMedia mode and passed along by selfReload.
	 */
	String parentinfo = "";
	int parready = 0;
	/**
	 * Views noteGenerator collected from the heading area plus the closing spacer; parrh gets one
	 * slot per entry.
	 */
	View[] itemcatalogue;
	boolean[] itemready;
    int[] parrh;
    // WAIT
    View wait;
    /**
     * Message panel views, looked up on first use by inflateWait or inflateError and reused
     * afterwards; each stays null if the layout lacks it, and every use checks for that.
     */
    LinearLayout msgarea;
    TextView msgtitle;
    TextView msgsubtitle;

     boolean done = false;

    /**
     * Releases the speech engine whenever the screen leaves the foreground; onResume makes a new
     * one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tts !=null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // startContent already builds an engine during onCreate, so the first resume finds the
        // field set and does not create a second one.
        if (tts == null) {
            tts = new TextToSpeech(this, this);
        }
    }

    /**
     * Clears the generated views and stops pending image loads when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LinearLayout body = (LinearLayout) findViewById(R.id.llBody);
        body.removeAllViews();
        imageLoader.stop();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page);
		cdm = new CDeviceMetrics(this, this);
		mc = new MediaController(this);
		// Images are cached in memory only; nothing is written to disk.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(false).build();
		// Up to five loader threads run one step below normal priority, with a memory cache of 2 ×
		// 2048 × 1024 = 4,194,304 bytes; denying multiple sizes keeps a single cached bitmap per
		// image URI.
		config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 2048 * 1024).build();
		// The loader may already be initialised when this screen starts; destroying it first lets
		// init apply this configuration instead of the previous one.
		if (imageLoader.isInited()) {
			imageLoader.destroy();
			imageLoader.init(config);
		} else {
			imageLoader.init(config);
		}
		setContentView(R.layout.page);
		toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Order matters here: preferences must be loaded before startInterface marks the selected
		// buttons, and before startContent builds views with the chosen colours and sizes.
		getPreferrences();
        startInterface();
		startContent();
	}

	// ACTION BAR
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.page_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// Share and settings are consumed here; every other item, including the home arrow enabled
		// in onCreate, falls through to the superclass.
		switch (item.getItemId()) {
		case R.id.action_share:
			invokeShare();
			handled = true;
			break;
		case R.id.action_settings:
            invokeSettings();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	/**
	 * Maps back_color_mate to a body colour and a darker status-bar colour: 0 is white with 127
	 * grey, 1 is 241 grey with 120, 2 is 220 grey with 110, and 3 is black with 90. Any other
	 * stored value falls back to the white pair. For example, mate 2 gives a body of
	 * rgb(220,220,220) and a status bar of rgb(110,110,110).
	 */
	public void getPreferrences() {
		font_size_factor = getDataInt("font_size_factor");
		back_color_mate = getDataInt("back_color_mate");
		if (back_color_mate == 0) {
			backcolor = Color.WHITE;
			darkcolor = Color.rgb(127, 127, 127);
		}
		else if (back_color_mate == 1) {
			backcolor = Color.rgb(241, 241, 241);
			darkcolor = Color.rgb(120, 120, 120);
		}
		else if (back_color_mate == 2) {
			backcolor = Color.rgb(220, 220, 220);
			darkcolor = Color.rgb(110, 110, 110);
		}
		else if (back_color_mate == 3) {
			backcolor = Color.rgb(0, 0, 0);
			darkcolor = Color.rgb(90, 90, 90);
		} else {
			backcolor = Color.WHITE;
			darkcolor = Color.rgb(127, 127, 127);
		}
		//colorize ui (api 21+)
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(darkcolor);
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(backcolor));
		}
	}

    // TEXT TO SPEACH ////////////////////////////////
    public void stopReading(final TextView invoker) {
        tts.stop();
        invoker.setText(R.string.read_start);
    }

    /**
     * Switches the button label to stop, registers stopReading for this same button as the
     * completion listener, and appends the text to the speech queue instead of interrupting it, so
     * successive calls play one after another.
     */
    public void readParr(final String text,final  TextView invoker) {
        invoker.setText(R.string.read_stop);
        tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
            @Override
            public void onUtteranceCompleted(String utteranceId) {
                stopReading(invoker);
            }
        });
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * Queues a 1440 ms silence between spoken sections, using the same add-to-queue mode as
     * readParr.
     */
    public void readSpan() {
        tts.playSilence(1440, TextToSpeech.QUEUE_ADD, null);
    }

    @Override
    public void onInit(int status) {
        // The locale is applied only once the engine reports SUCCESS; on any other status the
        // engine keeps its default language.
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(new Locale("es","MX"));
        }
    }

	// CONTENT
	public void startContent() {
		tts = new TextToSpeech(this, this);
		tts.setLanguage(new Locale("es","MX"));
		// Extras are copied into fields before the mode dispatch, because the picture renderers
		// read bio, parentinfo and sdate from those fields. Rendering happens only when an item
		// extra exists; without one, the body stays empty.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("content")) {
				content = extras.getString("content");
			}
			if (extras.containsKey("image")) {
				bio = extras.getBundle("image");
			}
			if (extras.containsKey("sdate")) {
				sdate = extras.getString("sdate");
			}
			if (extras.containsKey("parent")) {
				parentinfo = extras.getString("parent");
			}
			if (extras.containsKey("item")) {
				Bundle item = extras.getBundle("item");
				vo = new NewsObject();
				vo.fillObject(item);
				// Mode names are compared ignoring case; anything unmatched, including the default
				// impresa, downloads the note.
				if (content.equalsIgnoreCase("foto")) {
					startSinglePicture();
				} else if (content.equalsIgnoreCase("fotoMedia")) {
					startSingleMediaPicture();
				} else if (content.equalsIgnoreCase("carton")) {
					startCarton();
				} else {
					startNoteDownload();
				}
			}
		}
	}

    /**
     * Each preference button stores its value and restarts the screen through selfReload, so the
     * choice takes effect on rebuilt views rather than on the current ones. The two switches then
     * mark the current choice: the chosen mate button gets a red background, and the chosen size
     * label gets red text. Values outside 0–3 or 0–2 leave nothing marked.
     */
    public void startInterface() {
        findViewById(R.id.btnTextSmall).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                storeData("font_size_factor", 0);
                selfReload();
            }
        });
        findViewById(R.id.btnTextMed).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                storeData("font_size_factor", 1);
                selfReload();
            }
        });
        findViewById(R.id.btnTextLarge).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                storeData("font_size_factor", 2);
                selfReload();
            }
        });
        findViewById(R.id.btnMate1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                storeData("back_color_mate", 0);
                selfReload();
            }
        });
        findViewById(R.id.btnMate2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                storeData("back_color_mate", 1);
                selfReload();
            }
        });
        findViewById(R.id.btnMate3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                storeData("back_color_mate", 2);
                selfReload();
            }
        });
        findViewById(R.id.btnMate4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                storeData("back_color_mate", 3);
                selfReload();
            }
        });

        switch (back_color_mate) {
            case 0:findViewById(R.id.btnMate1).setBackgroundColor(Color.RED);break;
            case 1:findViewById(R.id.btnMate2).setBackgroundColor(Color.RED);break;
            case 2:findViewById(R.id.btnMate3).setBackgroundColor(Color.RED);break;
            case 3:findViewById(R.id.btnMate4).setBackgroundColor(Color.RED);break;
        }
        switch (font_size_factor) {
            case 0:((TextView) findViewById(R.id.btnTextSmall)).setTextColor(Color.RED);break;
            case 1:((TextView) findViewById(R.id.btnTextMed)).setTextColor(Color.RED);break;
            case 2:((TextView) findViewById(R.id.btnTextLarge)).setTextColor(Color.RED);break;
        }
    }

	/**
	 * Falls back to the description only when the caption is exactly empty; a missing caption key
	 * yields null, which is not equal to the empty string and is kept.
	 */
	public void startSinglePicture() {
		String title = bio.getString("title");
		bio.getString("header");
		String image = bio.getString("url");
		String caption = bio.getString("caption");
		String description = bio.getString("description");
		if ("".equals(caption)) {
			caption = description;
		}
		imageNote(title, caption, image);
	}

	/**
	 * The picture's caption becomes the heading, and the author becomes the text below the image.
	 */
	public void startCarton() {
		String title = bio.getString("caption");
		String image = bio.getString("url");
		String caption = bio.getString("author");
		imageNote(title, caption, image);
	}

	/**
	 * The heading comes from the parent extra. The caption tries the description key first and,
	 * when that is empty, the descripcion key.
	 */
	public void startSingleMediaPicture() {
		String title = parentinfo;
		String image = bio.getString("imagen_uri");
		String caption = bio.getString("description");
		if ("".equals(caption)) {
			caption = bio.getString("descripcion");
		}
		imageNote(title, caption, image);
	}

	/**
	 * Shows the wait panel with the item title, then chooses the endpoint from content: ultimas
	 * calls getNote with true, historico reads the archive for sdate, and anything else calls
	 * getNote with false.
	 */
	public void startNoteDownload() {
		OmWebApi owa = new OmWebApi();
		String id, url;
		id = vo.getP("id");
		String title = (vo.getP("title"));
                inflateWait(title);
		// Ids of one character or less after trimming skip the download and show the picture
		// bundle instead. For example, " 7 " trims to length 1 and goes to startSinglePicture,
		// while "42" is fetched.
		if (id.trim().length() > 1) {
			if (content.equalsIgnoreCase("ultimas")) {
				url = owa.getNote(id, true);
			} else if (content.equalsIgnoreCase("historico")) {
				url = owa.getNoteFromArchive(id, sdate);
			} else {
				url = owa.getNote(id, false);
			}

			Log.d("REQUETED URL:::::", "_______" + url);
			// The request is tagged note; failure_api_callback shows the error panel for any tag
			// other than image.
			NewDownloadFilesTask ft = new NewDownloadFilesTask(this,
					this, false);
			ft.execute(new String[] { url, "note" });
		} else {
			startSinglePicture();
		}
	}

	/**
	 * Hides the wait panel in every case first. A null dvo leaves the screen blank, while an empty
	 * array shows the error panel.
	 */
	public void startDownloadedNote() {
            hideWait(); 
		if (dvo != null) {
			if (dvo.length > 0) {
				// only the first item is rendered
				startBinding(dvo[0]);
			} else {
				inflateError();
			}
		}
	}

	/**
	 * Takes the share link from the outer item but every displayed field from its first nested
	 * item, with the picture URL and caption taken from that item's first image.
	 */
	public void startBinding(NewsObject vo) {
		shareurl = vo.getP("navUrl");
		String title = (vo.getRecursive(0).getP("title"));
		String byline = (vo.getRecursive(0).getP("byline"));
		String hedline = (vo.getRecursive(0).getP("hedline"));
		String image = vo.getRecursive(0).getPFromImg(0, "url");
		String image_caption = vo.getRecursive(0).getPFromImg(0, "caption");
		String text = (vo.getRecursive(0).getP("text"));
		String id = (vo.getRecursive(0).getP("id"));
		noteGenerator(title, byline, hedline, text, id, image_caption, image);
	}

    /**
     * Adds a full-width image view with a black background to container and starts an asynchronous
     * load into it. Its initial height applies a fixed 0.665 ratio to the display width and
     * subtracts one pixel: on a 1080 px display that is (int)(1080 × 0.665) − 1 = 718 − 1 = 717
     * px.
     */
    public ImageView imageGenerator(ViewGroup container, String iurl) {
        ImageView nimage;
        nimage = new ImageView(this);
        int div = 1;
        double imgratio = 0.665;
        int w = cdm.dWidth / div;
        int h = (int) ((float) w * imgratio) - 1;
        nimage.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, h));
        nimage.setAdjustViewBounds(true);
        nimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nimage.setBackgroundColor(Color.BLACK);
        // The tag records which height is currently applied; the click handler reads it to decide
        // which way to toggle.
        nimage.setTag("notfitted");
        // tapping toggles between the drawable's own ratio and the default ratio
        nimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int _div = 1;
                // The ratio comes from the drawable present at tap time: an 800 × 600 picture on a
                // 1080 px display gives (int)(1080 × 0.75) − 1 = 809 px. A tap before any drawable
                // is set throws inside the try and leaves the size unchanged.
                try {
                    int _w = cdm.dWidth / _div;
                    double _imgratio = ((double) nimage.getDrawable()
                            .getIntrinsicHeight() / (double) nimage
                            .getDrawable().getIntrinsicWidth());
                    int _h = (int) ((float) _w * _imgratio) - 1;
                    if (nimage.getTag().toString()
                            .equalsIgnoreCase("fitted")) {
                        nimage.setTag("notfitted");
                        nimage.setLayoutParams(new LayoutParams(
                                LayoutParams.MATCH_PARENT, h));
                    } else {
                        nimage.setTag("fitted");
                        nimage.setLayoutParams(new LayoutParams(
                                LayoutParams.MATCH_PARENT, _h));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // All the listener methods are empty, so a failed load simply leaves the black background
        // showing.
        imageLoader.displayImage(iurl, nimage,
                new ImageLoadingListener() {
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    public void onLoadingComplete(String imageUri,
                                                  View view, Bitmap loadedImage) {
                    }

                    public void onLoadingCancelled(String imageUri,
                                                   View view) {
                    }
                }
        );
        container.addView(nimage);
        return nimage;
    }
	
	/**
	 * Builds the article into one new container in llBody in this order: main image, image
	 * caption, title, byline, a right-aligned row holding the read toggle, an optional subhead
	 * framed by grey rules, one text view per paragraph with any inline image placed after it, and
	 * a closing spacer. The font multiplier and the dark-mode text colour are applied to the
	 * result at the end.
	 */
	public void noteGenerator(String title, final String byline, final String hedline, final String text,
			String id, final String image_caption, String iurl) {
            startInterface();
		LinearLayout container2;
		LinearLayout container;
		LinearLayout body = (LinearLayout) findViewById(R.id.llBody);
		body.setBackgroundColor(backcolor);
                    // Splitting on the literal closing tag leaves each piece with its opening p
                    // tag, which the body loop strips; text after the last closing tag becomes a
                    // final piece of its own.
                    final String[] parrs = text.split("\\</p\\>"); // parceando
		container = NewView(body.getId(), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);
                // Records only the heading-area views and the closing spacer; body paragraphs and
                // images are not added, so itemcatalogue covers just those.
                Vector<View> views = new Vector<View>();
                // Spacing in dp: 6 above and below text, 3 around the image caption and the grey
                // rules, and 18 on the left and right.
                int md = cdm.DPToPixels(6);
                int hmd = cdm.DPToPixels(3);
                int lrm = cdm.DPToPixels(18);

                // generar imagen principal
                if (iurl.length() > 0) {
                    ImageView nimage = imageGenerator(container, iurl);
                }
                // generar caption
                if (image_caption.length() > 0) {
                    TextView ntv = NewTV(container.getId(),
                            R.style.content2, image_caption, lrm, hmd,
                            lrm, hmd);
                }

                // generar titulo
                if (title.length() > 0) {
                    int style = R.style.ch0;
                    if(iurl.length()==0){style=R.style.ch0;}
                    TextView ntv = NewTV(container.getId(), style, title,
                            lrm, md, lrm, md);
                    views.add(ntv);
                }
                //generar post titulo
                if (byline.length() > 0) {
                    TextView ntv = NewTV(container.getId(),
                            R.style.content2, byline, lrm, md,
                            cdm.DPToPixels(100), md);
                    views.add(ntv);
                } else {
                    TextView ntv = NewTV(container.getId(),
                            R.style.content2, "       ", lrm, md, lrm,
                            md);
                    views.add(ntv);
                }
                // generar contenedor botones
                container2 = NewView(container.getId(),
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 0);
                LayoutParams nlp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, cdm.DPToPixels(-42));
                // The negative top margin pulls the button row up toward the byline row above it.
                nlp.setMargins(lrm, cdm.DPToPixels(-24), lrm, md);
                container2.setLayoutParams(nlp);
                container2.setGravity(Gravity.RIGHT);
                // generar boton leer
                LinearLayout container3 = NewView(container2.getId(),
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, 0);
                container3.setBackgroundResource(R.drawable.border4);

                // generar subhead
                if (hedline.length() > 0) {
                    views.add(FancySpacer(container.getId(), 2, Color.GRAY,
                            lrm, hmd, lrm, hmd));
                    final TextView ntv0 = NewTV(container.getId(),
                            R.style.ch3, hedline, lrm, md, lrm, md);
                    views.add(ntv0);
                    views.add(FancySpacer(container.getId(), 2, Color.GRAY,
                            lrm, hmd, lrm, hmd));
                }
                // generar cuerpo
                for (int i = 0; i < parrs.length; i++) {
                    parrs[i].replace("</p>", "");
                    // Removes every opening p tag, with or without attributes, so <p
                    // class="x">Hola becomes Hola; any other tags stay and are rendered by
                    // Html.fromHtml.
                    String parr = parrs[i].replaceAll("<\\s*p[^>]*>", "");
                    imgBuffer="";
                    if (parr.length() > 0) {
                        TextView ntv = new TextView(getBaseContext());
                        ntv.setTextAppearance(getBaseContext(), R.style.p);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ntv.setTextIsSelectable(true);
                        }
                        LayoutParams anlp = new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        anlp.setMargins(lrm, md, lrm, md);
                        ntv.setMovementMethod(CustomLinkMovementMethod
                                .getInstance(this));
                        // inline images are replaced by a 1px placeholder and rendered below the paragraph
                        ntv.setText(Html.fromHtml(
                                parr,
                                new Html.ImageGetter() {
                                    // Html.fromHtml calls this getter for each img tag while it
                                    // parses, so imgBuffer is already set when the check below
                                    // runs. With several images in one paragraph, only the last
                                    // source remains.
                                    public Drawable getDrawable(String source) {
                                        Log.v("newsapp",
                                                "image intra is "
                                                        + source);
                                        imgBuffer = source;
                                        final Drawable drawFromPath = new ColorDrawable(
                                                Color.TRANSPARENT);
                                        // A 1 × 1 transparent drawable stands in for the inline
                                        // image within the text.
                                        drawFromPath.setBounds(0, 0, 1, 1);
                                        return drawFromPath;
                                    }
                                }, null));
                        ntv.setId(GenerateID());
                        ntv.setGravity(Gravity.CLIP_VERTICAL);
                        container.addView(ntv, anlp);
                    }
                    // imgBuffer was reset at the start of this pass, so an image is added only
                    // when fromHtml ran on a non-empty paragraph and met an img tag.
                    if (imgBuffer.length() > 0) {
                        final ImageView aimage = imageGenerator(container, imgBuffer);
                    }
                    imgBuffer = "";
                }

            // One button toggles reading. While the engine is silent, a tap queues the title,
            // byline and subhead, each followed by a pause, then every non-empty paragraph with
            // its opening p tags removed. While it is speaking, a tap stops reading and clears the
            // queue.
            final String ftitle = title;
            final View.OnClickListener read = new View.OnClickListener() {
                public void onClick(View v) {
                    if (!tts.isSpeaking()) {
                    readParr(ftitle, (TextView) v);readSpan();
                    readParr(byline, (TextView) v);readSpan();
                    readParr(hedline, (TextView) v);readSpan();
                    for (int i = 0; i < parrs.length; i++) {
                        parrs[i].replace("</p>", "");
                        String parr = parrs[i].replaceAll("<\\s*p[^>]*>", "");
                        if (parr.length() > 0) {
                            readParr(parr, (TextView) v);
                        }
                    } }else {stopReading((TextView) v);}
                }
            };
            // The label starts as read_start and is swapped by readParr and stopReading, which
            // receive this view through the click handler.
            TextView ntv2 = NewTV(container3.getId(),
                   R.style.content1, getString(R.string.read_start), 0, 0, 0, 0);
            ntv2.setOnClickListener(read);
            TextView endSpace = NewTV(container.getId(),
                  R.style.p, "     ", 0, 30, 0, 30);
            views.add(endSpace);

            // apply font size and color preferences
                for (int c = 0; c < container.getChildCount(); c++) {
                    View child = container.getChildAt(c);
                    if (child instanceof TextView) {
                        float fs = ((TextView) child).getTextSize();
                        float m = 1.0f;
                        if (font_size_factor == 0) {
                            m = 0.80f;
                        }
                        if (font_size_factor == 1) {
                            m = 1.0f;
                        }
                        if (font_size_factor == 2) {
                            m = 1.3f;
                        }
                        fs = (int) (m * fs);
                        ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, fs);
                        // Mate 3 pairs the black body with near-white 240 grey text; the other
                        // mates keep the colour set by each style.
                        if (back_color_mate == 3) {
                            ((TextView) child).setTextColor(Color.argb(255, 240, 240, 240));
                        }

                    }
                }
            itemcatalogue = views.toArray(new View[0]);
            // Sized to match itemcatalogue, one entry per catalogued view.
            parrh = new int[itemcatalogue.length];
            container.setVisibility(View.VISIBLE);
        }
	
	/**
	 * Lays out the picture modes: the image, a right-aligned save button, the title in paragraph
	 * style and then the caption. Text is scaled the same way as in noteGenerator, but without the
	 * dark-mode text colour.
	 */
	public void imageNote(String title, String image_caption,final  String url) {
		LinearLayout container;
		LinearLayout body = (LinearLayout) findViewById(R.id.llBody);
		int md = cdm.DPToPixels(6);
		int hmd = cdm.DPToPixels(3);
		int lrm = cdm.DPToPixels(18);
		container = NewView(body.getId(), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);
		// generar imagen principal
		final ImageView nimage = imageGenerator(container, url);
		// Final copies let the dialog callbacks reach the activity, title and caption after this
		// method returns.
		final Activity page = this;
		final String ftitle = title;
		final String fimage_caption = image_caption;
		// generar boton guardar. en cadena las funcionalidades
		final View.OnClickListener saveImg = new View.OnClickListener() {
			public void onClick(View v) {
				// Saving asks for confirmation first; the negative button only dismisses the
				// dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(page);
				builder.setTitle(getString(R.string.save_img))
						.setMessage(getString(R.string.save_img_confirm))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton(getString(R.string.save_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										// This works only once the loader has set a BitmapDrawable
										// on the image view; until then nothing is saved. The
										// picture is stored with the title as its name and the
										// caption as its description.
										if (!(nimage.getDrawable() instanceof BitmapDrawable)) {
											return;
										}
										Bitmap bitmap = ((BitmapDrawable) nimage
												.getDrawable())
												.getBitmap();
										MediaStore.Images.Media
												.insertImage(
														getContentResolver(),
														bitmap, ftitle,
														fimage_caption);
										Toast.makeText(
												page,
												getString(R.string.save_done),
												Toast.LENGTH_SHORT).show();
									}
								})
						.setNegativeButton(getString(R.string.save_no), null)
						.show();

			}
		};
		LinearLayout buttonRow = NewView(container.getId(),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
		LayoutParams nlp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		nlp.setMargins(0, 0, 0, 0);
		buttonRow.setLayoutParams(nlp);
		buttonRow.setGravity(Gravity.RIGHT);
		LinearLayout saveButton = NewView(buttonRow.getId(),
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		saveButton.setBackgroundResource(R.drawable.border4);
		// This padding is 8 raw pixels, unlike the dp-based margins used for the text.
		saveButton.setPadding(8, 8, 8, 8);
		saveButton.setOnClickListener(saveImg);

		TextView ntv2 = NewTV(saveButton.getId(), R.style.content1,
				getString(R.string.save_img), 0, 0, 0, 0);
		// generar caption
		TextView ntv1 = NewTV(container.getId(), R.style.p, title, lrm, md, lrm,
				md);
		TextView ntv = NewTV(container.getId(), R.style.content2,
				image_caption, lrm, md, lrm, md);

		for (int c = 0; c < container.getChildCount(); c++) {
			View child = container.getChildAt(c);
			if (child instanceof TextView) {
				float fs = ((TextView) child).getTextSize();
				float m = 1.0f;
				if (font_size_factor == 0) {
					m = 0.80f;
				}
				if (font_size_factor == 1) {
					m = 1.0f;
				}
				if (font_size_factor == 2) {
					m = 1.3f;
				}
				fs = (int) (m * fs);
				((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, fs);
			}
		}
	}
	
	// splits at the last space before cut; origin keeps the tail, the returned view holds the head
	public TextView splitTextViewAtLocation(TextView origin, int cut) {
		// Searches backward from cut − 1 for a space, stopping before index 0. For "hola mundo
		// azul" with cut 8, the scan finds the space at index 4, so origin keeps "mundo azul" and
		// the new view gets "hola".
		String text = origin.getText().toString();
		ViewGroup.LayoutParams lp = origin.getLayoutParams();
		float textsize = origin.getTextSize();
		int textcolor = origin.getCurrentTextColor();
		// When the text is no longer than cut, newcut stays at cut, which is at or past the end.
		// The else branch then returns an empty view and leaves origin untouched.
		int newcut = cut;
		boolean done = false;
		TextView post;
		if (text.length() > cut) {
			for (int i = cut - 1; !done && i > 0; i--) {
				if (text.substring(i, i + 1).equalsIgnoreCase(" ")) {
					newcut = i;
					done = true;
				}
			}
		}
		// A negative cut clamps to 0 here.
		if (newcut < 0) {
			newcut = 0;
		}
		if (newcut < text.length()) {

			Log.i("LALAL", "LALAL");
			Log.i("TEXT RANGE " + text, "text :" + text.length() + " cut at "
					+ (cut + 1));
			origin.setText(text.substring(newcut + 1));
			// The new view copies origin's text colour and pixel text size and reuses its layout
			// params object, so both halves look alike.
			post = new TextView(this);
			post.setTextColor(textcolor);
			post.setLayoutParams(lp);
			post.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
			post.setText(text.substring(0, newcut));
		} else {
			post = new TextView(this);
			post.setTextColor(textcolor);
			post.setLayoutParams(lp);
			post.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
			post.setText("");
		}
		return post;
	}

	// ---------------------------------------------------------- API CALLBACKS
	@Override
	public void completed_api_callback(boolean success, String type,
			JSONArray json) {
		Log.v("DID DOWNLOAD", "DID");
		ordm = new OmRecursiveDataModel(json);
		dvo = ordm.getItems();
		startDownloadedNote();
	}

	@Override
	public void failure_api_callback(String param, String error) {
		// Every failure is logged; the error panel appears unless the failing request was tagged
		// image, compared ignoring case.
		Log.e("ERROR DOWNLOAD CALLBACK", " IS " + param + " " + error);
		if (!param.equalsIgnoreCase("image")) {
			inflateError();
		}
	}

    /**
     * Inflates one tile per video object into par, in array order.
     */
    public void inflateItemList(ViewGroup par, final VideoObject[] vov) {
        for(int i=0; i<vov.length;i++) {
            final VideoObject vo =vov[i];
            inflateItem(par, vo);
        }
    }

    /**
     * Inflating with attachToRoot true returns the parent rather than the tile, so the lookups
     * below search the whole parent. Giving each found view a fresh id right away means the next
     * tile's lookup finds its own copies instead of an earlier tile's. Tiles are (display width −
     * 10) / 2.8 wide with a 0.572 height ratio: on a 1080 px display that is (int)(1070 / 2.8) =
     * 382 by (int)(382 × 0.572) = 218.
     */
    public void inflateItem(ViewGroup v, final VideoObject vo) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View cv = inflater.inflate(R.layout.vidmicroitem, v,true);
        int w = (int) ((cdm.dWidth - 10) / 2.8);
        int h = (int) (w * 0.572f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);

        LinearLayout llMain = (LinearLayout) cv.findViewById(R.id.viRoot);
        llMain.setId( getNewId() );
        llMain.setLayoutParams(params);
        ImageView iv = (ImageView) cv.findViewById(R.id.viImage);
        iv.setId( getNewId() );
        TextView tvTitle = (TextView) cv.findViewById(R.id.viTitle);
        tvTitle.setId( getNewId() );
        tvTitle.setText( vo.getP("titulo"));
        imageLoader.displayImage(vo.getP("thumbnail_grande"), iv);
        llMain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A tap opens another Page that carries the tile's data under the video extra.
                Intent myIntent = new Intent(getBaseContext(), Page.class);
                myIntent.putExtra("video", vo.getBundle());
                startActivityForResult(myIntent,0);
            }
        });
    }

    /**
     * Looks the panel views up on first use, then shows the panel with the error strings; each
     * view may be missing and is checked separately.
     */
    public void inflateError() {
        if (msgarea==null) {
            msgarea = (LinearLayout) findViewById(R.id.llMsgArea);
            msgsubtitle = (TextView) findViewById(R.id.viMsgSubtitle);
            msgtitle = (TextView) findViewById(R.id.viMsgTitle);
        }
        if (msgarea != null) {
            msgarea.setVisibility(View.VISIBLE);
        }
        if ( msgsubtitle != null)
            msgsubtitle.setText(R.string.error_title);
        if ( msgtitle != null)
            msgtitle.setText(R.string.error_subtitle);
    }

    /**
     * Shows the same panel as inflateError but writes the caption into the subtitle only, leaving
     * the title as it was.
     */
    public void inflateWait(String caption) {
        if (msgarea==null) {
            msgarea = (LinearLayout) findViewById(R.id.llMsgArea);
            msgsubtitle = (TextView) findViewById(R.id.viMsgSubtitle);
            msgtitle = (TextView) findViewById(R.id.viMsgTitle);
        }
        if (msgarea != null) {
            msgarea.setVisibility(View.VISIBLE);
        }
        if ( msgsubtitle != null)
            msgsubtitle.setText(caption);
    }

    /**
     * Hides the panel whichever method showed it; before either has run, msgarea is null and
     * nothing happens.
     */
    public void hideWait() {
        if (msgarea != null) {
            msgarea.setVisibility(View.GONE);
        }
    }
 // misc
	private void selfReload() {
		Bundle extras = getIntent().getExtras();
		String rcontent = null;
		Bundle ritem = null, rimage = null;
		if (extras != null) {
			if (extras.containsKey("content")) {
				rcontent = extras.getString("content");
			}
			if (extras.containsKey("item")) {
				ritem = extras.getBundle("item");
			}
			if (extras.containsKey("image")) {
				rimage = extras.getBundle("image");
			}
		}

		Intent myIntent = new Intent(getBaseContext(), Page.class);
		if (ritem != null)
			myIntent.putExtra("item", ritem);
		if (rimage != null)
			myIntent.putExtra("image", rimage);
		if (rcontent != null)
			myIntent.putExtra("content", rcontent);
		myIntent.putExtra("sdate", sdate);
		myIntent.putExtra("parent", parentinfo);
		startActivity(myIntent);
		meClose();
	}

	/**
	 * Shares the link as plain text through a chooser titled share_via; with no link, the user
	 * only sees the share_void toast.
	 */
	private void invokeShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		Log.d("___SHAREURL", "is " + shareurl);
		if (!"".equals(shareurl)) {
			intent.putExtra(Intent.EXTRA_TEXT, shareurl);
			startActivity(Intent.createChooser(intent,
					getString(R.string.share_via)));
		} else {
			Toast.makeText(getApplicationContext(), R.string.share_void, Toast.LENGTH_LONG).show();
		}

	}

	private void invokeSettings() {
		// Each settings tap flips llSubHead2 between visible and gone.
		findViewById(R.id.llSubHead2).setVisibility( findViewById(R.id.llSubHead2).getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE );
	}

	private void meClose() {
		finish();
	}

	/**
	 * Ids rise by one on each call, starting at 1 for each new instance.
	 */
	public int getNewId() {
		elementc++;
		return elementc;
	}
}
