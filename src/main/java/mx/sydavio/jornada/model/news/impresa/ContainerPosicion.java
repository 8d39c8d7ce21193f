/*
 * Gson model of the mfixer position list, with linear lookups that match an id against each
 * entry's file value.
 */
package mx.sydavio.jornada.model.news.impresa;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;

public class ContainerPosicion {

    @SerializedName("mfixer")
    private List<ImpresaPosicion> posiciones;

    public List<ImpresaPosicion> getPosiciones() {
        return posiciones;
    }


    public boolean contains(String uuidSalida) {
        // Stops at the first entry whose id equals the argument, so later entries with the same id
        // are never reached.
        for (ImpresaPosicion posicion : posiciones) {
            if (posicion.getId().equals(uuidSalida)) {
                return true;
            }
        }
        return false;
    }

    public Integer getIndex(Note note) {
        for (ImpresaPosicion posicion : posiciones) {
            if (posicion.getId().equals(note.getId())) {
                // The index is stored as text and parsed here; the -1 below means no entry matched
                // the note's id.
                return Integer.valueOf(posicion.getIndex());
            }
        }
        return -1;
    }
}
