/*
 * Gson exclusion strategy that skips any field whose name is also declared in some superclass of
 * its declaring class. A subclass field that shadows an inherited one is therefore left out, while
 * the superclass's own field is still considered. No class is ever skipped.
 */
package mx.sydavio.jornada.support;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

public class SuperClassExclusionStrategy implements ExclusionStrategy{

    @Override
    public boolean shouldSkipField(FieldAttributes field) {

        String fieldName = field.getName();
        Class<?> theClass = field.getDeclaringClass();

        return  isFieldInSuperclass(theClass, fieldName);
    }

    private boolean isFieldInSuperclass(Class<?> subclass, String fieldName)
    {
        Class<?> superclass = subclass.getSuperclass();
        Field field;

        // Walks up until getSuperclass returns null after Object. getDeclaredField sees private
        // fields too, so a private superclass field of the same name counts.
        while(superclass != null)
        {
            field = getField(superclass, fieldName);

            if(field != null)
                return true;

            superclass = superclass.getSuperclass();
        }

        return false;
    }

    private Field getField(Class<?> theClass, String fieldName) {

        try {
            return theClass.getDeclaredField(fieldName);
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
