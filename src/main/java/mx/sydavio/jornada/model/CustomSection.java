package mx.sydavio.jornada.model;

import android.support.v4.app.Fragment;

/**
 * Modelo para una sección personalizada en el menú
 * <p>
 */
public abstract class CustomSection extends Section {

    /**
     * Subclasses supply the Fragment shown for this menu entry.
     */
    public abstract Fragment getFragment();

}
