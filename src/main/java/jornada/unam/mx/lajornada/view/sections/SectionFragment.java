/*
 * Hosts the news sections as tabs over a view pager and, on the first tab, a collapsible banner
 * that shows a live-coverage web page. onCreateView sets up the banner, its toggle button and the
 * tab listener, then fetches the section list off the main thread, filters it, inserts two fixed
 * entries and hands it to the pager adapter. Selecting tab 0 fetches the live-coverage entries
 * through mostrarBannerMinutoAMinuto, and an active first entry goes to configureWebViewEvent.
 * That method loads the page, sizes the banner and may schedule an auto-close through
 * toggleEventViewVisibility. The banner views, the handler and tabPosition are the state these
 * steps share.
 */
package jornada.unam.mx.lajornada.view.sections;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import app.jornada.R;
import app.jornada.databinding.SectionsBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.inicio.SectionInicio;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.CustomSection;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.data.UpdateList;
import mx.sydavio.jornada.model.news.BasicMinutoAMinuto;
import mx.sydavio.jornada.services.ServiceJornadaWebService;

public class SectionFragment extends android.support.v4.app.Fragment {

    private View view;
    /**
     * Null until a tab is first selected; toggleEventViewVisibility reads it so it acts only while
     * the first tab is current.
     */
    public Integer tabPosition;
    public Date fechaFinal;
    Button btn;
    LinearLayout bannerLayout;
    /** The banner's height as the layout gives it, which the configured web size scales. */
    int bannerHeight;
    WebView banner;
    Handler handler = new Handler();
    ServiceJornada serviceJornada = new ServiceJornadaWebService();

    public SectionFragment() {}

    public static SectionFragment newInstance() {
        return new SectionFragment();
    }

    @SuppressLint("CheckResult")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        SectionsBinding binder = DataBindingUtil.inflate(inflater, R.layout.sections, container, false);
        view = binder.getRoot();
        bannerLayout = (LinearLayout) view.findViewById(R.id.layoutMinutoXMinuto);
        // Read once, before any scaling, so every later resize starts from the layout's original
        // height rather than from a scaled one.
        bannerHeight = bannerLayout.getLayoutParams().height;
        banner=(WebView) view.findViewById(R.id.viewMinutoXMinuto);
        // Wide viewport together with overview mode lets the page lay out at its own width and
        // then zoom out to fit the view.
        banner.getSettings().setLoadWithOverviewMode(true);
        banner.getSettings().setUseWideViewPort(true);
        banner.getSettings().setBuiltInZoomControls(true);
        banner.getSettings().setPluginState(WebSettings.PluginState.ON);
        banner.setWebChromeClient(new WebChromeClient());
        // Cache and history are cleared each time the view is created, so a new view does not
        // reuse a stored copy of the page.
        banner.clearCache(true);
        banner.clearHistory();
        // JavaScript, DOM storage and script-opened windows are turned on for the pages the banner
        // loads.
        banner.getSettings().setJavaScriptEnabled(true);
        banner.getSettings().setDomStorageEnabled(true);
        banner.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        btn = (Button)view.findViewById(R.id.btnMinutoXMinuto);
        Drawable img = getContext().getResources().getDrawable(R.mipmap.ic_flecha_arriba);
        // setCompoundDrawables draws with the bounds already set on the drawable, so each arrow
        // gets explicit 70 by 70 pixel bounds first; without them it would not show.
        img.setBounds(0, 0, 70, 70);
        btn.setCompoundDrawables(null,null, img,null);
        // The banner and the button both start hidden and appear only when configureWebViewEvent
        // finds an active event.
        bannerLayout.setVisibility(View.GONE);



        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isShown is true only when the layout and all its ancestors are visible; the
                // arrow points down while collapsed and up while expanded.
                if(bannerLayout.isShown())
                {
                    bannerLayout.setVisibility(View.GONE);
                    Drawable img = getContext().getResources().getDrawable(R.mipmap.ic_flecha_abajo);
                    img.setBounds(0, 0, 70, 70);
                    btn.setCompoundDrawables(null,null,img,null);
                }
                else{
                    bannerLayout.setVisibility(View.VISIBLE);
                    Drawable img = getContext().getResources().getDrawable(R.mipmap.ic_flecha_arriba);
                    img.setBounds(0, 0, 70, 70);
                    btn.setCompoundDrawables(null,null,img,null);
                }
            }});


        btn.setVisibility(View.GONE);


        binder.sectionsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Every selection hides the banner first, so it shows again only if the first
                // tab's fresh request finds an active event.
                bannerLayout.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);

                tabPosition = tab.getPosition();
                if(tab.getPosition()==0){
                        mostrarBannerMinutoAMinuto();
                    }else{
                        bannerLayout.setVisibility(View.GONE);
                        btn.setVisibility(View.GONE);
                    }
             }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The spinner runs and the tabs stay invisible until the section request succeeds; the
        // adapter starts with no pages.
        binder.rotateLoadingSection.start();
        binder.sectionsTab.setVisibility(View.INVISIBLE);
        binder.sectionsTab.setupWithViewPager(binder.sectionsViewPage);
        binder.sectionsViewPage.setAdapter(new SectionPageAdapter(getChildFragmentManager(),getActivity()));

        // The request runs on a new thread and its results come back on the main thread, so the
        // view updates below run on the UI thread.
        serviceJornada.getSections()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess((list) ->
                            {
                                // doOnSuccess runs before the filter, so loading ends even when no
                                // section is marked to be shown.
                                binder.rotateLoadingSection.stop();
                                binder.rotateLoadingSection.setVisibility(View.GONE);
                                binder.sectionsTab.setVisibility(View.VISIBLE);
                            })
                .map(list -> {
                    List<Section> sections = new ArrayList<>();
                    for (Section section : list) {
                        if (section.isShowSection()) {
                            sections.add(section);
                        }
                    }
                    return sections;
                })
                .subscribe(
                        list -> {
                            // A CustomSection returns its own fragment, so the adapter shows the
                            // home page for this entry instead of a section list.
                            Section homeSection = new CustomSection() {
                                @Override public Fragment getFragment() {
                                    return SectionInicio.newInstance();
                                }
                            };
                            homeSection.setTitle("Inicio");
                            list.add(0,homeSection);
                            Section sinfronteras = new Section();
                            sinfronteras.setTag("sin-fronteras");
                            sinfronteras.setTitle("Sin Fronteras");
                            // Index 3 places Sin Fronteras after Inicio and the first two visible
                            // sections: visible [A, B, C] becomes [Inicio, A, B, Sin Fronteras,
                            // C]. The add needs the list to hold at least three entries at this
                            // point, that is, two or more visible sections.
                            list.add(3,sinfronteras);
                            ((UpdateList) binder.sectionsViewPage.getAdapter()).updateList(list);
                        }
                        ,
                        error -> {
                            // On failure the spinner stops, but the tabs stay invisible and the
                            // pager stays empty.
                            UtilsCommonts.onError.accept(getContext(),error);
                            binder.rotateLoadingSection.stop();
                        }
                );
        return view;

    }

    @SuppressLint("CheckResult")
    private void mostrarBannerMinutoAMinuto()
    {
        // The map copies the entries into a new list; only the first entry is read, and its status
        // must equal active, ignoring case, for the banner to show.
        serviceJornada.getMinutoAMinuto()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> {
                    List<BasicMinutoAMinuto> minuto = new ArrayList<>();
                    for (final BasicMinutoAMinuto minutoAMinutoObject : list) {
                        minuto.add(minutoAMinutoObject);
                    }
                    return  minuto;})
                .subscribe(
                        (list) ->
                        {
                            // An empty list, or one whose first entry is not active, leaves the
                            // banner hidden, as onTabSelected left it.
                            if(list != null && list.size() >= 1){
                                String status = list.get(0).getStatus();
                                String url = list.get(0).getUrl();
                                String title = list.get(0).getTitle();
                                String webSize = list.get(0).getWebSize();
                                String timeClose = list.get(0).getTimeClose();
                                if(status!=null && status.equalsIgnoreCase("active")) {
                                    configureWebViewEvent(url, webSize, timeClose, title);
                                }
                            }
                        },
                        error -> UtilsCommonts.onError.accept(getContext(), error));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebViewEvent(String url, String webSize, String timeClose, String title) {

        bannerLayout.setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);

        if(url != null && !url.contains("http"))
            url = "http://" + url;

        // The value is in seconds: "15" schedules the auto-close after 15000 ms. A null, unparsable or
        // non-positive value means the banner never auto-closes.
        int closeSeconds = 0;
        try {closeSeconds = Integer.parseInt(timeClose);} catch (NumberFormatException e) {closeSeconds = 0;}

        int webSizeThirds = 2;
        // The web size counts thirds of the original height; a missing or unparsable value keeps
        // the default of two thirds.
        try {webSizeThirds = Integer.parseInt(webSize);} catch (NumberFormatException e) {}

        if(closeSeconds > 0)
        {
            // The Handler is bound to the main thread, where the fragment is made. Only the timer
            // of the latest showing runs, and it only hides: a banner the user already collapsed
            // stays collapsed.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    if (bannerLayout.getVisibility() == View.VISIBLE)
                        toggleEventViewVisibility();
                }
            }, closeSeconds * 1000);
        }

        final int finalWebViewScale = webSizeThirds;
        bannerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the scaling runs once per showing. It scales the
                // layout's own height, so showing the banner again keeps its size.
                if (view.getViewTreeObserver().isAlive())
                {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Height is scaled in thirds by the configured web size
                ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
                // The integer division comes first: with bannerHeight 300 and web size 2 the
                // height becomes 200, and with bannerHeight 100 it becomes 33 times 2, or 66.
                params.height = (bannerHeight/3)*finalWebViewScale;
                bannerLayout.setLayoutParams(params);
                // The WebView is given the same params object as its layout, so it takes the same
                // scaled height.
                banner.setLayoutParams(params);
                // Returning false cancels this drawing pass; the new layout params bring a fresh
                // layout and draw at the scaled size.
                return false;
            }
        });

        banner.loadUrl(url);
        // The button shows the event's title and toggles the banner through the click listener set
        // in onCreateView.
        btn.setText(title);
    }

    private void toggleEventViewVisibility()
    {
        try
        {
            // The toggle acts only while the first tab is current, so a timer that fires after the
            // user moves to another tab does nothing; a null tabPosition fails on unboxing and
            // lands in the catch.
            if(tabPosition == 0)
            {
                if(bannerLayout.isShown())
                {
                    bannerLayout.setVisibility(View.GONE);
                    Drawable img = getContext().getResources().getDrawable(R.mipmap.ic_flecha_abajo);
                    img.setBounds(0, 0, 70, 70);
                    btn.setCompoundDrawables(null, null, img, null);
                } else
                    {
                    bannerLayout.setVisibility(View.VISIBLE);
                    Drawable img = getContext().getResources().getDrawable(R.mipmap.ic_flecha_arriba);
                    img.setBounds(0, 0, 70, 70);
                    btn.setCompoundDrawables(null, null, img, null);
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure, such as getContext returning null once the fragment is detached, is
            // logged rather than thrown.
            Log.e("Error toggle **> ", ex.toString());
        }
    }

}
