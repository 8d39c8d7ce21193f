package mx.sydavio.jornada.model.interfaces.data;

import java.util.List;

/**
 * Interfaz de las listas para saber cuando actualizar datos
 */
public interface UpdateList<T> {

    /**
     * Receives the latest result list when the data changes.
     */
    void updateList(List<T> listResult);
}
