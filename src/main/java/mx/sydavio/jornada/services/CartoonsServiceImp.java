/*
 * Fetches the cartoons of a given day from an XML endpoint through Retrofit and RxJava 2.
 * getCartoons splits the Date into zero-padded year, month and day strings for the request path.
 * It stamps the same "yyyy/MM/dd/"-shaped path onto each returned CartoonNote before handing the
 * list back as Notes. The Retrofit client and DecimalFormat are built once in the constructor and
 * reused by every call.
 */
package mx.sydavio.jornada.services;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import mx.sydavio.jornada.ApiHosts;
import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.cartoons.CartoonNote;
import mx.sydavio.jornada.urlApi.JornadaCartoonsAPI;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class CartoonsServiceImp implements CartoonsService {

    private Retrofit retrofit;
    private JornadaCartoonsAPI jornadaCartoonsAPI;
    private DecimalFormat format;

    public CartoonsServiceImp() {
        // The pattern "00" pads to at least two digits, so month 3 becomes "03", and four-digit
        // years pass unchanged.
        format = new DecimalFormat("00");
        // The SimpleXml converter parses the response as XML. The OkHttp client applies the shared
        // read and connect timeouts from ServiceJornada.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiHosts.of("https://www.jornada.com.mx/"))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).build())
                .build();
        jornadaCartoonsAPI = retrofit.create(JornadaCartoonsAPI.class);
    }

    @Override
    public Observable<List<Note>> getCartoons(Date date) {
        GregorianCalendar gregoryDate = new GregorianCalendar();
        gregoryDate.setTime(date);
        int dateYear = gregoryDate.get(GregorianCalendar.YEAR);
        // Calendar months are zero-based, so +1 turns March (2) into 3 before padding.
        int dateMonth = gregoryDate.get(GregorianCalendar.MONTH) + 1;
        int dateDay = gregoryDate.get(GregorianCalendar.DAY_OF_MONTH);
        // Date parts are computed with the device default time zone, so the requested day follows
        // local time.
        return jornadaCartoonsAPI.getCartoons(format.format(dateYear), format.format(dateMonth), format.format(dateDay))
                .map(container -> {
                    // The notes are mutated in place inside map, so the emitted list holds the
                    // same objects with their date set. With day 9 of month 3 the suffix is
                    // ".../03/09/".
                    for (CartoonNote note : container.getCartoons())
                        note.setDate(format.format(dateYear) + "/" + format.format(dateMonth) + "/" + format.format(dateDay) + "/");
                    // Casting through List<?> returns the same list instance as List<Note> without
                    // copying.
                    return (List<Note>) (List<?>) container.getCartoons();
                });
    }
}
