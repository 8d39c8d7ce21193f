/*
 * Retrofit interface for the ultimas feeds. It covers note lists by date or by section, the
 * section list, note detail, paged bitacora and gallery listings, gallery images, the cover
 * information and external special resources. All methods return RxJava Observables except
 * getSections, which returns a Single.
 */
package mx.sydavio.jornada.urlApi;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.news.BasicCarousel;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.ContainerExternal;
import mx.sydavio.jornada.model.news.ImageNote;
import mx.sydavio.jornada.model.news.detail.SimpleDetailNote;
import mx.sydavio.jornada.model.news.gallery.GalleruNote;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface JornadaUltimasAPI {

    @GET("ultimas/jsonbloggingview")
    Observable<List<GalleruNote>> getBitacoras(@Query("page") int page);

    @GET("ultimas/nitf_by_date.json")
    Observable<List<BasicNote>> getNotes(@Query("date") String date);

    /**
     * The section query is fixed in the path, so this request always asks for listall and emits
     * the whole list once.
     */
    @GET("ultimas/nitf_list.json?section=listall")
    Single<List<Section>> getSections();

    @GET("ultimas/nitf_list.json")
    Observable<List<BasicNote>> getSectionNotes(@Query("section") String section);

    @GET("ultimas/nitf_detail.json")
    Observable<List<SimpleDetailNote>> getDetailNote(@Query("id") String id);

    @GET("ultimas/jsongalleryview")
    Observable<List<GalleruNote>> getGalerias(@Query("page") int page);

    @GET("ultimas/jsongalleryviewdetails")
    Observable<List<ImageNote>> getImagesGallery(@Query("id") String id);

    /**
     * Returns the raw ResponseBody, which the caller must read and close.
     */
    @GET("ultimas/jsondayimageview")
    Observable<ResponseBody> getDiaEnImagenes(@Query("date") String date);

    /**
     * Same file as getNotasCarrusel. This one is parsed into a BasicCarousel and sends no-cache,
     * while the other returns the raw body for the caller to parse.
     */
    @GET("ultimas/cover-information.json")
    @Headers("Cache-Control:no-cache")
    Observable<BasicCarousel> getCarousel();

    @GET("ultimas/cover-information.json")
    Observable<ResponseBody> getNotasCarrusel();


    @GET("data/ultimas/json/special_resources.json")
    Observable<ContainerExternal> getExternalNotes();

}
