package mx.sydavio.jornada.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contenedor de las notas principales o secundarias
 */
public class ContainerNote {

    /**
     * Notas leídas de secondary_nitf o de principal_nitf
     */
    @SerializedName(alternate = "principal_nitf", value = "secondary_nitf")
    List<BasicNote> notes;

    public List<BasicNote> getNotes() {
        return notes;
    }
}
