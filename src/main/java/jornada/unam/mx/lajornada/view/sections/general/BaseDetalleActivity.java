package jornada.unam.mx.lajornada.view.sections.general;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.jornada.R;

import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.model.interfaces.Note;

/**
 * Base of the detail screens. It reads the note sent under "parametroNotaParaDetalle", sets up the
 * toolbar with the custom title view and an up arrow, and shows the menu_galeria_detail share item,
 * which shares the note unless the screen handles the item itself.
 */
public class BaseDetalleActivity extends AppCompatActivity {

    private static final String EXTRA_NOTA = "parametroNotaParaDetalle";

    /**
     * The note this screen shows; null when the intent carries none.
     */
    protected Note note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            note = (Note) getIntent().getSerializableExtra(EXTRA_NOTA);
        }
    }

    /**
     * Makes the toolbar the action bar, with an up arrow and custom_actionb_bar in place of the
     * title. Returns the custom view so subclasses can set its text and icon.
     */
    protected View configToolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        return UtilsCommonts.configActionBar(actionBar, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_galeria_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_share_note) {
            UtilsCommonts.shareNote(note, this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
