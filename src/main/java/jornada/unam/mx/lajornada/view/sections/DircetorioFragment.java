/*
 * Shows a page of seven text links and opens each one's fixed web address outside the app when it
 * is tapped. onCreateView inflates the layout, looks up the seven text views and gives each a
 * click listener. Every listener hands its address to openURL, which wraps it in a view intent.
 */
package jornada.unam.mx.lajornada.view.sections;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.jornada.R;

public class DircetorioFragment extends Fragment {

    /**
     * Holds the root inflated by the latest onCreateView call and stays null before the first one.
     */
    public View view;

    public DircetorioFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_dircetorio,container,false);

        TextView aboutUs = view.findViewById(R.id.txtsomos);
        TextView directory = view.findViewById(R.id.txtDirectorio);
        TextView subscriptions = view.findViewById(R.id.txtSus);
        TextView advertising = view.findViewById(R.id.txtPubli);
        TextView legal = view.findViewById(R.id.txtlegal);
        TextView privacy = view.findViewById(R.id.txtpriva);
        TextView bookstore = view.findViewById(R.id.txtLib);


        // Each listener below differs only in the address it passes to openURL.
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openURL("http://www.newspaper.example/ultimas/quienes-somos/");
            }
        });

        directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openURL("http://www.newspaper.example/ultimas/directorio");
            }
        });

        subscriptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openURL("https://libreria.newspaper.example/suscripciones.php");
            }
        });

        advertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openURL("http://www.newspaper.example/tarifas/");
            }
        });

        legal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openURL("http://www.newspaper.example//aviso.php");
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openURL("http://www.newspaper.example//avisodeprivacidad/");
            }
        });

        bookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openURL("https://libreria.newspaper.example/");
            }
        });
        return view;
    }

    public void openURL(String url){
        // ACTION_VIEW with a parsed URI lets the system pick the app that opens it, usually a
        // browser; if no installed app handles it, startActivity throws ActivityNotFoundException.
        Intent openNewActivity = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(openNewActivity);
    }

    /**
     * Takes no arguments, so there is no Bundle to restore when the fragment is re-created through
     * the public empty constructor.
     */
    public static DircetorioFragment newInstance(){
        return new DircetorioFragment();
    }
}
