/*
 * Fetches news for the web-service sections and maps the JSON replies into the app's note types,
 * replacing a few ServiceJornadaImp methods. Each public method builds an RxJava stream on a
 * Retrofit client. getNotes picks the endpoint by matching the section tag against fixed strings
 * in order, and falls back to a generic section path. The subject-based lists are stamped with
 * their Section and lose their first element. Detail lookups for sin-frontera URLs go to their own
 * endpoint, while all other notes use the superclass.
 */
package mx.sydavio.jornada.services;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import mx.sydavio.jornada.ApiHosts;
import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.ServiceJornadaImp;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicCarousel;
import mx.sydavio.jornada.model.news.BasicMinutoAMinuto;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.ContainerNote;
import mx.sydavio.jornada.model.news.detail.DetailNote;
import mx.sydavio.jornada.urlApi.JornadaWebServiceAPI;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceJornadaWebService extends ServiceJornadaImp {

    /**
     * Read and connect timeouts are ServiceJornada.TIME_OUT. With no HTTP cache, every
     * request goes to the network.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiHosts.of("https://www.newspaper.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(new OkHttpClient.Builder()
                    .readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT)
                    .connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT)
                    .cache(null)
                    .build())
            .build();

    private JornadaWebServiceAPI jornadaWebServiceAPI = retrofit.create(JornadaWebServiceAPI.class);

    /**
     * Built with the same base URL, converters and timeouts as retrofit; only getMinutoAMinuto
     * goes through it.
     */
    private Retrofit retrofitDemo = new Retrofit.Builder()
            .baseUrl(ApiHosts.of("https://www.newspaper.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(new OkHttpClient.Builder()
                    .readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT)
                    .connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT)
                    .cache(null)
                    .build())
            .build();
    private JornadaWebServiceAPI jornadaWebServiceAPIDemo = retrofitDemo.create(JornadaWebServiceAPI.class);

    public final static String ELECCIONES_2018 = "elecciones-2018";

    @Override
    public Observable<List<Note>> getElecciones2018Notes(Section section) {
        Log.i("RetroFit", "getElecciones2018Notes");
        return jornadaWebServiceAPI.getSectionElecciones2018Notes()
                .map(notes -> {
                    for (Note note : notes) {
                        ((BasicNote) note).setSection(section);
                    }
                    // Drops the first note after every note has been given its section, so for 5
                    // notes the caller gets 4. An empty reply makes remove(0) throw, which map
                    // turns into an onError.
                    notes.remove(0);
                    // The double cast widens List<BasicNote> to List<Note> without copying the
                    // list.
                    return (List<Note>) (List<? extends Note>) notes;
                });
    }


    @Override
    public Observable<List<BasicMinutoAMinuto>> getMinutoAMinuto() {
        Log.i("RetroFit", "getMinutoAMinuto");
        // cache() makes subscribers of this returned Observable share one request and replay its
        // result; each call to the method builds a new one.
        return jornadaWebServiceAPIDemo.getMinutoAMinuto().cache();
    }

    public final static String SIN_FRONTERA_MAIN = "sin-frontera-main";
    public final static String SIN_FRONTERA_SECOND = "sin-frontera-second";
    public final static String RUSIA_2018 = "transicion2018";

    @Override
    public Observable<List<Note>> getNotes(Section section) {
        Log.i("RetroFit", "getNotes");
        // The tag is compared against each fixed value in turn, so a null tag throws here, before
        // any request is made.
        if (section.getTag().equals(SIN_FRONTERA_MAIN))
            return jornadaWebServiceAPI.getSinFronterasPrincial().map(container
            -> {
                        // Keeps only the first note of the main container; an empty notes list
                        // makes get(0) fail and the stream error.
                        List<Note> list = new ArrayList<>(1);
                        list.add(container.getNotes().get(0));
                        return list;
                    }

            );
        if (section.getTag().equals(SIN_FRONTERA_SECOND))
            return jornadaWebServiceAPI.getSinfronterasSecundario().map(container
                    -> (List<Note>) (List<? extends Note>) container.getNotes()
            );
        if (section.getTag().equals("eleccionesestadosunidos"))
            return jornadaWebServiceAPI.getEleccionesEU().map(notes -> {
                for (Note note : notes) {
                    ((BasicNote) note).setSection(section);
                }
                notes.remove(0);
                return (List<Note>) (List<? extends Note>) notes;
            });
        if (section.getTag().equals("sin-fronteras"))
            return Observable.fromCallable(() -> {
                ContainerNote principal = jornadaWebServiceAPI.getSinFronterasPrincial().blockingSingle();
                ContainerNote secundario = jornadaWebServiceAPI.getSinfronterasSecundario().blockingSingle();
                List<Note> notes = new ArrayList<>();
                notes.addAll(principal.getNotes());
                notes.addAll(secundario.getNotes());
                return notes;
            });
        if (section.getTag().equals(RUSIA_2018))
            return jornadaWebServiceAPI.getSectionRusia2018Notes().
                    map(notes -> {
                        for (Note note : notes) {
                            ((BasicNote) note).setSection(section);
                        }
                        notes.remove(0);
                        return (List<Note>) (List<? extends Note>) notes;
                    });


        // Any other tag is used as the path segment under jsonSects/nitf, and here the first note
        // is kept.
        return jornadaWebServiceAPI.getSectionNotes(section.getTag()).
                map(notes -> {
                    for (Note note : notes) {
                        ((BasicNote) note).setSection(section);
                    }
                    return (List<Note>) (List<? extends Note>) notes;
                });
    }

    @Override
    public Single<List<Section>> getSections() {
        Log.i("RetroFit", "getSections");
        // As with getMinutoAMinuto, the cache lives only in the returned Single.
        return jornadaWebServiceAPI.getSections().cache();
    }

    @Override
    public Observable<BasicCarousel> getOrdenCarousel() {
        Log.i("RetroFit", "getOrdenCarousel");
        return jornadaWebServiceAPI.getCoverInformationCarousel();
    }

    @Override
    public Observable<List<DetailNote>> getDetailNote(Note note) {
        Log.i("RetroFit", "getDetailNote");
        // Any URL containing sin-frontera, including those in the sin-fronteras section, takes the
        // dedicated detail endpoint keyed by the note id.
        if (note.getUrl().contains("sin-frontera"))
            return (Observable<List<DetailNote>>) (Observable) jornadaWebServiceAPI.
                    getSinFronterasDetailNote(note.getId());

        return super.getDetailNote(note);
    }
}
