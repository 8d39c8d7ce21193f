/*
 * Serializable blog author read by Gson: the name comes from the title key, and the picture from
 * the nested image object as an ImageNote.
 */
package mx.sydavio.jornada.model.news.blogs;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import mx.sydavio.jornada.model.news.ImageNote;

public class AutorBlog implements Serializable {

    @SerializedName("title")
    private String name;

    @SerializedName("image")
    private ImageNote imageNote;

    public String getName() {
        return name;
    }

    public ImageNote getImageNote() {
        return imageNote;
    }


}
