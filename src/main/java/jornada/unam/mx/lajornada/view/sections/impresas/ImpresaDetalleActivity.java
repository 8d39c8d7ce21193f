/*
 * Shows one printed-edition note in detail. The note arrives serialized in the launching intent,
 * the layout is bound to it, and analytics record the view. update() then fetches the full detail
 * on an io thread and renders it on the main thread into the binding, image slider and web view.
 * update() and the swipe listener share the canRefres flag, so a pull starts a new load only after
 * the previous one has completed or failed. Sharing goes through onOptionsItemSelected, which may
 * rewrite the note's URL before passing the note on.
 */
package jornada.unam.mx.lajornada.view.sections.impresas;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import app.jornada.R;
import app.jornada.databinding.ActivityDetalleNotaBinding;

import com.comscore.Analytics;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jornada.unam.mx.lajornada.view.sections.general.BaseDetalleActivity;
import jornada.unam.mx.lajornada.view.sections.notes.DetalleNotaActivity;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.movil.ImpresaMobilNote;
import mx.sydavio.jornada.services.ServiceImpresaComplement;
import mx.sydavio.jornada.services.ServiceImpresaMobil;

public class ImpresaDetalleActivity extends BaseDetalleActivity {
    /**
     * The note taken from the intent extras. It is the request key for update(), the data bound to
     * the layout and the note handed to sharing, and sharing may change its URL in place.
     */
    private Note note;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ServiceImpresaComplement serviceImpresa = new ServiceImpresaMobil();

    protected ViewDataBinding viewDataBinding;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * False while a detail load is in flight. It is set to true when that load completes or fails,
     * and the swipe listener reads it before starting another.
     */
    protected boolean canRefres = false;
    /**
     * Assigned at the end of onCreate, after update() has subscribed. The detail result is posted
     * through the main-thread scheduler, so it runs after onCreate returns and finds this field
     * set.
     */
    WebView contenidoWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // Left null when the intent carries no extras.
            note = (Note) getIntent().getSerializableExtra("parametroNotaParaDetalle");
        }
        ActivityDetalleNotaBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_detalle_nota);
        configToolBar(binding.detalleNotaToolbar);
        // update() runs before the binding is stored in viewDataBinding, so it takes the binding
        // as an argument; later refreshes pass the stored one.
        this.update(binding);
        this.viewDataBinding = binding;
        inicializeSwipeRefresh();
        binding.setNota(note);
        //Se  manda a llamar el metodo de eventos de firebase
        eventFirebase(note.getUuid(), note.getSeccionDescripcion(), note.getTitle());
        contenidoWebView = binding.webContent;
    }

    @Override
    protected View configToolBar(Toolbar toolbar) {
        View view = super.configToolBar(toolbar);
        // Hides the toolbar's text title and shows the printed-edition icon in its place.
        view.findViewById(R.id.titleBarText).setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.iconTitleBar)).setImageResource(R.drawable.impresa_icon);
        return view;
    }

    /*
    Registra la vista de la nota en Firebase y en Comscore
     */
    public void eventFirebase(String uuid, String seccionDescripcion, String titulo) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        //eventos para Firebase
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, uuid);
        // The item name joins a fixed prefix, the section description and the title with dots:
        // section "Cultura" and title "X" give "Impresa.Cultura.X". Comscore receives the same
        // string.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Impresa." + seccionDescripcion + "." + titulo);
        mFirebaseAnalytics.logEvent("view_item_list", bundle);
        //Eventos para Comscore
        Map<String, String> comscoreEvent = new HashMap<String, String>();
        comscoreEvent.put("ns_category", "VIEW_ITEM_LIST");
        comscoreEvent.put("ITEM_NAME", "Impresa." + seccionDescripcion + "."+titulo);
        Analytics.notifyViewEvent(comscoreEvent);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item instanceof ActionMenuItem)
            return super.onOptionsItemSelected(item);
        else if (item.getTitle().equals("Compartir nota")) {
            // The cast requires the note from the intent to be an ImpresaMobilNote; any other Note
            // type throws ClassCastException here.
            ImpresaMobilNote note = (ImpresaMobilNote) this.note;
            if (note.getType() != null) {
                // For a note of type "columna" whose section tag is not "opinion", every
                // occurrence of the lowercased tag in the URL becomes "opinion". For example, tag
                // "Politica" turns ".../politica/nota" into ".../opinion/nota". The change is
                // written into the stored note, so it persists for later shares.
                if (note.getType().equals("columna") && !note.getSection().getTag().equalsIgnoreCase("opinion")) {
                    note.setUrl(note.getUrl().replace(note.getSection().getTag().toLowerCase(), "opinion"));
                }
            }
            UtilsCommonts.shareNote(this.note, this);
            // Returning true marks the item as handled, so the base class does not process it too.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("CheckResult")
    public void update(ViewDataBinding binding) {
        ActivityDetalleNotaBinding localBinding = (ActivityDetalleNotaBinding) binding;
        // Requests the detail for the current note on an io thread, and the callbacks run on the
        // main thread. doOnSubscribe shows and starts the spinner as soon as the subscription is
        // made.
        this.serviceImpresa.getDetailNote(note).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    localBinding.rotateloading.stop();
                    localBinding.rotateloading.setVisibility(View.GONE);
                    // Pull-to-refresh is allowed again only once the stream has finished, after
                    // onNext has already rendered the detail.
                    this.canRefres = true;
                }).doOnSubscribe(disposable -> {
            localBinding.rotateloading.setVisibility(View.VISIBLE);
            localBinding.rotateloading.start();
        }).subscribe(detailNote -> {
            localBinding.setDetail(detailNote);
            // The slider is rebuilt only when the note reports both hasImages and hasMany. Its
            // slides come from DetalleNotaActivity.loadImages applied to the fresh detail.
            if (this.note.getImagesContainer().hasImages() && this.note.getImagesContainer().hasMany()) {
                // A refresh fills the slider anew, so the slides of the last load go first.
                localBinding.slider.removeAllSliders();
                for (TextSliderView slider : DetalleNotaActivity.loadImages.apply(detailNote, localBinding, getApplicationContext())) {
                    localBinding.slider.addSlider(slider);
                }
            }
            // The charset is declared in the MIME type so accented text renders correctly. Given
            // with a base URL, the content is read as it is, not URL-decoded, so '#' and '%' stay.
            contenidoWebView.loadDataWithBaseURL(null, detailNote.getContent(), "text/html; charset=UTF-8", "utf-8", null);
        }, error -> {
            // On failure the error goes to the shared handler, the spinner is stopped and hidden,
            // and refreshing is allowed again. This leaves the same state as a successful
            // completion.
            UtilsCommonts.onError.accept(this.getApplicationContext(), error);
            localBinding.rotateloading.stop();
            localBinding.rotateloading.setVisibility(View.GONE);
            this.canRefres = true;
        });
    }

    /**
     * This method is in charge of initialize the element to give the feature
     * of swipe to refresh
     */
    protected void inicializeSwipeRefresh() {
        // If the layout has no such view, no pull-to-refresh is wired.
        swipeRefreshLayout = findViewById(R.id.swipeToUpdateNote);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // A pull during a running load only dismisses the indicator. Otherwise the flag is
                // cleared first, so further pulls are ignored until update() finishes. The pull
                // indicator is dismissed at once because the rotating spinner shows progress
                // instead.
                if (this.canRefres) {
                    this.canRefres = false;
                    swipeRefreshLayout.setRefreshing(false);
                    this.update(this.viewDataBinding);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        }
    }
}
