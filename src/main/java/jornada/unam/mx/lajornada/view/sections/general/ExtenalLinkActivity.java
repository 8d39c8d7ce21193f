/*
 * Shows a note's URL in a WebView with JavaScript enabled, under the toolbar set up by
 * BaseDetalleActivity.configToolBar.
 */
package jornada.unam.mx.lajornada.view.sections.general;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.jornada.R;
import app.jornada.databinding.ActivityExternalLinkBinding;

import mx.sydavio.jornada.model.interfaces.Note;

public class ExtenalLinkActivity extends BaseDetalleActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExternalLinkBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_external_link);
        configToolBar(binding.detalleNotaToolbar);
        // The note arrives as a Serializable extra under "parametroNotaParaDetalle", and with no
        // extras at all the page stays empty. JavaScript is switched on before loadUrl so that the
        // first load already runs scripts.
        if(getIntent().getExtras() != null){
            Note note = (Note)getIntent().getSerializableExtra("parametroNotaParaDetalle");
            binding.externalContent.getSettings().setJavaScriptEnabled(true);
            binding.externalContent.loadUrl(note.getUrl());
        }

    }
}
