/*
 * Gson envelope for a print article detail: the top-level content array holds wrappers, and each
 * wrapper's nested content object is parsed as an ImpresaDetailNote.
 */
package mx.sydavio.jornada.model.news.impresa;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.sydavio.jornada.model.news.detail.ImpresaDetailNote;

public class ContainerDetailNote {

    @SerializedName("content")
    private List<ContainerImpresa> detailsNote;

    /**
     * Null when the JSON has no content key.
     */
    public List<ContainerImpresa> getDetailsNote() {
        return detailsNote;
    }

    /**
     * Contenedor de la nota impresa
     */
    public static class ContainerImpresa {
        @SerializedName("content")
        private ImpresaDetailNote detailNotes;

        public ImpresaDetailNote getDetailNotes() {
            return detailNotes;
        }
    }
}
