/*
 * Retrofit interface for the mobile front-page feeds: four fixed JSON files, each returned as one
 * ContainerMobil, plus an api-stg query that returns a list of them. Every method sends
 * Cache-Control: no-cache, so an HTTP cache must revalidate rather than serve a stored copy.
 */
package mx.sydavio.jornada.urlApi;

import io.reactivex.Observable;

import java.util.List;

import mx.sydavio.jornada.model.news.movil.ContainerMobil;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface JornadaMovilAPI {

    @GET("ultimas/app-principal.json")
    @Headers("Cache-Control:no-cache")
    Observable<ContainerMobil> getPortada();

    @GET("ultimas/app-destacados.json")
    @Headers("Cache-Control:no-cache")
    Observable<ContainerMobil> getDestacados();

    @GET("ultimas/app-secundarias.json")
    @Headers("Cache-Control:no-cache")
    Observable<ContainerMobil> getSecundarios();

    @GET("ultimas/app-top-secundarios.json")
    @Headers("Cache-Control:no-cache")
    Observable<ContainerMobil> getSecundariosTop();

    @GET("api-stg/?source=ultimas&format=json&richness=plain&family=udir")
    @Headers("Cache-Control:no-cache")
    Observable<List<ContainerMobil>> getDir();

}
