/*
 * Shows a candidate's web page inside a screen with a custom toolbar. The page URL arrives in the
 * launching intent under "candidato". onCreate wires the toolbar arrow to the back action and then
 * calls configToolBar, which replaces the title with an inflated custom view that shows only an
 * icon. The options menu inflates a share item and tints its icon.
 */
package jornada.unam.mx.lajornada.view.sections.elecciones2018;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.jornada.R;

public class DetalleCandidatoActivity extends AppCompatActivity {
    Toolbar toolbar;
    WebView webViewCandidato;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_candidato);
        webViewCandidato = findViewById(R.id.webViewCandidato);
        toolbar = findViewById(R.id.detalleNotaToolbar);
        // The toolbar's navigation arrow runs the same back action as the system back key, so it
        // closes this screen the same way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        configToolBar(toolbar);
        Bundle extras = getIntent().getExtras();
        // The caller must put a String under "candidato", because the value is read with
        // getSerializable and then cast.
        String url = (String) extras.getSerializable("candidato");
        webViewCandidato.loadUrl(url);

    }

    protected View configToolBar(Toolbar toolbar) {
        // The toolbar is installed first, so every following getSupportActionBar call configures
        // this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Turning on the custom view and turning off the title lets the inflated layout take the
        // title's place.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The layout is inflated with no parent, so its size comes from the MATCH_PARENT params
        // passed with setCustomView, which make it fill the bar.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_actionb_bar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        getSupportActionBar().setCustomView(view, params);
        TextView textView = view.findViewById(R.id.titleBarText);
        // Only the icon stays visible in the custom bar, showing the en_linea drawable.
        textView.setVisibility(View.GONE);
        ImageView imageView = view.findViewById(R.id.iconTitleBar);
        imageView.setImageResource(R.drawable.en_linea);
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_galeria_detail, menu);

        // Change the shareIcon color
        MenuItem item = menu.findItem(R.id.nav_share_note);

        Drawable shareIcon = item.getIcon();
        // mutate gives this item its own drawable state, so the color filter does not tint other
        // users of the same icon resource.
        shareIcon.mutate();
        shareIcon.setColorFilter(getResources().getColor(R.color.pieButton), PorterDuff.Mode.SRC_IN);

        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like back, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
