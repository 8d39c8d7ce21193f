/*
 * Reads notes with a default Gson from JSON that lacks a list, an item or a picture. It checks
 * that the predicates and image containers answer as for an empty list and that no read or
 * predicate call throws.
 */
package mx.sydavio.jornada.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import mx.sydavio.jornada.model.news.blogs.NoteBlog;
import mx.sydavio.jornada.model.news.detail.ImpresaDetailNote;
import mx.sydavio.jornada.model.news.detail.SimpleDetailNote;
import mx.sydavio.jornada.model.news.movil.MobilNote;
import org.junit.Test;

/** Notes read by Gson, as the services' converter reads them, from JSON that leaves out a list or item. */
public class MissingListsTest {

    /**
     * Each call builds a new Gson with default settings and no adapters registered.
     */
    private static <T> T read(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void aMissingImageOrVideoListCountsAsEmpty() {
        SimpleDetailNote onlyImages = read("{\"title\":\"T\",\"images\":{\"content_images\":[{\"url\":\"u\"}]}}", SimpleDetailNote.class);
        assertTrue(onlyImages.hasOnlyImages());
        assertFalse(onlyImages.hasOnlyVideos());
        assertFalse(onlyImages.hasVideosAndImages());
        // With neither images nor videos in the JSON, the mixed case is false as well.
        assertFalse(read("{\"title\":\"T\"}", SimpleDetailNote.class).hasVideosAndImages());
        assertFalse(read("{\"title\":\"T\"}", ImpresaDetailNote.class).hasOnlyImages());
        // hasImages is called on the returned container, so getImagesContainer must give a
        // non-null one even when the images key is absent.
        assertFalse(read("{\"title\":\"T\"}", MobilNote.class).getImagesContainer().hasImages());
    }

    @Test
    public void aBlogPostWithoutItsItemOrAuthorPictureHasNoUrlOrImage() {
        assertNull(read("{\"titulo_blog\":\"B\"}", NoteBlog.class).getUrl());
        // Both data_item and author are present here; only the author's picture is left out.
        assertFalse(read("{\"data_item\":{\"title\":\"T\",\"author\":{\"title\":\"A\"}}}", NoteBlog.class).getImagesContainer().hasImages());
    }
}
