/*
 * Contract for objects that expose a name as a string.
 */
package mx.sydavio.jornada.model.interfaces;

public interface Name {
    String getName();
}
