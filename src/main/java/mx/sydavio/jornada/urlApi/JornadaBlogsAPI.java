/*
 * Retrofit interface for blog lists: either every blog, or those filtered by the blogid and u
 * query parameters. Each call yields an Observable of NoteBlog lists.
 */
package mx.sydavio.jornada.urlApi;

import io.reactivex.Observable;

import java.util.List;

import mx.sydavio.jornada.model.news.blogs.NoteBlog;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JornadaBlogsAPI {

    @GET("blogs/webservices2/allblogs/")
    Observable<List<NoteBlog>> getBlogs();

    @GET("blogs/websrvices/allblogsbyuser/")
    Observable<List<NoteBlog>> getBlogs(@Query("blogid") String blogid, @Query("u") String user);
}
