/*
 * Shows a swipeable full-screen gallery of cartoons, starting at the one the user tapped. onCreate
 * reads the Note passed in the intent. Its uuid holds the starting index, and its image container
 * holds one ImageNote per page. That list goes to SectionsPagerAdapter, which builds one
 * PlaceholderFragment per image. The position field tracks the selected page: page changes log an
 * analytics view event, and the share menu item uses position to pick the title and build the
 * link. Each PlaceholderFragment loads its image with Picasso and toggles the shared action bar
 * and its caption on tap.
 */
package jornada.unam.mx.lajornada.view.sections.cartoons;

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
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.jornada.R;
import app.jornada.databinding.ActivityGaleriaDetailBinding;
import app.jornada.databinding.FragmentGaleriaDetailBinding;

import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jornada.unam.mx.lajornada.view.sections.general.BaseDetalleActivity;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.ImageNote;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CartoonDetailActivity extends BaseDetalleActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private Note note;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Index of the selected page. It starts at the note's uuid, is updated on each page selection,
     * and is read by the share action.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            note = (Note) getIntent().getSerializableExtra("parametroNotaParaDetalle");
        }

        ActivityGaleriaDetailBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_galeria_detail);


        if (getIntent().getExtras() != null) {
            note = (Note) getIntent().getSerializableExtra("parametroNotaParaDetalle");
        }

        // The uuid is parsed as a number because it carries the index of the tapped cartoon, so a
        // non-numeric uuid throws NumberFormatException here. Example: a uuid of "2" opens the
        // gallery on the third image.
        position = Integer.valueOf(note.getUuid());
        setSupportActionBar(binding.toolbar);

        configToolBar(binding.toolbar);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), note.getImagesContainer().getList());
        binding.container.setAdapter(mSectionsPagerAdapter);

        // The loading indicator is hidden at once because the images are already in hand; the
        // pager is then shown and moved to the starting index.
        binding.rotateloading.setVisibility(View.GONE);
        binding.container.setVisibility(View.VISIBLE);
        binding.container.setCurrentItem(Integer.valueOf(note.getUuid()));

        // The listener is added after setCurrentItem, so the opening page logs no event and only
        // later swipes do. Each selection updates position and logs the page title prefixed with
        // "Cartones.".
        binding.container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CartoonDetailActivity.this.position = position;
                String noteTitle = note.getImagesContainer().getList().get(position).getTitle();
                // The item id sent is the note's uuid, which stays the opening index rather than
                // the selected page.
                eventFirebase(note.getUuid(), "Cartones." + noteTitle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reports one item view to two analytics back ends: a Firebase VIEW_ITEM event with the given
     * id and name, and a comScore view event labelled with the same name. The Firebase instance is
     * fetched on each call and stored in the field.
     */
    public void eventFirebase(String noteId, String noteTitle) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundleFirebase = new Bundle();
        bundleFirebase.putString(FirebaseAnalytics.Param.ITEM_ID, noteId);
        bundleFirebase.putString(FirebaseAnalytics.Param.ITEM_NAME, noteTitle);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundleFirebase);
        Map<String, String> labels=new HashMap<String, String>();
        labels.put("ns_category", "VIEW_ITEM");
        labels.put("ITEM_NAME", noteTitle);
        Analytics.notifyViewEvent(labels);
    }

    @Override
    protected View configToolBar(Toolbar toolbar) {
        // Starts from the base class's custom title view and hides its text and icon, leaving a
        // bare bar over the gallery.
        View customView = super.configToolBar(toolbar);
        TextView tvTitleBar = customView.findViewById(R.id.titleBarText);
        tvTitleBar.setVisibility(View.GONE);
        View imagen = customView.findViewById(R.id.iconTitleBar);
        imagen.setVisibility(View.GONE);
        return customView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_galeria_detail, menu);
        MenuItem itemShare = menu.findItem(R.id.nav_share_note);
        Drawable icon = itemShare.getIcon();
        // mutate() gives this icon its own drawable state, so the white tint does not spread to
        // other uses of the same resource.
        icon.mutate();
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ActionMenuItem instances go straight to the base class. Other items are matched by their
        // title text, so changing the share item's title in the menu resource would stop this
        // branch from running.
        if(item instanceof ActionMenuItem){
            return super.onOptionsItemSelected(item);
        }else {
            if (item.getTitle().equals("Compartir nota")) {
                BasicNote basicNote = new BasicNote();
                // The link combines today's date path with the selected page index, and the title
                // comes from the same index in the image list.
                basicNote.setUrl("http://www.jornada.com.mx/"+ getDate()+"/cartones/" + Integer.toString(position));
                basicNote.setTitle(note.getImagesContainer().getList().get(position).getTitle());
                UtilsCommonts.shareImage(basicNote, this, "Cartones La Jornada");
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Builds a year/month/day path from the device clock. Calendar.MONTH counts from zero, hence
     * the +1. Month and day are not zero-padded, so a single-digit month appears as one digit.
     */
    public String getDate(){
        Date trialTime = new Date();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(trialTime);
        int anio=cal.get(Calendar.YEAR);
        int mes=cal.get(Calendar.MONTH)+1;
        int dia=cal.get(Calendar.DAY_OF_MONTH);
        return Integer.toString(anio)+"/"+Integer.toString(mes)+"/"+Integer.toString(dia);
    }

    /**
     * Yields one PlaceholderFragment per ImageNote and uses each image's title as the page title.
     * The images list is set only by the two-argument constructor. FragmentPagerAdapter keeps
     * created fragments in the FragmentManager, so getItem runs only for pages not yet created.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private List<ImageNote> images;
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SectionsPagerAdapter(FragmentManager fm, List<ImageNote> images){
            this(fm);
            this.images= images;
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(images.get(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return images.get(position).getTitle();
        }
    }

    /**
     * One gallery page. The image travels in the fragment's argument Bundle, so it comes back when
     * the system recreates the fragment through the no-argument constructor.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        private static final String ARG_SECTION_NOTE = "section_image_note";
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


        public static PlaceholderFragment newInstance(ImageNote image){
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_SECTION_NOTE, image);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads the image back from the arguments. It stays null when the arguments hold none,
            // and onCreateView then needs it for the URL.
            if(getArguments()!=null){
                image = getArguments().getSerializable(ARG_SECTION_NOTE)==null?null:
                        (ImageNote) getArguments().getSerializable(ARG_SECTION_NOTE);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            FragmentGaleriaDetailBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.fragment_galeria_detail, container, false);
            View rootView = binding.getRoot();

            Picasso.with(getContext()).load(image.getUrl())
                    .placeholder(R.drawable.holder_jornada)
                    .into(binding.photoViewGallery);
            binding.setImage(image);

            // The caption follows the action bar's current state, so a page built while the bar is
            // hidden starts with its caption hidden too.
            if(((AppCompatActivity)getActivity()).getSupportActionBar().isShowing()){
                binding.textView8.setVisibility(View.VISIBLE);
            }else{
                binding.textView8.setVisibility(View.INVISIBLE);
            }

            // Taps on the photo toggle the bar and caption together. PhotoView 1.2.4 has no
            // outside-tap callback, so onOutsidePhotoTap is never called.
            binding.photoViewGallery.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Hides or shows the action bar that all pages share, and flips this page's
                    // caption along with it.
                    if(((AppCompatActivity)getActivity()).getSupportActionBar().isShowing()){
                        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

                        binding.textView8.setVisibility(View.INVISIBLE);
                    }else{
                        ((AppCompatActivity)getActivity()).getSupportActionBar().show();

                        binding.textView8.setVisibility(View.VISIBLE);
                    }
                }

                public void onOutsidePhotoTap() {
                    if(((AppCompatActivity)getActivity()).getSupportActionBar().isShowing()){
                        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

                        binding.textView8.setVisibility(View.INVISIBLE);
                    }else{
                        ((AppCompatActivity)getActivity()).getSupportActionBar().show();

                        binding.textView8.setVisibility(View.VISIBLE);
                    }
                }
            });

            return rootView;
        }
    }

}
