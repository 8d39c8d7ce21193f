/*
 * Retrofit interface over one api endpoint, with source=impresa, format=json and richness=html
 * fixed in every path. The methods differ only by a family or type filter, a section query, or an
 * id combined with detail=full.
 */
package mx.sydavio.jornada.urlApi;

import io.reactivex.Observable;

import java.util.List;

import mx.sydavio.jornada.model.news.impresa.ContainerDetailNote;
import mx.sydavio.jornada.model.news.impresa.ContainerMobilImpresa;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JornadaMovilImpresaAPI {

    @GET("api/?source=impresa&format=json&richness=html&family=portada")
    Observable<List<ContainerMobilImpresa>> getPortada();

    @GET("api/?source=impresa&format=json&richness=html&family=contra")
    Observable<List<ContainerMobilImpresa>> getContraPortada();

    @GET("api/?source=impresa&format=json&richness=html&type=columna")
    Observable<List<ContainerMobilImpresa>> getOpinio();

    @GET("api/?source=impresa&format=json&richness=html&family=dir")
    Observable<List<ContainerMobilImpresa>> getDir();

    /**
     * Retrofit appends section after the fixed query string, so the request carries both; a null
     * section leaves the parameter out.
     */
    @GET("api/?source=impresa&format=json&richness=html")
    Observable<List<ContainerMobilImpresa>> getNotes(@Query("section") String section);

    /**
     * The id goes in as a query parameter, and the reply is still parsed as a list of
     * ContainerDetailNote.
     */
    @GET("api/?source=impresa&format=json&richness=html&detail=full")
    Observable<List<ContainerDetailNote>> getDetailNote(@Query("id") String idNote);
}
