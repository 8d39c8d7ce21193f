/*
 * Simple XML converter that turns a firstp element into a NotaFirstp by joining the values of its
 * child nodes in document order.
 */
package mx.sydavio.jornada.model.news.impresa.converter;

import mx.sydavio.jornada.model.news.impresa.NotaFirstp;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class FirstpConverter implements Converter<NotaFirstp> {

    public FirstpConverter() {
    }

    @Override
    public NotaFirstp read(InputNode node) throws Exception {
        NotaFirstp firstp = new NotaFirstp();
        // No tiene contenido
        if (node.isEmpty()) {
            return firstp;
        }
        InputNode next = node.getNext();
        StringBuilder sb = new StringBuilder();

        // getNext returns null once the children run out. Values are appended with no separator,
        // so children A and B give AB.
        while (next != null) {
            sb.append(next.getValue());
            next = node.getNext();
        }
        firstp.setContenido(sb.toString());
        return firstp;
    }

    @Override
    public void write(OutputNode outputNode, NotaFirstp notaFirstp) throws Exception {
    }
}
