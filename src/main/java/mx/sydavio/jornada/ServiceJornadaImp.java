/*
 * Implements the content service on top of a Retrofit interface whose responses Gson decodes and
 * RxJava2 wraps. Most methods return the Retrofit stream directly, after an unchecked cast that
 * relabels the list element type as Note. A few methods add a map step. That step retags sections,
 * attaches the requesting section to each note, or turns external note holders into concrete note
 * types, in one case by fetching and parsing an HTML page with Jsoup.
 */
package mx.sydavio.jornada;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicCarousel;
import mx.sydavio.jornada.model.news.BasicMinutoAMinuto;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.ExtenalNoteHolder;
import mx.sydavio.jornada.model.news.ExternalNoteLink;
import mx.sydavio.jornada.model.news.ImageNote;
import mx.sydavio.jornada.model.news.detail.DetailNote;
import mx.sydavio.jornada.model.news.video.VideoListSpecialResources;
import mx.sydavio.jornada.model.news.video.VideoNota;
import mx.sydavio.jornada.urlApi.JornadaUltimasAPI;

import okhttp3.OkHttpClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceJornadaImp implements ServiceJornada {


    private Retrofit retrofit;

    private JornadaUltimasAPI jornadaUltimasAPI;

    private SimpleDateFormat simpleDateFormat;

    /**
     * The RxJava2 call adapter lets the API methods return Single and Observable. The Gson
     * converter decodes JSON bodies. The OkHttp client caps both connecting and reading at
     * TIME_OUT seconds.
     */
    public ServiceJornadaImp(){
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiHosts.of("https://www.jornada.com.mx/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .readTimeout(TIME_OUT, TIME_OUT_UNIT)
                        .connectTimeout(TIME_OUT, TIME_OUT_UNIT)
                        .build())
                .build();

        jornadaUltimasAPI = retrofit.create(JornadaUltimasAPI.class);

        // getNotes(Date) uses this one formatter for every call, producing a four-digit year,
        // two-digit month and two-digit day joined by hyphens.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public Single<List<Section>> getSections() {
        Single<List<Section>> listSingle = jornadaUltimasAPI.getSections();

        // Mutates the decoded Section objects and returns the same list. Any section whose
        // lower-cased title contains "sociedad y " gets the tag "Sociedad", so a title beginning
        // "Sociedad y" in any letter case matches. A null title throws inside map and reaches
        // subscribers as onError.
        listSingle = listSingle.map(sections -> {
            for (Section s : sections) {
                if (s.getTitle().toLowerCase().contains("sociedad y ")) {
                    s.setTag("Sociedad");
                }
            }
            return sections;
        });

        return listSingle;
    }

    @Override
    public Observable<List<Note>> getNotes(Section section) {
        // Going through the raw Observable reinterprets the element type without converting
        // anything, because generics are erased at runtime.
        Observable<List<Note>> observable = (Observable<List<Note>>) (Observable) jornadaUltimasAPI.getSectionNotes(section.getTag());

        observable = observable.map(new Function<List<Note>, List<Note>>() {
            @Override
            public List<Note> apply(List<Note> notes) throws Exception {
                // Each decoded element must be a BasicNote, or the cast throws and the stream
                // errors. Every note then carries the section it was requested for.
                for (Note n : notes) {
                    ((BasicNote) n).setSection(section);
                }

                return notes;
            }
        });
        return observable;
    }

    @Override
    public Observable<List<Note>> getElecciones2018Notes(Section section) {
        // Uses the same endpoint and the same section-tagging step as getNotes(Section), keyed by
        // the section's tag.
        Observable<List<Note>> observable = (Observable<List<Note>>) (Observable) jornadaUltimasAPI.getSectionNotes(section.getTag());

        observable = observable.map(new Function<List<Note>, List<Note>>() {
            @Override
            public List<Note> apply(List<Note> notes) throws Exception {
                for (Note n : notes) {
                    ((BasicNote) n).setSection(section);
                }

                return notes;
            }
        });
        return observable;
    }

    @Override
    public Observable<List<Note>> getNotes(Date date) {
        // The formatter is applied when this method is called, not when the observable is
        // subscribed.
        String dateToParse = simpleDateFormat.format(date);
        return (Observable<List<Note>>) (Observable) jornadaUltimasAPI.getNotes(dateToParse);
    }

    @Override
    public Observable<List<Note>> getNotesToDay() {
         // Calls the same endpoint as getNotes(Date), but with a null date string instead of a
         // formatted one.
         return (Observable<List<Note>>) (Observable) jornadaUltimasAPI.getNotes(null);
    }

    @Override
    public Observable<List<DetailNote>> getDetailNote(Note note) {
        // Only the note's id is sent. The response is relabeled as a list of DetailNote through
        // the raw type.
        return (Observable<List<DetailNote>>) (Observable) jornadaUltimasAPI.getDetailNote(note.getId());
    }

    @Override
    public Observable<BasicCarousel> getOrdenCarousel() {
        return jornadaUltimasAPI.getCarousel();
    }

    @Override
    public Observable<List<Note>> getGalerias(int page) {
        return (Observable<List<Note>>) (Observable) jornadaUltimasAPI.getGalerias(page);
    }

    @Override
    public Observable<List<Note>> getBitacoras(int page) {
        return (Observable<List<Note>>) (Observable) jornadaUltimasAPI.getBitacoras(page);
    }

    @Override
    public Observable<List<ImageNote>> getImagenesGaleria(String tag) {
        return jornadaUltimasAPI.getImagesGallery(tag);
    }

    @Override
    public Observable<List<Note>> getExtenralNotes() {
        // Turns each external holder into zero or more notes, in input order. An IFRAME holder
        // yields one VideoNota per matching article on its page. A LINK holder yields an
        // ExternalNoteLink. An API holder whose link contains "video" yields a
        // VideoListSpecialResources. Otherwise, an API holder whose title contains "Sin fronteras"
        // yields a BasicNote. Because the video check comes first, an API holder matching both
        // becomes a video list. Holders of any other type are dropped.
        return jornadaUltimasAPI.getExternalNotes()
                .map(containerExternal -> {
                    // The holder count is only a starting capacity: an IFRAME holder may add
                    // several notes or none.
                    List<Note> container = new ArrayList<>(containerExternal.getExternalNotes().size());
                    for (ExtenalNoteHolder extenalNoteHolder : containerExternal.getExternalNotes() ) {
                        if (extenalNoteHolder.getType().equals(ExtenalNoteHolder.IFRAME)) {
                            // Jsoup fetches and parses the page synchronously on the thread
                            // running this map. An IOException ends the whole stream with onError,
                            // so no list is emitted.
                            Document document = Jsoup.connect(extenalNoteHolder.getLinkContenido()).get();
                            Elements listItems = document.getElementsByTag("article");


                            for (Element e : listItems) {
                                String clase = e.attr("class");
                                // Only articles whose class attribute contains "video" produce a
                                // note; other articles are skipped.
                                if (clase.contains("video")){
                                    // Takes the first img inside the article. An article with no
                                    // img makes get(0) throw, which ends the stream with an error.
                                    String imageHD = e.getElementsByTag("img").get(0).attr("src");
                                    String tituloVideo = extenalNoteHolder.getTitulo();
                                    // The video URL is the content attribute of the first element
                                    // with itemprop="contentURL". The title and order come from
                                    // the holder, not from the page.
                                    String externalUrl = e.getElementsByAttributeValue("itemprop", "contentURL").get(0).attr("content");
                                    int orden = extenalNoteHolder.getOrden();

                                    container.add(new VideoNota(externalUrl, "", tituloVideo, imageHD, orden));
                                }
                            }


                        } else if (extenalNoteHolder.getType().equals(ExtenalNoteHolder.LINK)){
                            container.add(new ExternalNoteLink(extenalNoteHolder.getTitulo(), extenalNoteHolder.getLinkContenido(), extenalNoteHolder.getImageLink(), "", "", extenalNoteHolder.getOrden()));
                        }else if(extenalNoteHolder.getType().equals(ExtenalNoteHolder.API) && extenalNoteHolder.getLinkContenido().contains("video")){
                            container.add(new VideoListSpecialResources(extenalNoteHolder.getTitulo(), extenalNoteHolder.getLinkContenido(), extenalNoteHolder.getImageLink(), null, null, extenalNoteHolder.getOrden()));
                        }else if(extenalNoteHolder.getType().equals(ExtenalNoteHolder.API) && extenalNoteHolder.getTitulo().contains("Sin fronteras")){
                            container.add(new BasicNote(extenalNoteHolder.getTitulo(),extenalNoteHolder.getLinkContenido(),null,null,null,extenalNoteHolder.getOrden()));
                        }

                    }

                    return container;
                });
    }

    @Override
    public Observable<List<BasicMinutoAMinuto>> getMinutoAMinuto() {
        return null;
    }
}
