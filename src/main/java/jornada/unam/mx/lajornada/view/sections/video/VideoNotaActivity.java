/*
 * Plays one video note full screen and reports the view to analytics. onCreate takes the note from
 * the intent extra, binds it to the layout and logs a view event through eventFirebase. It then
 * points the player at the note's URL with autoplay on. When playback ends the activity closes,
 * and a tap on the player toggles the action bar. The options menu adds a share icon tinted white.
 */
package jornada.unam.mx.lajornada.view.sections.video;

import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import app.jornada.R;
import app.jornada.databinding.ActivityVideoNotaBinding;

import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.HashMap;

import jornada.unam.mx.lajornada.view.sections.general.BaseDetalleActivity;

import mx.sydavio.jornada.model.interfaces.Note;

public class VideoNotaActivity extends BaseDetalleActivity {
    private Note nota;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * @param savedInstanceState the {@link #onSaveInstanceState(Bundle outState)} bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getExtras() != null){
            // The note arrives serialized under this key from the screen that opens the detail.
            this.nota = (Note) getIntent().getExtras().getSerializable("parametroNotaParaDetalle");
        }
        ActivityVideoNotaBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_video_nota);
        configToolBar(binding.detalleNotaToolbar);
        binding.setNote(nota);
        binding.fullScreenVideo.setActivity(this);
        Uri video_uri = Uri.parse(nota.getUrl());
        // The analytics event is sent before the URI is set, so a view is logged even if a player
        // call throws. When one does, the steps after it in this block are skipped and only the
        // stack trace is printed.
        try {
            eventFirebase(nota.getId(),nota.getSeccionDescripcion(),nota.getTitle());
            binding.fullScreenVideo.setVideoURI(video_uri);
            binding.fullScreenVideo.setShouldAutoplay(true);
            // finish closes the detail once the video ends, returning to the previous screen.
            binding.fullScreenVideo.setOnCompletionListener(player -> finish());
            binding.fullScreenVideo.setOnClickListener( (v)->{
                if (getSupportActionBar().isShowing()) {
                    getSupportActionBar().hide();
                }
                else {
                    getSupportActionBar().show();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same item name to Firebase as a VIEW_ITEM event and to Comscore as a view event;
     * for section home and title Budget, the name is Videos.home.Budget.
     */
    public void eventFirebase(String id, String seccionName, String itemName){
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID,id);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME,"Videos."+seccionName+"."+itemName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        //Comscore
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ns_category","VIEW_ITEM");
        map.put("ITEM_NAME", "Videos."+seccionName+"."+itemName);
        Analytics.notifyViewEvent(map);
    }


    @Override
    protected View configToolBar(Toolbar toolBar) {
        // Reuses the base toolbar setup and only swaps the title icon for the app logo.
        View v = super.configToolBar(toolBar);
        ((ImageView)v.findViewById(R.id.iconTitleBar)).setImageResource(R.drawable.menu_logo);
        return v;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_galeria_detail, menu);

        Drawable drawableShare = menu.findItem(R.id.nav_share_note).getIcon();
        // mutate gives this icon its own drawable state, so the white filter does not tint other
        // places that share the same resource.
        drawableShare.mutate();
        drawableShare.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        return true;
    }
}
