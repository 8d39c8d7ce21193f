/*
 * Retrofit interface for the video API: three overloads of the video list that add the listas and
 * then the limit query parameters, one video fetched by id, and the pages list. The id goes into
 * the path, ahead of a fixed format=json query.
 */
package mx.sydavio.jornada.urlApi;

import io.reactivex.Observable;

import mx.sydavio.jornada.model.news.video.VideoNota;
import mx.sydavio.jornada.model.news.video.VideoSectionsContainer;
import mx.sydavio.jornada.model.news.video.VideosContainer;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface JornadaVideoAPI {
    @GET("api/videos")
    Observable<VideosContainer> getVideos();

    @GET("api/videos")
    Observable<VideosContainer> getVideos(@Query("listas") int listas);

    @GET("api/videos")
    Observable<VideosContainer> getVideos(@Query("listas") int listas, @Query("limit") int limit);

    @GET("api/videos/{idVideo}/?format=json")
    Observable<VideoNota> getVideo(@Path("idVideo") String idVideo);

    @GET("api/paginas/?format=json")
    Observable<VideoSectionsContainer> getPaginas();
}
