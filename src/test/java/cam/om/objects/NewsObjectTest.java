package cam.om.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import om.json.datamodel.OmRecursiveDataModel;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's items as its note model parses them. */
@RunWith(RobolectricTestRunner.class)
public class NewsObjectTest {

    /** A note with no images still answers for its first image, with an empty one. */
    @Test
    public void noteWithoutImagesGivesAnEmptyFirstImage() throws Exception {
        NewsObject note = new OmRecursiveDataModel(new JSONArray("[{\"content\":[{\"id\":\"n1\",\"title\":\"Sin foto\"}]}]")).getItems()[0];
        assertEquals("Sin foto", note.getP("title"));
        assertNull(note.getImageObject(0).getBundle());
    }
}
