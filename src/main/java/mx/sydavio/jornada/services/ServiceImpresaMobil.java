/*
 * Serves notes for the Portada, ContraPortada, sections and note details from a mobile JSON host,
 * and the day's ordering from a web host. Each host has its own Retrofit client and Gson. The
 * mobile one applies SuperClassExclusionStrategy when reading and writing, and the web one is
 * lenient. Most mobile responses arrive as arrays, and the methods read only the first element's
 * notes or details. getSecciones makes no request and returns a fixed list of section keys and
 * display names. getNotas(String) turns those keys into requests, with "opinion" taking a separate
 * endpoint.
 */
package mx.sydavio.jornada.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import mx.sydavio.jornada.ApiHosts;
import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.detail.DetailNote;
import mx.sydavio.jornada.model.news.impresa.ContainerPosicion;
import mx.sydavio.jornada.model.news.movil.ImpresaMobilNote;
import mx.sydavio.jornada.support.SuperClassExclusionStrategy;
import mx.sydavio.jornada.urlApi.JornadaImpresaAPI;
import mx.sydavio.jornada.urlApi.JornadaMovilImpresaAPI;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceImpresaMobil implements ServiceImpresaComplement {
    private JornadaMovilImpresaAPI jornadaMovilImpresaAPI;
    private Retrofit retrofit;
    private JornadaImpresaAPI jornadaImpresaAPI;
    private Retrofit retrofitWeb;
    private DecimalFormat format;

    public ServiceImpresaMobil() {
        format = new DecimalFormat("00");
        // The same exclusion strategy is registered for both deserialization and serialization, so
        // field filtering matches in both directions.
        Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(new SuperClassExclusionStrategy()).addSerializationExclusionStrategy(new SuperClassExclusionStrategy()).create();

        // The mobile client serves covers, sections and note details.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiHosts.of("https://movil.jornada.com.mx/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).build())
                .build();
        jornadaMovilImpresaAPI = retrofit.create(JornadaMovilImpresaAPI.class);

        Gson webGson = new GsonBuilder().setLenient().create();
        // The web client serves only the ordering data used by getOrden.
        retrofitWeb = new Retrofit.Builder()
                .baseUrl(ApiHosts.of("https://www.jornada.com.mx/"))
                .addConverterFactory(GsonConverterFactory.create(webGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).build())
                .build();
        jornadaImpresaAPI = retrofitWeb.create(JornadaImpresaAPI.class);


    }

    @Override
    public Observable<List<ImpresaMobilNote>> getPortadaNotes() {
        // Only the first array element is read. An empty array makes get(0) throw inside map,
        // which RxJava delivers as onError.
        return jornadaMovilImpresaAPI.getPortada().map(mobilImpresa -> mobilImpresa.get(0).getNotas());
    }

    @Override
    public Observable<List<ImpresaMobilNote>> getContraPortadaNotes() {
        // Follows the same first-element rule as getPortadaNotes, but for the ContraPortada
        // request.
        return jornadaMovilImpresaAPI.getContraPortada().map(mobilImpresa -> mobilImpresa.get(0).getNotas());
    }

    @Override
    public Observable<ContainerPosicion> getOrden() {

        GregorianCalendar gregoryDate = new GregorianCalendar();
        // The ordering always targets the device's current day in the default time zone, e.g. the
        // third day of month 11 becomes month "11" and day "03".
        gregoryDate.setTime(new Date());

        int dateYear = gregoryDate.get(GregorianCalendar.YEAR);
        int dateMonth = gregoryDate.get(GregorianCalendar.MONTH) + 1;
        int dateDay = gregoryDate.get(GregorianCalendar.DAY_OF_MONTH);

        return jornadaImpresaAPI.getOrdenNota(format.format(dateYear), format.format(dateMonth), format.format(dateDay));
    }

    @Override
    public Observable<List<Note>> getNotas() {
        // The ImpresaMobilNote list is returned as List<Note> through a List<?> cast, without
        // copying.
        return jornadaMovilImpresaAPI.getDir().map(mobilImpresa -> (List<Note>) (List<?>) mobilImpresa.get(0).getNotas());
    }

    @Override
    public Observable<List<Section>> getSecciones() {
        // Each Section pairs the key that getNotas(String) sends with a display name, and the list
        // order is the order callers receive. Arrays.asList gives a fixed-size list, so add or
        // remove throws UnsupportedOperationException.
        List<Section> list = Arrays.asList(new Section("opinion", "Opinión"), new Section("politica", "Política"), new Section("mundo", "Mundo"), new Section("economia", "Economía"), new Section("estados", "Estados"), new Section("capital", "Capital"), new Section("sociedad", "Sociedad"), new Section("cultura", "Cultura"), new Section("espectaculos", "Espectáculos"), new Section("deportes", "Deportes"));

        // With a single List argument, fromArray emits that whole list as one item and completes
        // at once, without any network call.
        return Observable.fromArray(list);
    }

    @Override
    public Observable<List<Note>> getNotas(String section) {
        // Calling equals on section throws NullPointerException when section is null. "opinion"
        // goes to getOpinio, and every other key is sent as a path value to getNotes.
        if (section.equals("opinion"))
            return jornadaMovilImpresaAPI.getOpinio().map(mobilImpresa -> (List<Note>) (List<?>) mobilImpresa.get(0).getNotas());
        else
            return jornadaMovilImpresaAPI.getNotes(section).map(mobilImpresa -> (List<Note>) (List<?>) mobilImpresa.get(0).getNotas());
    }

    @Override
    public Observable<DetailNote> getDetailNote(Note nota) {
        // Reads the first response element, then its first details entry, so an empty array at
        // either level errors the Observable. Only the note id is sent.
        return jornadaMovilImpresaAPI.getDetailNote(nota.getId()).map(mobilImpresas -> mobilImpresas.get(0).getDetailsNote().get(0).getDetailNotes());
    }

    @Override
    public Observable<List<Note>> getRayuela() {
        return null;
    }

}
