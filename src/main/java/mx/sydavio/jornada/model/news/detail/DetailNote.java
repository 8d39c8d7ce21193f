/*
 * Contract for a full article view: title, body, author, and image and video containers, plus
 * three predicates that classify which kinds of media are present.
 */
package mx.sydavio.jornada.model.news.detail;

import mx.sydavio.jornada.model.interfaces.Title;
import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.video.VideosContainer;

public interface DetailNote extends Title {

    public String getContent();

    public ImageContainer getImages();

    public VideosContainer getVideos();

    public String getAutor();

    public boolean hasOnlyImages();

    public boolean hasVideosAndImages();

    public boolean hasOnlyVideos();
}
