/*
 * A BasicNote whose video link carries a query string with the list id and item limit, parsed once
 * in the constructor. The note list is filled later through setList.
 */
package mx.sydavio.jornada.model.news.video;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicNote;

public class VideoListSpecialResources extends BasicNote {

    /**
     * Both ints stay 0 when their key is absent from the query string.
     */
    private int idLista;
    private int limit;
    private List<Note> list;

    public VideoListSpecialResources(String uuid, String videoLink, String title, String description, String url, int notePosition) {
        super(uuid, videoLink, title, description, url, notePosition);
        // A link without "?" leaves data with one element, so data[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] data = videoLink.split("\\?");
        String[] listaId = data[1].split("&");
        // For "x?listas=5&limit=10" the pairs are "listas=5" and "limit=10", giving idLista 5 and
        // limit 10. The match uses startsWith, so any key beginning with these words also matches.
        // A value that is not an integer throws NumberFormatException from the constructor.
        for (String aListaId : listaId) {
            if (aListaId.startsWith("listas")) {
                idLista = Integer.parseInt(aListaId.split("=")[1]);
            } else if (aListaId.startsWith("limit")) {
                limit = Integer.parseInt(aListaId.split("=")[1]);
            }
        }
    }

    public int getIdLista() {
        return idLista;
    }

    public int getLimit() {
        return limit;
    }

    public void setList(List<Note> list) {
        this.list = list;
    }

    public List<Note> getList() {
        return list;
    }
}
