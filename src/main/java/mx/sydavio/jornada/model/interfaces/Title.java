package mx.sydavio.jornada.model.interfaces;

/**
 * Interfaz para modelos que tienen un titulo
 */
public interface Title {
    /**
     * regresa el titulo en formato texto
     */
    String getTitle();
}
