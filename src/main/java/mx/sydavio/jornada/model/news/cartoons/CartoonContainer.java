/*
 * Root of a Simple XML gallery document; the Galery element's Item children, with no wrapper
 * element around them, are parsed into cartoons.
 */
package mx.sydavio.jornada.model.news.cartoons;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Galery")
public class CartoonContainer {

    @ElementList(inline = true, name = "Item")
    List<CartoonNote> cartoons;

    public List<CartoonNote> getCartoons() {
        return cartoons;
    }
}
