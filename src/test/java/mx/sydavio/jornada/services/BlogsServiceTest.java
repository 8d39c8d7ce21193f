/*
 * Walks the blogs screen's path through ServiceBlogsImp: read the section names and the blog list,
 * pick one blog, then load its posts with that blog's id and user id. It checks the post titles,
 * the picture URL and the publication date.
 */
package mx.sydavio.jornada.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.blogs.NoteBlog;
import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlogsServiceTest {

    private final String base = NewsServer.start();

    @Test
    public void aBlogFromTheListOpensWithAllItsPosts() {
        ServiceBlogsImp service = new ServiceBlogsImp();
        assertEquals(asList("Crónicas urbanas", "Ciencia de bolsillo", "Notas de cine"), service.getSections().blockingFirst());
        // Index 1 is the second blog; it is cast to NoteBlog for getUserId, so any other type
        // there fails with ClassCastException.
        NoteBlog blog = (NoteBlog) service.getBlogs().blockingFirst().get(1);
        List<Note> posts = service.getBlogs(blog.getId(), blog.getUserId()).blockingFirst();
        assertEquals(asList("Por qué el cielo es azul", "Ranas que brillan"), asList(posts.get(0).getTitle(), posts.get(1).getTitle()));
        assertEquals("http:" + base.substring(5) + "img/blogs/bruno-diaz.jpg", posts.get(0).getImagesContainer().getList().get(0).getUrl());
        assertNotNull(((NoteBlog) posts.get(0)).getFechaPublicacion());
    }
}
