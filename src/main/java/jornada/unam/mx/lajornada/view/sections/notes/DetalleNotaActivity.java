/*
 * Shows the full detail of a note. It binds the inherited summary note, logs the view to Firebase
 * and comScore, then fetches the detail in the background and fills a WebView with the HTML body
 * and a slider with image and video slides. canRefres gates pull-to-refresh so that a new fetch
 * starts only after the last one has completed or failed. Video slides need one blocking lookup
 * per video, run on an io thread and added after the image slides. When the activity is detached,
 * the detail subscription is disposed and the slider stops cycling.
 */
package jornada.unam.mx.lajornada.view.sections.notes;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.jornada.R;
import app.jornada.databinding.ActivityDetalleNotaBinding;

import com.comscore.Analytics;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.BaseDetalleActivity;
import jornada.unam.mx.lajornada.view.sections.video.VideoNotaActivity;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.sliders.VideoSliderView;

import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.news.ImageNote;
import mx.sydavio.jornada.model.news.detail.DetailNote;
import mx.sydavio.jornada.model.news.video.VideoNota;
import mx.sydavio.jornada.services.JornadaVideoService;
import mx.sydavio.jornada.services.ServiceJornadaWebService;
import mx.sydavio.jornada.services.VideoService;

public class DetalleNotaActivity extends BaseDetalleActivity {

    /**
     * Key for a serialized note in intent extras and fragment arguments; it is also used for the
     * video sent to VideoNotaActivity.
     */
    public static final String ARG_NOTA = "parametroNotaParaDetalle";

    WebView contenidoWebView;
    private Disposable disposable;

    private ServiceJornada serviceJornada = new ServiceJornadaWebService();
    private VideoService videoService = new JornadaVideoService();
    private FirebaseAnalytics mFirebaseAnalytics;
    private SliderLayout sliderLayout;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ViewDataBinding viewDataBinding;
    /**
     * Starts false, so a pull before the first fetch finishes only hides the refresh spinner.
     */
    protected boolean canRefres = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // note is read right after super.onCreate, so it must already be set by then or the
        // Firebase call below throws.
        super.onCreate(savedInstanceState);
        //Construir la vista del detalle
        ActivityDetalleNotaBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_detalle_nota);
        Toolbar toolbar = binding.detalleNotaToolbar;
        configToolBar(toolbar);
        //obtenemos el contenido
        binding.setNota(note);
        //enviar evento a firebase
        eventFirebase(note.getUuid(), "Ultimas." + note.getSeccionDescripcion() + "." + note.getTitle());
        //parsear contenido
        contenidoWebView = (WebView) binding.getRoot().findViewById(R.id.webContent);
        // update only uses contenidoWebView, which is found just above, so that lookup must stay
        // before this call.
        update(binding);
        // SwipeRefreshLayout
        viewDataBinding = binding;
        inicializeSwipeRefresh();
        // Stored for onDetachedFromWindow, which checks for null in case detachment happens before
        // this line runs.
        sliderLayout = binding.slider;
    }


    /**
     * The binding is cast to ActivityDetalleNotaBinding, so only that binding type can be passed.
     * Each call replaces the stored disposable with the new subscription.
     */
    public void update(ViewDataBinding binding) {
        final ActivityDetalleNotaBinding detalleNotaBinding = (ActivityDetalleNotaBinding) binding;
        disposable = serviceJornada.getDetailNote(note)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> detalleNotaBinding.rotateloading.start())
            .doOnComplete(() -> {
                // Runs once the source completes after emitting its items; on failure the error
                // consumer below does this cleanup instead.
                detalleNotaBinding.rotateloading.stop();
                detalleNotaBinding.rotateloading.setVisibility(View.GONE);
                canRefres = true;
            })
            .map(detailNotes -> detailNotes.get(1))
            .subscribe(detailNote -> {
                // a refresh replaces the slides instead of adding them again
                detalleNotaBinding.slider.removeAllSliders();
                // The detail shown is the element at index 1 of the emitted list; a list with
                // fewer than two entries makes the map throw, which goes to the error consumer.
                detalleNotaBinding.setDetail(detailNote);
                //parsear contenido
                detailNote.getContent();
                if (detailNote.getContent() != null) {
                    Html.fromHtml(detailNote.getContent());

                    // The MIME type carries the charset and the encoding is given as utf-8, so
                    // accented text in the body is decoded correctly.
                    contenidoWebView.loadData(detailNote.getContent(), "text/html; charset=UTF-8", "utf-8");

                }
                // Image slides are added at once on the main thread, and video slides follow when
                // the background lookup returns, so videos always come after images.
                if (detailNote.hasVideosAndImages()) {
                    for (TextSliderView itm : loadImages.apply(detailNote, detalleNotaBinding, getApplicationContext())) {
                        detalleNotaBinding.slider.addSlider(itm);
                    }

                    // fromCallable runs the blocking loadVideo on an io thread and hands its list
                    // back to the main thread for adding slides.
                    Observable.fromCallable(() -> loadVideo.apply(detailNote, detalleNotaBinding))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(e -> {
                                // On failure the spinner is stopped and no video slides are added;
                                // any image slides already added stay.
                                UtilsCommonts.onError.accept(getApplicationContext(), e);
                                detalleNotaBinding.rotateloading.stop();
                            })
                            .subscribe( videos -> {
                                for (VideoSliderView videoItem : videos) {
                                    detalleNotaBinding.slider.addSlider(videoItem);
                                }
                             }, e -> {
                                // already reported in doOnError
                             } );

                } else if (detailNote.hasOnlyImages()) {
                    // A note with only one image adds no slides here.
                    if (detailNote.getImages().hasMany()) {
                        for (TextSliderView itm : loadImages.apply(detailNote, detalleNotaBinding, getApplicationContext())) {
                            detalleNotaBinding.slider.addSlider(itm);
                        }
                    }
                }

            }, e -> {
                // The spinner is stopped but, unlike the completion path, not hidden; canRefres is
                // reset so the user can pull to try again.
                UtilsCommonts.onError.accept(getApplicationContext(), e);
                detalleNotaBinding.rotateloading.stop();
                canRefres = true;
            });
    }

    // Builds the gallery slides for the note's images
    public static Function3<DetailNote, ActivityDetalleNotaBinding, Context, List<TextSliderView>> loadImages = (detailNote, binding, context) -> {
        // Static and given a context, so it holds no reference to an activity; the list is
        // presized to the image count.
        List<TextSliderView> textSliderViews = new ArrayList<>(detailNote.getImages().getList().size());
        for (ImageNote itemImage : detailNote.getImages().getList()) {
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView
                    .description(itemImage.getDescription())
                    .image(itemImage.getUrl());

            // CenterInside scales each image to fit inside the slide without cropping.
            textSliderView.setScaleType(BaseSliderView.ScaleType.CenterInside);
            textSliderViews.add(textSliderView);
        }
        return textSliderViews;

    };


    // Fetches each video synchronously and builds a slide that opens it on click
    private BiFunction<DetailNote, ActivityDetalleNotaBinding, List<VideoSliderView>> loadVideo = (detailNote, binding) -> {
        // Each video is fetched one after another with blockingSingle, so n videos make n
        // sequential requests; this must run off the main thread, as update does with
        // Schedulers.io. A lookup that fails or emits no item throws, and the exception reaches
        // the caller's doOnError.
        List<VideoSliderView> videoSliderViews = new ArrayList<>(detailNote.getVideos().getVideos().size());
        for (VideoNota videoNota : detailNote.getVideos().getVideos()) {

            VideoNota video = videoService.getVideo(videoNota.getUuid())
                    .subscribeOn(Schedulers.io())
                    .blockingSingle();

            // The slide shows the first image of the fetched video, so a video with no images
            // throws here and ends the whole list.
            VideoSliderView videoSliderView = new VideoSliderView(this.getApplicationContext());
            videoSliderView
                    .image(video.getImagesContainer().getList().get(0).getUrl())
                    .description(video.getTitle())
                    .setOnSliderClickListener(slider -> {
                        // The intent carries the fully fetched video, not the summary entry from
                        // the note's list.
                        Intent intent = new Intent(this, VideoNotaActivity.class);
                        intent.putExtra(DetalleNotaActivity.ARG_NOTA, video);
                        startActivity(intent);
                    });

            videoSliderViews.add(videoSliderView);
        }

        return videoSliderViews;
    };


    //Firebase Event
    public void eventFirebase(String uuidNota, String categoria) {
        // Fetches the analytics instance on each call and keeps it in the field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundleInicio = new Bundle();
        bundleInicio.putString(FirebaseAnalytics.Param.ITEM_ID, uuidNota);
        bundleInicio.putString(FirebaseAnalytics.Param.ITEM_NAME, categoria);

        // Logs a VIEW_ITEM_LIST event with the note uuid as item id and the category string as
        // item name.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundleInicio);

        //Comscore
        final HashMap<String, String> evento = new HashMap<String, String>();
        evento.put("ns_category", "VIEW_ITEM_LIST");
        evento.put("ITEM_NAME", categoria);
        // The same category goes to comScore as a view event under a fixed ns_category.
        Analytics.notifyViewEvent(evento);
    }

    @Override
    protected View configToolBar(Toolbar toolbar) {
        // The base toolbar view holds both the title text and an icon; this screen hides the text
        // and shows a fixed icon.
        View actionBar = super.configToolBar(toolbar);
        TextView mTitle = (TextView) actionBar.findViewById(R.id.titleBarText);

        mTitle.setVisibility(View.GONE);
        ImageView imgToolbar = ((ImageView) actionBar.findViewById(R.id.iconTitleBar));
        imgToolbar.setImageResource(R.drawable.en_linea);
        //Configurar el icono del toobar

        return actionBar;

    }

    @Override
    public void onDetachedFromWindow() {
        // Disposes only the main detail subscription and stops the slider's auto-cycling.
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }

        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_galeria_detail, menu);
        //Modify icons share note
        MenuItem menuItem = menu.findItem(R.id.nav_share_note);
        Drawable icon = menuItem.getIcon();
        // mutate gives this menu icon its own drawable state, so the color filter does not tint
        // other places that use the same drawable resource.
        icon.mutate();
        icon.setColorFilter(getResources().getColor(R.color.pieButton), PorterDuff.Mode.SRC_IN);
        // Returning true makes the inflated menu show.
        return true;
    }

    ////SwipeRefreshLayout
    protected void inicializeSwipeRefresh() {
        // Layouts without this view get no pull-to-refresh, since the listener is only set when it
        // is found.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToUpdateNote);

        if (swipeRefreshLayout != null) {
            // refresh the content on the pull down
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // A pull while a fetch is still running is ignored apart from hiding the spinner;
                // canRefres is cleared first so that repeated pulls cannot start overlapping
                // fetches.
                if (canRefres) {
                    canRefres = false;
                    swipeRefreshLayout.setRefreshing(false);
                    update(viewDataBinding);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            // set the colours on the progress bar
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        }
    }

}
