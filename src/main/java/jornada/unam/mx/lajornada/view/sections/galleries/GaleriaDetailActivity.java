/*
 * Shows the images of one gallery note as swipeable full-screen pages. onCreate reads the Note
 * passed under "parametroNotaParaDetalle" and logs a view event to Firebase and comScore. It then
 * starts a spinner and requests the note's images through ServiceJornada on an IO thread. The list
 * comes back on the main thread, where a SectionsPagerAdapter builds one PlaceholderFragment per
 * ImageNote. On each page, a tap on the photo toggles the activity's shared action bar and that
 * page's caption together, and onDestroy disposes the pending request.
 */
package jornada.unam.mx.lajornada.view.sections.galleries;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.jornada.R;
import app.jornada.databinding.ActivityGaleriaDetailBinding;
import app.jornada.databinding.FragmentGaleriaDetailBinding;

import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.BaseDetalleActivity;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.ServiceJornadaImp;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageNote;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GaleriaDetailActivity extends BaseDetalleActivity {
    /**
     * Built only once the image list arrives, so it stays null while the request is still running.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Note note;

    private ViewPager mViewPager;
    private ServiceJornada serviceJornada = new ServiceJornadaImp();
    /**
     * Holds the image request's subscription so onDestroy can cancel it.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGaleriaDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_galeria_detail);

        if ( getIntent().getExtras()!=null) {
            // The note read here also supplies the id for the image request below.
            note=   (Note) getIntent().getSerializableExtra("parametroNotaParaDetalle");
            eventFirebase(note.getUuid(),note.getTitle());
        }
        binding.rotateloading.start();
        // The bound toolbar becomes the action bar before configToolBar customizes it and before
        // the pages check whether it is showing.
        setSupportActionBar(binding.toolbar);
         configToolBar(binding.toolbar);
        // Set up the ViewPager with the sections adapter.
        disposable = serviceJornada.getImagenesGaleria(note.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
            binding.rotateloading.stop();
            binding.rotateloading.setVisibility(View.GONE);
            binding.container.setVisibility(View.VISIBLE);
        }).subscribe(imageNotes -> {
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), imageNotes);
            // This looks up the same container view that the binding makes visible on completion.
            mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(mSectionsPagerAdapter);
        }, e -> {
            // The failure goes to the shared error handler, which is given the application
            // context.
            UtilsCommonts.onError.accept(getApplicationContext(), e);
            binding.rotateloading.stop();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_galeria_detail, menu);
        MenuItem item = menu.findItem(R.id.nav_share_note);
        Drawable shareIcon = item.getIcon();
        shareIcon.mutate();
        // The share icon is mutated and tinted white so the tint stays on this menu's drawable
        // only.
        shareIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        return true;
    }

    //Metodo para collectar el comscore de firebase
    public void eventFirebase(String _uuid,String _title) {

        // Logs the view twice. Firebase gets a VIEW_ITEM_LIST event with the uuid and the title.
        // comScore gets a view event whose labels carry the category and the title but not the
        // uuid.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, _uuid);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, _title);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);

        //Inicia Comscore
        HashMap<String, String> labels = new HashMap<>();
        labels.put("ns_category", "VIEW_ITEM_LIST");
        labels.put("ITEM_NAME", _title);

        //Notificacion vista nota
        Analytics.notifyViewEvent(labels);
    }

    @Override
    protected View configToolBar(Toolbar toolbar) {
        // The base class builds the custom bar view, and this override hides both its title text
        // and its icon.
        View view = super.configToolBar(toolbar);
        TextView textView = view.findViewById(R.id.titleBarText);
        textView.setVisibility(View.GONE);

        ImageView imageView = view.findViewById(R.id.iconTitleBar);
       imageView.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending image request, so its callbacks cannot reach this
        // activity's views after it is destroyed.
        disposable.dispose();
    }




    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * These keys name the fragment's argument Bundle entries. onCreate reads back only
         * ARG_SECTION_NOTE.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        private static final String ARG_SECTION_NOTE = "section_image_note";

        /**
         * Filled from the arguments in onCreate and used in onCreateView to load and bind the
         * photo.
         */
        private ImageNote image;

        public PlaceholderFragment() {
        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The ImageNote is stored in the arguments rather than a field, so the framework can hand
         * it back when it recreates the fragment.
         */
        public static PlaceholderFragment newInstance(ImageNote imagenNota) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_SECTION_NOTE, imagenNota);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // With no arguments, image stays null.
            if (getArguments() != null)
                image = (ImageNote) getArguments().getSerializable(ARG_SECTION_NOTE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            final FragmentGaleriaDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_galeria_detail, container, false);
            View rootView = binding.getRoot();
            // Picasso shows the holder_jornada placeholder until the image at the note's URL has
            // loaded.
            Picasso.with(getContext()).load(image.getUrl()).placeholder(R.drawable.holder_jornada).into(binding.photoViewGallery);
            // Gives the ImageNote to the layout's data binding variables.
            binding.setImage(image);

            // The action bar belongs to the activity and is shared by all pages. A newly created
            // page therefore sets its caption to match the bar's current state, which another
            // page's tap may have changed.
            if (((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
                binding.textView8.setVisibility(View.VISIBLE);
            else
                binding.textView8.setVisibility(View.INVISIBLE);

            // Taps on the photo toggle the action bar and caption as a pair. PhotoView 1.2.4 has
            // no outside-tap callback, so onOutsidePhotoTap is never called.
            binding.photoViewGallery.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // One tap flips both views together. A visible bar is hidden and the caption
                    // becomes INVISIBLE, while a hidden bar is shown and the caption becomes
                    // VISIBLE.
                    if (((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                        binding.textView8.setVisibility(View.INVISIBLE);
                    } else {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                        binding.textView8.setVisibility(View.VISIBLE);
                    }
                }

                public void onOutsidePhotoTap() {
                    if (((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                        binding.textView8.setVisibility(View.INVISIBLE);
                    } else {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                        binding.textView8.setVisibility(View.VISIBLE);
                    }
                }
            });

            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Set only by the two-argument constructor, which is the one the activity uses. Index i
         * supplies page i.
         */
        private List<ImageNote> images;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SectionsPagerAdapter(FragmentManager fm, List<ImageNote> imagenesNota) {
            this(fm);
            this.images = imagenesNota;
        }

        /**
         * FragmentPagerAdapter calls getItem only when it has no fragment yet for a position. Each
         * call wraps images.get(position) in a new PlaceholderFragment.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class above).
            return PlaceholderFragment.newInstance(images.get(position));
        }

        @Override
        public int getCount() {
            // One page per image, so an empty list gives an empty pager.
            return images.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each page's title is the title of its ImageNote.
            return images.get(position).getTitle();
        }
    }
}
