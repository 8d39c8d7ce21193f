package mx.sydavio.jornada.model.news.impresa;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.sydavio.jornada.model.news.movil.ImpresaMobilNote;

/**
 * Contenedor de las notas de la version movil
 */
public class ContainerMobilImpresa {

    /**
     * Notes come from the JSON array under "content".
     */
    @SerializedName("content")
    private List<ImpresaMobilNote> notas;

    public List<ImpresaMobilNote> getNotas() {
        return notas;
    }
}
