/*
 * Retrofit interface reading two files from the same folder, which is addressed by the anio, mes
 * and dia path segments: mfixr.json yields a ContainerPosicion and dir.xml a ContainerNotas.
 */
package mx.sydavio.jornada.urlApi;

import io.reactivex.Observable;

import mx.sydavio.jornada.model.news.impresa.ContainerNotas;
import mx.sydavio.jornada.model.news.impresa.ContainerPosicion;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface JornadaImpresaAPI {

    @GET("{anio}/{mes}/{dia}/mfixr.json")
    Observable<ContainerPosicion> getOrdenNota(@Path("anio") String anio, @Path("mes") String mes, @Path("dia") String dia);

    @GET("{anio}/{mes}/{dia}/dir.xml")
    Observable<ContainerNotas> getNotas(@Path("anio") String anio, @Path("mes") String mes, @Path("dia") String dia);
}
