/*
 * Activity base that keeps NewsItem objects in an ordered list; setNewsItem appends one and
 * returns its index, which getNewsItem takes back to fetch it.
 */
package cam.aedes.news;

import cam.aedes.CActivity;

import java.util.Vector;

public class CNewsActivity extends CActivity {

    private Vector<NewsItem> nitems = new Vector<NewsItem>();

    protected int focusparent=0;


    public void setNitems(Vector<NewsItem> nitems) {
        this.nitems = nitems;
    }

    public NewsItem getNewsItem(int index) {
        return nitems.elementAt(index);
    }

    public int setNewsItem(NewsItem item) {
        nitems.add(item);
        return nitems.size()-1;
    }
}
