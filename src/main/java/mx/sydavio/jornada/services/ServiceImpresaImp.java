package mx.sydavio.jornada.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import mx.sydavio.jornada.ApiHosts;
import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.news.impresa.ContainerNotas;
import mx.sydavio.jornada.model.news.impresa.ContainerPosicion;
import mx.sydavio.jornada.urlApi.JornadaImpresaAPI;

import okhttp3.OkHttpClient;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Fetches the ordering data and the notes of a given day from one host through two Retrofit
 * clients. getPosicionNotica goes through the client with a lenient Gson converter and so reads
 * JSON. getNotas goes through the one with a Simple XML Persister and so reads XML. Both methods
 * split the Date into zero-padded year, month and day strings with GregorianCalendar in the
 * default time zone before calling the shared JornadaImpresaAPI interface.
 */
public class ServiceImpresaImp implements ServiceImpresa {

    /**
     * Two clients are kept because each Retrofit applies its own converter. The JSON and XML
     * proxies below differ only in which one they were created from.
     */
    private Retrofit retrofitJSON, retrofitXML;
    private JornadaImpresaAPI jornadaImpresaAPIJSON, jornadaImpresaAPIXML;
    private DecimalFormat format;

    public ServiceImpresaImp() {
        // The pattern "00" pads single digits, e.g. day 5 becomes "05".
        format = new DecimalFormat("00");

        // Lenient Gson accepts JSON that strict parsing would reject, such as unquoted names.
        Gson gson = new GsonBuilder().setLenient().create();
        // AnnotationStrategy lets Simple XML apply converters declared with annotations on the
        // model classes, which the default strategy ignores.
        AnnotationStrategy strategy = new AnnotationStrategy();
        Persister persister = new Persister(strategy);

        retrofitJSON = new Retrofit.Builder()
                .baseUrl(ApiHosts.of("https://www.jornada.com.mx/"))
                .client(new OkHttpClient.Builder().readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        retrofitXML = new Retrofit.Builder()
                .baseUrl(ApiHosts.of("https://www.jornada.com.mx/"))
                .client(new OkHttpClient.Builder().readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).build())
                .addConverterFactory(SimpleXmlConverterFactory.create(persister))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // The same interface is created twice, and each method picks its converter by the proxy it
        // calls.
        jornadaImpresaAPIJSON = retrofitJSON.create(JornadaImpresaAPI.class);
        jornadaImpresaAPIXML = retrofitXML.create(JornadaImpresaAPI.class);
    }

    @Override
    public Observable<ContainerPosicion> getPosicionNotica(Date date) {

        GregorianCalendar gregoryDate = new GregorianCalendar();
        gregoryDate.setTime(date);
        int dateYear = gregoryDate.get(GregorianCalendar.YEAR);
        // GregorianCalendar months start at 0, hence the +1, so January is sent as "01".
        int dateMonth = gregoryDate.get(GregorianCalendar.MONTH) + 1;
        int dateDay = gregoryDate.get(GregorianCalendar.DAY_OF_MONTH);

        // Only the JSON proxy is used here, so the ordering response must be JSON.
        return jornadaImpresaAPIJSON.getOrdenNota(format.format(dateYear), format.format(dateMonth), format.format(dateDay));

    }

    @Override
    public Observable<ContainerNotas> getNotas(Date date) {
        GregorianCalendar gregoryDate = new GregorianCalendar();
        gregoryDate.setTime(date);
        int dateYear = gregoryDate.get(GregorianCalendar.YEAR);
        int dateMonth = gregoryDate.get(GregorianCalendar.MONTH) + 1;
        int dateDay = gregoryDate.get(GregorianCalendar.DAY_OF_MONTH);

        // Only the XML proxy is used here, so the notes response must be XML.
        return jornadaImpresaAPIXML.getNotas(format.format(dateYear), format.format(dateMonth), format.format(dateDay));
    }

    @Override
    public Observable<ContainerNotas> getNotasByPosicionNoticia(Date date) {
        return null;
    }

}
