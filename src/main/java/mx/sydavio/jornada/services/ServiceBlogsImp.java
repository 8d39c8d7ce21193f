/*
 * Reads blog notes from a JSON endpoint through Retrofit and RxJava 2, with Gson parsing dates in
 * "yyyy-MM-dd HH:mm:ss" form. getBlogs returns the parsed NoteBlog list as Notes, either all or
 * filtered by blog and user ids. getSections requests the same full list again and keeps only each
 * blog title.
 */
package mx.sydavio.jornada.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import mx.sydavio.jornada.ApiHosts;
import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.blogs.NoteBlog;
import mx.sydavio.jornada.urlApi.JornadaBlogsAPI;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceBlogsImp implements ServiceBlogs {

    private Retrofit retrofit;
    private JornadaBlogsAPI jornadaBlogsAPI;

    public ServiceBlogsImp() {
        // Date fields in the JSON are parsed with this pattern, so a value in another form fails
        // conversion and errors the Observable.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        // The converter is given the customised Gson so the date pattern applies to every response
        // of this client.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiHosts.of("https://www.jornada.com.mx/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(new OkHttpClient.Builder().readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT).build())
                .build();
        jornadaBlogsAPI = retrofit.create(JornadaBlogsAPI.class);
    }

    @Override
    public Observable<List<Note>> getBlogs() {
        // The double cast through the raw Observable type reuses the same stream as
        // Observable<List<Note>>.
        return (Observable<List<Note>>) (Observable) jornadaBlogsAPI.getBlogs();
    }

    @Override
    public Observable<List<String>> getSections() {
        return jornadaBlogsAPI.getBlogs().map(listNotes -> {
            // Titles come one per note, in response order, duplicates included, so two notes of
            // one blog give its title twice.
            List<String> sections = new ArrayList<>(listNotes.size());
            for (NoteBlog nb : listNotes) {
                // Each call to getSections makes its own request, separate from getBlogs.
                sections.add(nb.getTituloBlog());
            }
            return sections;
        });
    }

    @Override
    public Observable<List<Note>> getBlogs(String blogId, String userId) {
        // Both ids are passed straight to the API, and the result is cast like the unfiltered
        // getBlogs.
        return (Observable<List<Note>>) (Observable) jornadaBlogsAPI.getBlogs(blogId, userId);
    }
}
