/*
 * Plain holder for one news entry shown in a list, with text, image and link fields plus a click
 * listener for its view.
 */
package cam.aedes.news;

import android.view.View;

public class NewsItem {

    public int id;
    public String title;
    public String content;
    public String image;
    public String caption;
    public String link;

    public View.OnClickListener listener;


    public NewsItem(String title, String content, String image, String caption, String link,   View.OnClickListener listener, int id) {

        if (id != 0) this.id = id;
        this.title = title;
        this.content = content;
        this.image = image;
        this.caption = caption;
        this.link = link;
        // A null listener leaves the field null.
        if (listener!=null) this.listener = listener;
    }

}
