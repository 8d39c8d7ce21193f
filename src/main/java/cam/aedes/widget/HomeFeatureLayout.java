/*
 * Horizontal pager of news cards: setFeatureItems inflates one card per NewsObject into a single
 * row, loads each image, and opens the Page activity with the item's bundle on click. Touches go
 * first to a GestureDetector, whose fling handler steps one card left or right; any other touch
 * that ends snaps to the nearest card. Both paths share mActiveFeature and take the view's
 * measured width as one card's width, so cards must be given that width.
 */
package cam.aedes.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jornada.Page;
import app.jornada.R;

import cam.om.objects.NewsObject;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeFeatureLayout extends HorizontalScrollView {
    private ArrayList mItems = null;
    /**
     * A fling counts only if the finger moves more than 250 px along x and the x speed exceeds 10
     * px per second.
     */
    private static final int SWIPE_MIN_DISTANCE = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 10;
    private GestureDetector mGestureDetector;
    /**
     * Index of the card shown, 0-based; that card's scrollX is the index times the view width.
     */
    private int mActiveFeature = 0;

    public HomeFeatureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeFeatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFeatureLayout(Context context) {
        super(context);
    }

    /**
     * width and height size both the row and each card; content and sdate go unchanged into every
     * Page intent.
     */
    public void setFeatureItems(ArrayList<NewsObject> items, int width, int height, final String content, final String sdate, final Activity activity, ImageLoader imageLoader) {
        LinearLayout internalWrapper = new LinearLayout(getContext());
        internalWrapper.setLayoutParams(new LayoutParams(width, height));
        internalWrapper.setOrientation(LinearLayout.HORIZONTAL);
        addView(internalWrapper);
        mItems = items;


        for(int i=0; i<items.size();i++) {
            final NewsObject vo = (NewsObject) mItems.get(i);
            LayoutInflater layoutInflater = LayoutInflater.from(internalWrapper.getContext());


            String title = vo.getP("edTitle");
            vo.getP("section");
            vo.getImageObject(0).getBundle();

            String description = vo.getP("summary");
            String img = vo.getPFromImg(0,"snap");

            // Attaching to internalWrapper returns the wrapper itself, so the findViewById lookups
            // below search the whole row; giving each found view a new id with getNewId keeps the
            // next card's lookups from finding this card's views again.
            View cv = layoutInflater.inflate(R.layout.scrollmainitem, internalWrapper, true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            RelativeLayout llMain = (RelativeLayout) cv.findViewById(R.id.viRoot);
            llMain.setId(getNewId());

            llMain.setLayoutParams(params);

            ImageView iv = (ImageView) cv.findViewById(R.id.viImage);
            iv.setId(getNewId());

            TextView tvTitle = (TextView) cv.findViewById(R.id.viTitle);
            tvTitle.setId(getNewId());

            Spannable wordtoSpan = new SpannableString(title);
            // Translucent black background (alpha 200 of 255) over the whole title, from 0 to its
            // length.
            wordtoSpan.setSpan(new BackgroundColorSpan(Color.argb(200, 0, 0, 0)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(wordtoSpan);

            // An empty title hides its view entirely.
            if (title.equalsIgnoreCase("")) tvTitle.setVisibility(View.GONE);

            TextView tvDate = (TextView) cv.findViewById(R.id.viSubtitle);
            tvDate.setId(getNewId());
            tvDate.setText(description);

            tvDate.setVisibility(View.GONE);


            imageLoader.displayImage(img, iv);

            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myIntent = new Intent(activity.getBaseContext(), Page.class);
                    myIntent.putExtra("item", vo.getBundle());
                    myIntent.putExtra("content", content);
                    myIntent.putExtra("sdate", sdate);
                    activity.startActivity(myIntent);
                }
            });


        }

        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handledHere = false;
                // When the detector reports the event handled, as for a counted fling, no snapping
                // follows.
                if (mGestureDetector.onTouchEvent(event))   handledHere = true;
                else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handledHere = true;
                    int scrollX = getScrollX();
                    int featureWidth = v.getMeasuredWidth();
                    // Snaps to the nearest card by rounding: scrollX 700 with width 480 gives
                    // (700+240)/480 = 1, so the view scrolls to 480.
                    mActiveFeature = ((scrollX + (featureWidth / 2)) / featureWidth);
                    int scrollTo = mActiveFeature * featureWidth;
                    smoothScrollTo(scrollTo, 0);
                }
                // Returning false for other actions passes them on to the scroll view's own
                // scrolling.
                return handledHere;
            }
        });
        // onTouch reads this field, so it must be set before the first touch reaches the view.
        mGestureDetector = new GestureDetector(new MyGestureDetector());
    }


    /**
     * The product of two values in [0,1) and 12 lies in [0,12), so the cast gives 0 to 11; e.g.
     * 0.5*12*0.5 = 3.
     */
    public int getNewId() {
        return (int) (Math.random()*12*(Math.random()));
    }



    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                //right to left
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // Right-to-left fling: advances one card, held at the last index; with 3
                    // items, index 2 stays 2.
                    int featureWidth = getMeasuredWidth();
                    mActiveFeature = (mActiveFeature < (mItems.size() - 1))? mActiveFeature + 1:mItems.size() -1;
                    smoothScrollTo(mActiveFeature * featureWidth, 0);
                    return true;
                }
                //left to right
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    int featureWidth = getMeasuredWidth();
                    // Left-to-right fling: steps back one card, held at 0.
                    mActiveFeature = (mActiveFeature > 0)? mActiveFeature - 1:0;
                    smoothScrollTo(mActiveFeature * featureWidth, 0);
                    return true;
                }
            } catch (Exception e) {
                // Any error is logged and falls through to returning false.
                Log.e("Fling", "There was an error processing the Fling event:" + e.getMessage());
            }
            return false;
        }
    }

}
