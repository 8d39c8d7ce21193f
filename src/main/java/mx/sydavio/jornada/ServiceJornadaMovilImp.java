/*
 * A second client for the same base host, used for mobile front-page content. Its Gson instance
 * applies SuperClassExclusionStrategy when both reading and writing JSON. Each getter logs its
 * name and returns the Retrofit observable unchanged. The exception is getDir, which keeps only
 * the content of a single returned container.
 */
package mx.sydavio.jornada;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.movil.ContainerMobil;
import mx.sydavio.jornada.support.SuperClassExclusionStrategy;
import mx.sydavio.jornada.urlApi.JornadaMovilAPI;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceJornadaMovilImp{

    private Retrofit retrofit;
    private JornadaMovilAPI jornadaMovilAPI;

    public ServiceJornadaMovilImp(){
        // The same exclusion strategy type is registered for deserialization and serialization, so
        // decoded and encoded objects skip the same fields.
        Gson gson = new GsonBuilder()
                .addDeserializationExclusionStrategy(new SuperClassExclusionStrategy())
                .addSerializationExclusionStrategy(new SuperClassExclusionStrategy())
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(ApiHosts.of("https://www.jornada.com.mx/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .readTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT)
                        .connectTimeout(ServiceJornada.TIME_OUT, ServiceJornada.TIME_OUT_UNIT)
                        .build())
                .build();

        jornadaMovilAPI = retrofit.create(JornadaMovilAPI.class);
    }

    /**
     * The log line is written when the method is called. The HTTP request itself starts only when
     * the returned observable is subscribed.
     */
    public Observable<ContainerMobil> getPortada(){
        Log.i("RetroFit ","getPortada");
        return jornadaMovilAPI.getPortada();
    }

    public Observable<ContainerMobil> getSecundariosTop(){
        Log.i("RetroFit ","getSecundariosTop");
        return jornadaMovilAPI.getSecundariosTop();
    }

    public Observable<ContainerMobil> getSecundarios(){
        Log.i("RetroFit","getSecundarios");
        return jornadaMovilAPI.getSecundarios();
    }

    public Observable<ContainerMobil> getDestacados(){
        Log.i("RetroFit","getDestacados");
        return jornadaMovilAPI.getDestacados();
    }

    public Observable<List<Note>> getDir(){
        Log.i("RetroFit","getDir");
        return jornadaMovilAPI.getDir().map(containerMobils -> {
            // With exactly one container, its content is relabeled as a Note list through an
            // unchecked wildcard cast. With zero or two or more containers, an empty list is
            // emitted, so all content is discarded.
            if(containerMobils.size() ==1){
                return (List<Note>) (List<?>) containerMobils.get(0).getContent();
            }else{
                return new ArrayList<>();
            }
        });
    }
}
