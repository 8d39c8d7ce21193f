/*
 * Retrofit interface fetching one cartones.xml file. The anio, mes and dia strings fill the three
 * path segments in that order.
 */
package mx.sydavio.jornada.urlApi;

import io.reactivex.Observable;

import mx.sydavio.jornada.model.news.cartoons.CartoonContainer;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface JornadaCartoonsAPI {

    @GET("{anio}/{mes}/{dia}/cartones.xml")
    Observable<CartoonContainer> getCartoons(@Path("anio") String anio, @Path("mes") String mes, @Path("dia") String dia);
}
