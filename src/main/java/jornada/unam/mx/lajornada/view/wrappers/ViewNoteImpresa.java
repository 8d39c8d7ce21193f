/*
 * Adapts a printed-edition ImpresaMobilNote to the Note interface for display. Content getters
 * pass through to the wrapped note. getDescription rewrites its HTML into bullet lines, and
 * getSection fixes accents in some section titles on the shared section object. The boolean
 * helpers use the note's type, keywords, author and section title to decide whether the layout
 * shows the main image, the description, the author or the RAYUELA style.
 */
package jornada.unam.mx.lajornada.view.wrappers;

import java.util.HashMap;
import java.util.Map;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.movil.ImpresaMobilNote;

public class ViewNoteImpresa implements Note {
    public static final String PHOTO = "foto";
    public static final String COLUMNA = "columna";
    private String seccionDescripcion;
    protected boolean mainImage = false;
    ImpresaMobilNote notaImpresa;
    private boolean titleSeccion = false;

    public ViewNoteImpresa(ImpresaMobilNote notaImpresa) {
        this.notaImpresa = notaImpresa;
    }

    @Override
    public String getTitle() {
        return notaImpresa.getTitle();
    }

    @Override
    public String getDescription() {
        // Escaped and plain paragraph tags are removed, and each closing </p> becomes a newline,
        // so every paragraph ends up on its own line.
        String description = notaImpresa.getDescription();
        description = description
                .replaceAll("&lt;p class=&quot;sumario&quot; posicion=&quot;arriba&quot;&gt;", "")
                .replaceAll("&lt;p class=&quot;sumario&quot; posicion=&quot;abajo&quot;&gt;", "")
                .replaceAll("&lt;p class=&quot;s-s&quot;&gt;", "")
                .replaceAll("&lt;/p&gt;", "\n")
                .replaceAll("<p class=\"s-s\">", "")
                .replaceAll("</p>", "\n");
        // Each non-blank line becomes a bullet followed by <br>. "<p class=\"s-s\">A</p><p
        // class=\"s-s\">B</p>" gives "&#8226; A<br>&#8226; B<br>". If every line is blank, the
        // result is an empty string.
        String[] split = description.split("\n");
        StringBuilder builder = new StringBuilder();
        for (String current : split) {
            if (current.trim().length() == 0)
                continue;
            builder.append("&#8226;");
            builder.append(" ");
            builder.append(current);
            builder.append("<br>");
        }
        return builder.toString();


    }

    public boolean showDescription() {
        return !PHOTO.equals(notaImpresa.getType());

    }

    @Override
    public String getUrl() {
        return notaImpresa.getUrl();
    }

    @Override
    public String getSeccionDescripcion() {
        return seccionDescripcion;
    }

    @Override
    public Section getSection() {
        //algunos casos cuando son acentos se corrige...

        if (notaImpresa.getSection().getTitle()!=null) {
            // Titles are matched in lower case and replaced in place on the wrapped note's
            // section, so later reads see the accented form: "POLITICA" and "politica" both become
            // "Política". Titles outside the four keys are left alone.
            String cambiar = createDiccionario().get(notaImpresa.getSection().getTitle().toLowerCase());
            if (cambiar != null)
                notaImpresa.getSection().setTitle(cambiar);
        }
        return notaImpresa.getSection();
    }

    private Map<String, String> createDiccionario() {
        Map<String, String> map = new HashMap<>();
        map.put("economia", "Economía");
        map.put("espectaculos", "Espectáculos");
        map.put("politica", "Política");
        map.put("opinion", "Opinión");
        return map;
    }

    @Override
    public ImageContainer getImagesContainer() {
        return notaImpresa.getImagesContainer();
    }

    @Override
    public String getId() {
        return notaImpresa.getId();
    }


    @Override
    public void setSeccionDescripcion(String seccionDescripcion) {
        this.seccionDescripcion = seccionDescripcion;
    }

    public String getType() {
        return notaImpresa.getType();
    }

    public ImpresaMobilNote getNota() {
        return notaImpresa;
    }

    public boolean isMainImage() {
        // A null type is never a main image and a photo always is. Any other typed note is one
        // only when its keyword list exists but is empty.
        if (getType() == null)
            return false;
        if (getType().equals(PHOTO))
            return true;
        else
            return (notaImpresa.getKeywords() != null && notaImpresa.getKeywords().isEmpty());

    }

    public boolean isDisplaDescription() {
        // This checks the bulleted description, so a description whose lines are all blank counts
        // as empty and returns false.
        if (getDescription() == null)
            return false;
        else if (getDescription().length() == 0)
            return false;

        return true;

    }

    public boolean isRayuela() {
        // getSection is called here, so the accent fixes apply first; the match with RAYUELA is
        // exact and case-sensitive.
        if (getSection() == null)
            return false;
        if (getSection().getTitle() == null)
            return false;
        if (getSection().getTitle().equals("RAYUELA"))
            return true;
        else
            return false;
    }

    public boolean isTitleSeccion() {
        return titleSeccion;
    }

    public void setTitleSeccion(boolean titleSeccion) {
        this.titleSeccion = titleSeccion;
    }

    public String getAutor() {
        return notaImpresa.getAutor();
    }

    public boolean isShowAutor() {
        // Only columna notes with a non-empty author show one.
        if (notaImpresa.getType() == null)
            return false;
        if (notaImpresa.getType().equals(COLUMNA)) {
            return notaImpresa.getAutor().length() > 0;
        } else
            return false;
    }

    @Override
    public String getUuid() {
        // This wrapper has no uuid and always returns null.
        return null;
    }
}
