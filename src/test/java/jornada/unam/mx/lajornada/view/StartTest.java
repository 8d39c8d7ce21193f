package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import app.jornada.R;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: splash, then the home with its sections and the Inicio list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeWithVisibleSectionsAndFrontPageFeedsInOrder() throws Exception {
        InitialActivity home = Screens.home();
        // Deportes (menu 0), Capital (no menu) and the feed's own Sin Fronteras (menu 0) are hidden
        assertEquals(asList("Inicio", "Política", "Mundo", "Sin Fronteras", "Economía", "Sociedad y Justicia", "Cultura",
                "Elecciones 2018", "Transición", "Elecciones en EU"), Screens.tabs((TabLayout) home.findViewById(R.id.sectionsTab)));

        RecyclerView inicio = home.findViewById(R.id.list);
        Host.waitUntil(() -> inicio.getAdapter().getItemCount() >= 8, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 8; i++)
            titles.add(Screens.item(inicio, i).get(1));
        // the first principal note, then top-secundarios, then secundarias; destacados is not shown
        assertEquals(asList("Aprueba el Senado la reforma educativa",
                "El peso cierra la semana con ganancias", "Abren nuevo hospital en la zona oriente",
                "Inaugura el museo una muestra de grabado",
                "Gobernadores piden más recursos para seguridad", "El equipo local gana la final",
                "Amplían horario del metro", "Arranca el último mes de campañas"), titles);
    }
}
