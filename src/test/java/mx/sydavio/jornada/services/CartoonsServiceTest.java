/*
 * Checks that CartoonsServiceImp loads a date's cartoons, with full image and thumbnail URLs that
 * sit under that date's year/month/day path.
 */
package mx.sydavio.jornada.services;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import newsserver.NewsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartoonsServiceTest {

    private final String base = NewsServer.start();

    @Test
    public void cartoonsOfADateAreLoadedFromThatDatesFolder() {
        CartoonsServiceImp service = new CartoonsServiceImp();
        // Calendar months count from zero, so JANUARY is 0, yet the expected paths below read
        // 2019/01/05.
        List<Note> cartoons = service.getCartoons(new GregorianCalendar(2019, Calendar.JANUARY, 5).getTime()).blockingFirst();
        assertEquals(3, cartoons.size());
        assertEquals(base + "www.newspaper.example/2019/01/05/cartones/la-reforma.jpg", cartoons.get(0).getUrl());
        assertEquals(base + "www.newspaper.example/2019/01/05/cartones/t-la-reforma.jpg",
                cartoons.get(0).getImagesContainer().getList().get(0).getUrl());
        // This call uses the run's own date, so it needs three cartoons on whatever day the test
        // runs.
        assertEquals(3, service.getCartoons(new Date()).blockingFirst().size());
    }
}
