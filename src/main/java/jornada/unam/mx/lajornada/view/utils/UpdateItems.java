package jornada.unam.mx.lajornada.view.utils;

import java.util.List;

/**
 * Contract for refreshing or clearing a container's items of type T in bulk.
 */
public interface UpdateItems<T> {
    //No eliminar aqui vamos a actualizar los items
    public boolean add(List<T> list);

    //este metodo es util para cuando solo eliminamos elementos..
    //sin volver a popular el contenedor..
    public boolean removeAllItems();
}
