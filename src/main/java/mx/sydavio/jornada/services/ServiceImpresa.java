/*
 * Contract for data tied to one Date: a ContainerPosicion from getPosicionNotica, and
 * ContainerNotas from getNotas or getNotasByPosicionNoticia.
 */
package mx.sydavio.jornada.services;

import io.reactivex.Observable;

import java.util.Date;

import mx.sydavio.jornada.model.news.impresa.ContainerNotas;
import mx.sydavio.jornada.model.news.impresa.ContainerPosicion;

public interface ServiceImpresa {

    Observable<ContainerPosicion> getPosicionNotica(Date date);

    Observable<ContainerNotas> getNotas(Date date);

    Observable<ContainerNotas> getNotasByPosicionNoticia(Date date);


}
