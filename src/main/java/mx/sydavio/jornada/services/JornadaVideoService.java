/*
 * Reads video sections and videos from a JSON API through Retrofit, Gson and RxJava 2.
 * getSecciones returns the sections as Title items. getVideosSeccion then takes one such
 * SectionVideo and issues one request per VideoList, concatenating all videos. getVideo and
 * getVideosList pass their arguments straight to the API interface and expose VideoNota as Note
 * where needed.
 */
package mx.sydavio.jornada.services;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import mx.sydavio.jornada.ApiHosts;
import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.interfaces.Title;
import mx.sydavio.jornada.model.news.video.SectionVideo;
import mx.sydavio.jornada.model.news.video.VideoList;
import mx.sydavio.jornada.model.news.video.VideoNota;
import mx.sydavio.jornada.model.news.video.VideoSectionsContainer;
import mx.sydavio.jornada.model.news.video.VideosContainer;
import mx.sydavio.jornada.urlApi.JornadaVideoAPI;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JornadaVideoService implements VideoService {

    private Retrofit retrofit;
    private JornadaVideoAPI jornadaVideoAPI;

    public JornadaVideoService() {
        // A single Retrofit and API proxy are built here and shared by every method.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiHosts.of("https://videos.jornada.com.mx/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).build())
                .build();
        jornadaVideoAPI = retrofit.create(JornadaVideoAPI.class);
    }

    @Override
    public Observable<List<Title>> getSecciones() {
        // SectionVideo implements Title, so the parsed list is returned as List<Title> through a
        // List<?> cast without copying.
        return jornadaVideoAPI.getPaginas().map((VideoSectionsContainer container) -> (List<Title>) (List<?>) container.getResultados());
    }

    @Override
    public Observable<List<Note>> getVideosSeccion(SectionVideo item) {
        // fromCallable defers the work until subscription and runs it on the subscribing thread.
        // Any exception thrown inside is emitted as onError.
        return Observable.fromCallable(() -> {
            List<VideoList> listas = item.getList();
            List<Note> videosTotales = new ArrayList<>();
            item.getVideosLink();
            // A null list from the section throws NullPointerException, which becomes onError. An
            // empty list yields an empty result without requests.
            for (VideoList lista : listas) {
                // The id is the path segment taken by VideoList.getId. A non-numeric segment
                // throws NumberFormatException and fails the whole result.
                int id = Integer.valueOf(lista.getId());
                // blockingSingle waits for each request in turn, so lists are fetched one after
                // another. The first failing request rethrows its error and ends the loop.
                VideosContainer videos = jornadaVideoAPI.getVideos(id).blockingSingle();
                // Videos are appended in list order, and a video present in two lists appears
                // twice.
                videosTotales.addAll(videos.getVideos());
            }
            return videosTotales;
        });
    }

    @Override
    public Observable<VideoNota> getVideo(String id) {
        return jornadaVideoAPI.getVideo(id);
    }

    @Override
    public Observable<List<Note>> getVideosList(int pageNumber, int pageSize) {
        // The page number and size go straight to the API, and each page's VideoNota list is
        // returned as List<Note> through a cast.
        return jornadaVideoAPI.getVideos(pageNumber, pageSize).map((VideosContainer container) -> (List<Note>) (List<?>) container.getVideos());
    }
}
