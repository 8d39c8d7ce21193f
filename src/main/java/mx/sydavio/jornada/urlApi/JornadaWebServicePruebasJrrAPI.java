/*
 * Retrofit interface with three calls whose return types match those of JornadaWebServiceAPI: a
 * live-event list read from a path of just .json, the candidates file, and the elecciones2018
 * notes by date.
 */
package mx.sydavio.jornada.urlApi;

import io.reactivex.Observable;

import java.util.List;

import mx.sydavio.jornada.model.news.BasicMinutoAMinuto;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.CandidatoNote;

import retrofit2.http.GET;

public interface JornadaWebServicePruebasJrrAPI {

    @GET(".json")
    Observable<List<BasicMinutoAMinuto>> getMinutoAMinuto();

    @GET("data-elecciones/candidatos.json")
    Observable<List<CandidatoNote>> getCandidatosElecciones2018();

    @GET("ultimas/nitf_by_date.json?subjects=elecciones2018")
    Observable<List<BasicNote>> getSectionElecciones2018Notes();
}
