/*
 * Builds the slide for a video item in a slider. It inflates its own layout, sets the description
 * text and a play icon, and tints the loading spinner with the accent color. It then hands the
 * view and its image view to the base slider class.
 */
package jornada.unam.mx.lajornada.view.wrappers.sliders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.jornada.R;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class VideoSliderView extends BaseSliderView {
    public VideoSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflating with a null parent means the layout parameters declared on the XML root are
        // not applied when the view is created.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.video_slider_view,null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);
        TextView description = v.findViewById(R.id.description);
        ImageView playImageView = v.findViewById(R.id.imageView7);
        playImageView.setImageResource(R.drawable.play_video);
        description.setText(getDescription());
        ProgressBar progressBar = v.findViewById(R.id.loading_bar);
        // MULTIPLY mode blends colorAccent into the spinner's indeterminate drawable, so the
        // spinner keeps its shape and takes the accent tint.
        progressBar.getIndeterminateDrawable().setColorFilter(v.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        // Runs after the description, icon and spinner are set, passing target so the base class
        // can load the slide image into it.
        bindEventAndShow(v,target);
        return v;
    }
}
