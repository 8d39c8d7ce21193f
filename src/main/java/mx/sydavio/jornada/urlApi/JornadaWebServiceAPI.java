/*
 * Retrofit interface that ServiceJornadaWebService calls. It provides note lists filtered by a
 * fixed subject or by a section path, the section list as a Single, and two containers that the
 * service merges for the sin-fronteras section. It also provides the cover carousel and a detail
 * call for sin-fronteras notes.
 */
package mx.sydavio.jornada.urlApi;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.news.BasicCarousel;
import mx.sydavio.jornada.model.news.BasicMinutoAMinuto;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.CandidatoNote;
import mx.sydavio.jornada.model.news.ContainerNote;
import mx.sydavio.jornada.model.news.detail.SimpleDetailNote;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface JornadaWebServiceAPI {

    @GET("ultimas/nitf_by_date.json?subjects=elecciones2018")
    Observable<List<BasicNote>> getSectionElecciones2018Notes();

    @GET("data/json/evento_online.json")
    Observable<List<BasicMinutoAMinuto>> getMinutoAMinuto();

    @GET("data-elecciones/candidatos.json")
    Observable<List<CandidatoNote>> getCandidatosElecciones2018();

    @GET("sin-fronteras/nitf_detail.json")
    Observable<List<SimpleDetailNote>> getSinFronterasDetailNote(@Query("id") String id);

    /**
     * The section tag becomes a path segment that Retrofit URL-encodes; the fallback branch of
     * ServiceJornadaWebService.getNotes passes section.getTag() here.
     */
    @GET("jsonSects/nitf/{section}")
    Observable<List<BasicNote>> getSectionNotes(@Path("section") String section);

    /**
     * The subject matches ServiceJornadaWebService.RUSIA_2018, the tag that routes getNotes to
     * this call.
     */
    @GET("ultimas/nitf_by_date.json?subjects=transicion2018")
    Observable<List<BasicNote>> getSectionRusia2018Notes();

    /**
     * date=None is sent literally as part of the query string, together with the subject.
     */
    @GET("ultimas/nitf_by_date.json?date=None&subjects=eleccionesestadosunidos")
    Observable<List<BasicNote>> getEleccionesEU();

    @GET("jsonSects/secciones.json")
    Single<List<Section>> getSections();

    /**
     * ServiceJornadaWebService keeps only the first note of this container for SIN_FRONTERA_MAIN,
     * and all of its notes when merging for sin-fronteras.
     */
    @GET("webServicesM/principal-information.json")
    Observable<ContainerNote> getSinFronterasPrincial();

    @GET("webServicesM/secondary-information.json")
    Observable<ContainerNote> getSinfronterasSecundario();

    @GET("ultimas/cover-information.json")
    Observable<BasicCarousel> getCoverInformationCarousel();

}
