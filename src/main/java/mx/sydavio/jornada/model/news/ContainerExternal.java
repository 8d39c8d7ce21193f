/*
 * Gson wrapper for the "special_resources" list of external notes; getExternalNotes returns null
 * when that key is missing.
 */
package mx.sydavio.jornada.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contenedor de los recursos especiales externos
 */
public class ContainerExternal {


    @SerializedName("special_resources")
    private List<ExtenalNoteHolder> externalNotes;

    public List<ExtenalNoteHolder> getExternalNotes() {
        return externalNotes;
    }

}
