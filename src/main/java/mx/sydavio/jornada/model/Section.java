package mx.sydavio.jornada.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Normalizer;

import mx.sydavio.jornada.model.interfaces.Title;

/**
 * Modelo para una sección de noticias en el menu da la aplicación
 */
public class Section implements Title, Serializable {

    /**
     * Left null until getTag derives it from name or setTag sets it.
     */
    private String tag;
    /**
     * Nombre de la sección
     */
    @SerializedName("section")
    private String name;

    @SerializedName("id")
    private int id = -1;

    /**
     * Gson keeps the initial 0 when "menu" is absent, so the entry stays hidden.
     */
    @SerializedName("menu")
    private int menu = 0;

    /**
     * Constructor vacío para gson
     */
    public Section() {
    }

    /**
     * Sections built in code set menu to 1, so they are always shown.
     */
    public Section(String tag, String name) {
        this.name = name;
        this.tag = tag;
        this.menu = 1;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    /**
     * Obtiene el tag de la sección
     *
     * @return en caso de ser null se intenta obtener tag a partir de el <code>String</code>
     * atributo <code>name</code> Si este tambien es null se regresará un valor null
     * por lo tanto no einicializar el atributo <code>name</code> puede reultar
     * en NullPointerException
     */
    public String getTag() {
        // Derived once, then cached. NFD splits accents off letters and the ASCII filter drops
        // them, so "Política" becomes "Politica".
        if (tag == null && name != null)
            tag = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isShowSection() {
        return menu != 0;
    }

    public int getId() {
        return id;
    }
}
