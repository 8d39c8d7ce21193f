package mx.sydavio.jornada.model.news;

/**
 * Nota de un candidato de la sección de elecciones; su liga se abre fuera de la aplicación.
 */
public class CandidatoNote extends BasicNote {

    /**
     * Constructor vacío utilizado para el objecto de Gson
     */
    public CandidatoNote() {
    }
}
