/*
 * One entry of the mfixer list: the JSON file key becomes id, and index stays a string until
 * ContainerPosicion.getIndex parses it.
 */
package mx.sydavio.jornada.model.news.impresa;

import com.google.gson.annotations.SerializedName;

public class ImpresaPosicion {

    @SerializedName("tipo")
    private String tipo;
    @SerializedName("index")
    private String index;
    @SerializedName("file")
    private String id;

    public String getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }

    public String getTipo() {
        return tipo;
    }
}
