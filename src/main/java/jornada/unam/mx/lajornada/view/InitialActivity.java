/*
 * Runs the app's main screen. It has a toolbar with a custom title view, a side drawer whose picks
 * swap section fragments into one container, and handlers that the list fragments call when a
 * note, cartoon or gallery is tapped. configActionBar must run before configMenu, because
 * configMenu ends by setting the title icon through a view that configActionBar looks up. Each
 * drawer pick stores the section name in nameSeccionLateral and reports it to Firebase Analytics
 * and comScore. Taps open a detail activity chosen by the note's type and pass the unwrapped note
 * under one shared extra key.
 */
package jornada.unam.mx.lajornada.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.jornada.R;

import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pushwoosh.fragment.PushEventListener;
import com.pushwoosh.fragment.PushFragment;
import com.raizlabs.universalfontcomponents.UniversalFontComponents;

import java.util.HashMap;

import jornada.unam.mx.lajornada.view.sections.DircetorioFragment;
import jornada.unam.mx.lajornada.view.sections.SectionFragment;
import jornada.unam.mx.lajornada.view.sections.blogs.BlogDetailActivity;
import jornada.unam.mx.lajornada.view.sections.blogs.BlogsSectionFragment;
import jornada.unam.mx.lajornada.view.sections.cartoons.CartoonDetailActivity;
import jornada.unam.mx.lajornada.view.sections.cartoons.CartoonsFragment;
import jornada.unam.mx.lajornada.view.sections.galleries.GaleriaDetailActivity;
import jornada.unam.mx.lajornada.view.sections.galleries.GaleriasCollectionFragment;
import jornada.unam.mx.lajornada.view.sections.galleries.GaleriasFragment;
import jornada.unam.mx.lajornada.view.sections.general.ExtenalLinkActivity;
import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;
import jornada.unam.mx.lajornada.view.sections.impresas.ImpresaDetalleActivity;
import jornada.unam.mx.lajornada.view.sections.impresas.ImpresasSectionFragment;
import jornada.unam.mx.lajornada.view.sections.notes.DetalleNotaActivity;
import jornada.unam.mx.lajornada.view.sections.video.VideoNotaActivity;
import jornada.unam.mx.lajornada.view.sections.video.VideoSectionFragment;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;
import jornada.unam.mx.lajornada.view.wrappers.ViewNoteImpresa;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.CandidatoNote;
import mx.sydavio.jornada.model.news.ExternalNoteLink;
import mx.sydavio.jornada.model.news.blogs.NoteBlog;
import mx.sydavio.jornada.model.news.movil.ImpresaMobilNote;
import mx.sydavio.jornada.model.news.video.VideoNota;

public class InitialActivity extends AppCompatActivity implements ItemNoteFragment.ItemNotesFragmentEvent, CartoonsFragment.CartoonEvents,
        GaleriasFragment.GaleriaEvent, PushEventListener {

    /**
     * Obtained once in onCreate and reused for the app_open event and for every event the drawer
     * logs.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Both views belong to the custom action bar layout and stay null until configActionBar looks
     * them up.
     */
    private TextView titleBar;
    private ImageView iconTitleBar;
    /**
     * Holds the last drawer section picked. A pick that matches no case leaves it unchanged, so
     * the analytics calls then report the previous value, or null if there was none.
     */
    public String nameSeccionLateral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the push library with this activity, which implements PushEventListener for the
        // callbacks at the end of the class.
        PushFragment.init(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_initial);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar because it calls getSupportActionBar. It must also come
        // before configMenu, which uses iconTitleBar.
        configActionBar();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button. syncState then makes the button's
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.toggleColor));
        //Configuramos el menu lateral
        configMenu();
        // Start-up section (latest news). Drawer picks replace this fragment in the same
        // container; a recreated activity keeps the section its fragment manager restored.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_initial, new SectionFragment()).commit();
        UniversalFontComponents.init(this);

        // onCreate runs again when the activity is recreated, for example after rotation, so
        // app_open is logged again then as well.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "Welcome");
        mFirebaseAnalytics.logEvent("app_open", bundle);

        // The same app open is also reported to comScore as a view event with the category
        // APP_OPEN.
        HashMap<String, String> labelMap = new HashMap<>();
        labelMap.put("ns_category", "APP_OPEN");
        Analytics.notifyViewEvent(labelMap);

    }

    /**
     * Installs the drawer's selection listener, then sets the title icon to match the start-up
     * section.
     */
    private void configMenu() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(item -> {
            // Tapping the item that is already checked skips the fragment swap and the analytics,
            // but the drawer still closes below.
            if (!item.isChecked()) {
                // Each case replaces the fragment in the shared container, sets the title icon and
                // records the section name. Cartones reuses the print icon and Directorio reuses
                // the latest-news icon.
                switch (item.getItemId()) {
                    case R.id.nav_ultimas:
                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_initial,
                                SectionFragment.newInstance()).commit();
                        updateIconTitleBar(R.drawable.en_linea);
                        nameSeccionLateral = "Ultimas";
                        break;
                    case R.id.nav_impresa:
                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_initial,
                                ImpresasSectionFragment.newInstance()).commit();
                        updateIconTitleBar(R.drawable.impresa_icon);
                        nameSeccionLateral = "Impresa";
                        break;
                    case R.id.nav_videos:
                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_initial,
                                VideoSectionFragment.newInstance()).commit();
                        updateIconTitleBar(R.drawable.videos_bar);
                        nameSeccionLateral = "Videos";
                        break;
                    case R.id.nav_blogs:
                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_initial,
                                BlogsSectionFragment.newInstance()).commit();
                        updateIconTitleBar(R.drawable.blogs_bar);
                        nameSeccionLateral = "Blogs";
                        break;
                    case R.id.nav_galerias:
                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_initial,
                                GaleriasCollectionFragment.newInstance()).commit();
                        updateIconTitleBar(R.drawable.fotos_bar);
                        nameSeccionLateral = "Galerias";
                        break;
                    case R.id.nav_cartones:
                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_initial,
                                CartoonsFragment.newInstance()).commit();
                        updateIconTitleBar(R.drawable.impresa_icon);
                        nameSeccionLateral = "Cartones";
                        break;
                    case R.id.nav_directorio:
                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_initial,
                                DircetorioFragment.newInstance()).commit();
                        updateIconTitleBar(R.drawable.en_linea);
                        nameSeccionLateral = "Directorio";
                        break;
                }

                // Runs after the switch, so it reports whatever nameSeccionLateral holds once the
                // pick has been handled.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT, nameSeccionLateral);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                HashMap<String, String> labelMap = new HashMap<>();
                labelMap.put("ns_category", "SECTION_LIST_MENU_LATERAL");
                labelMap.put("ITEM_NAME", nameSeccionLateral);
                Analytics.notifyViewEvent(labelMap);

            }
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            // Returning true tells NavigationView to show the item as selected. That is what makes
            // isChecked true when the same item is tapped again.
            return true;
        });
        // Matches the SectionFragment that onCreate shows first.
        updateIconTitleBar(R.drawable.en_linea);
    }

    private void addIconTotoolbar() {
        // Shows a logo as the action bar icon and hides the default title text.
        getSupportActionBar().setIcon(R.drawable.jornada_bar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Unwraps a ViewNote or ViewNoteImpresa and picks the detail screen from the wrapped note's
     * type. The first matching check wins. Each screen receives the note under the extra
     * "parametroNotaParaDetalle". For any other Note, wrapped stays null and only the later
     * branches apply.
     */
    @Override
    public void onClickNote(Note note) {
        Note wrapped = null;
        // Kept so that later branches cast note back to ViewNote only when it really is one.
        boolean isViewNote = note instanceof ViewNote;
        if (isViewNote) {
            wrapped = ((ViewNote) note).getNote();
        } else if (note instanceof ViewNoteImpresa) {
            wrapped = ((ViewNoteImpresa) note).getNota();
        }
        // The type checks on wrapped come first, so a video, blog, print or external-link note
        // opens its own screen whatever its section.
        if (wrapped instanceof VideoNota) {
            //abrimos activity
            Intent intent = new Intent(this, VideoNotaActivity.class);
            //pasamos la nota
            intent.putExtra("parametroNotaParaDetalle", wrapped);
            //iniciamos el activity
            startActivity(intent);
        } else if (wrapped instanceof NoteBlog) {
            Intent intent = new Intent(this, BlogDetailActivity.class);
            //pasamos la nota
            intent.putExtra("parametroNotaParaDetalle", wrapped);
            startActivity(intent);
        } else if (wrapped instanceof ImpresaMobilNote) {
            //abrimos activity
            Intent intent = new Intent(this, ImpresaDetalleActivity.class);
            //pasamos la nota
            intent.putExtra("parametroNotaParaDetalle", wrapped);
            //iniciamos el activity
            startActivity(intent);
        } else if (wrapped instanceof ExternalNoteLink) {
            //abrimos activity
            Intent intent = new Intent(this, ExtenalLinkActivity.class);
            //pasamos la nota
            intent.putExtra("parametroNotaParaDetalle", wrapped);
            //iniciamos el activity
            startActivity(intent);
        } else if (note != null && note.getSection() != null && note.getSection().getTag() != null && note.getSection().getTag().equals("elecciones-2018")) {
            // In this section an unwrapped note opens nothing.
            if (wrapped != null) {
                // A candidate note opens its URL in an outside app through ACTION_VIEW. With no
                // URL, the tap does nothing.
                if (wrapped instanceof CandidatoNote) {
                    String url = ((ViewNote) note).getNote().getUrl();
                    if (url != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                } else if (wrapped instanceof BasicNote) {
                    Intent intent = new Intent(this, DetalleNotaActivity.class);
                    //pasamos la nota
                    if (isViewNote) {
                        intent.putExtra("parametroNotaParaDetalle", ((ViewNote) note).getNote());
                    }
                    //iniciamos el activity
                    startActivity(intent);
                }
            }
        } else {
            // This fallback covers every other note. The detail screen opens even for input that
            // is not a ViewNote, but then it gets no extra.
            Intent intent = new Intent(this, DetalleNotaActivity.class);
            //pasamos la nota
            if (isViewNote) {
                intent.putExtra("parametroNotaParaDetalle", ((ViewNote) note).getNote());
            }
            //iniciamos el activity
            startActivity(intent);
        }
    }

    @Override
    public void onClickCartoon(Note note) {
        // Expects the cartoon list to pass a ViewNote, and the detail screen receives the note it
        // wraps.
        Intent intent = new Intent(this, CartoonDetailActivity.class);
        intent.putExtra("parametroNotaParaDetalle", ((ViewNote) note).getNote());
        startActivity(intent);
    }

    @Override
    public void onClickGaleria(Note note) {
        // Expects the gallery list to pass a ViewNote, and the detail screen receives the note it
        // wraps.
        Intent intent = new Intent(this, GaleriaDetailActivity.class);
        intent.putExtra("parametroNotaParaDetalle", ((ViewNote) note).getNote());
        startActivity(intent);
    }

    /**
     * Replaces the action bar title with an inflated custom layout that fills the bar, and caches
     * that layout's title text and icon views.
     */
    public void configActionBar() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the LayoutParams built next decide its size inside the
        // action bar.
        View view = inflater.inflate(R.layout.custom_actionb_bar, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        getSupportActionBar().setCustomView(view, layout);
        titleBar = (TextView) view.findViewById(R.id.titleBarText);
        iconTitleBar = (ImageView) view.findViewById(R.id.iconTitleBar);
    }

    /**
     * Unlike updateTitleBar, this has no null check, so it must only run after configActionBar.
     */
    protected void updateIconTitleBar(int resource) {
        iconTitleBar.setImageResource(resource);
    }

    protected void updateTitleBar(String title) {
        // Before configActionBar has run, this call does nothing.
        if (titleBar == null) return;
        titleBar.setText(title);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android calls onNewIntent when this activity is reused and onCreate does not run again,
        // so the new intent is handed to the push library here.
        PushFragment.onNewIntent(this, intent);
        // When the intent carries a noteid extra, it is only logged and does not open any screen.
        if (intent.getExtras() != null && intent.getExtras().containsKey("noteid")) {
            Log.i("PUSHWOOSH", intent.getStringExtra("noteid"));
        }
    }

    /**
     * The push registration and message callbacks only log the string they receive, under the
     * INICIO tag.
     */
    @Override
    public void doOnUnregisteredError(String s) {
        Log.i("INICIO", s);
    }

    @Override
    public void doOnRegisteredError(String s) {
        Log.i("INICIO", s);
    }

    @Override
    public void doOnRegistered(String s) {
        Log.i("INICIO", s);
    }

    @Override
    public void doOnMessageReceive(String s) {
        Log.i("INICIO", s);
    }

    @Override
    public void doOnUnregistered(String s) {
        Log.i("INICIO", s);
    }
}
