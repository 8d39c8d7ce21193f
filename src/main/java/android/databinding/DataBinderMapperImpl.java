/*
 * Translates between layout resource ids, root-view tag strings and binding objects for a fixed
 * set of 23 layouts, and keeps a second table that names 10 bindable property ids. A caller passes
 * a layout id and an inflated root view to getDataBinder. That method confirms the id is in the
 * tag table, checks the view's tag against the one string expected for that layout, and constructs
 * the matching binding class. getLayoutId uses the same table in reverse, from tag string to
 * layout id, and convertBrIdToString reads the property-name table. Both tables live in nested
 * holder classes whose static blocks fill them once, on first access, and are only read
 * afterwards.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;

import app.jornada.R;
import app.jornada.databinding.ActivityBlogDetailBinding;
import app.jornada.databinding.ActivityCartoonDetailBinding;
import app.jornada.databinding.ActivityDetalleNotaBinding;
import app.jornada.databinding.ActivityExternalLinkBinding;
import app.jornada.databinding.ActivityGaleriaDetailBinding;
import app.jornada.databinding.ActivityVideoNotaBinding;
import app.jornada.databinding.FragmentElecciones2018Binding;
import app.jornada.databinding.FragmentGaleriaCollectionsBinding;
import app.jornada.databinding.FragmentGaleriaDetailBinding;
import app.jornada.databinding.FragmentItemBlogBinding;
import app.jornada.databinding.FragmentItemCartoonBinding;
import app.jornada.databinding.FragmentItemNoteCollectionsBinding;
import app.jornada.databinding.FragmentItemNoteImpresaBinding;
import app.jornada.databinding.FragmentItemNoteVideoListBinding;
import app.jornada.databinding.FragmentItemnoteBinding;
import app.jornada.databinding.FragmentMinutoXMinutoBinding;
import app.jornada.databinding.FragmentNoteListBinding;
import app.jornada.databinding.FragmentSeccionDetalleBinding;
import app.jornada.databinding.FragmentShowNoticiaBinding;
import app.jornada.databinding.FragmentSimpleNoteBinding;
import app.jornada.databinding.FragmentSingleNoteBinding;
import app.jornada.databinding.SectionsBinding;
import app.jornada.databinding.ShowNoteBinding;

/**
 * Holds no instance state; every answer comes from the two static tables below or from the switch,
 * so one instance can serve any number of calls.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Resolves a single-root layout to its binding: the view's tag must be non-null and equal the
   * table key for layoutId, otherwise it throws. The membership test uses containsValue, which
   * scans all 23 values on each call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Only layouts known to this mapper require a tag; others yield null.
    if(InnerLayoutIdLookup.sKeys.containsValue(layoutId)) {
      // The tag is read only after the layout id is known to belong to this mapper, so views from
      // other layouts may carry any tag or none.
      final Object tag = view.getTag();
      // A missing tag on a known layout raises an error instead of returning null, so callers can
      // tell an unknown layout (null) from a mis-tagged view (exception).
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each value stored in InnerLayoutIdLookup has a case here, so a known id always reaches a
      // tag check. A new layout needs both a table entry and a case here, or it falls through to
      // the null at the end.
      switch(layoutId) {
        case  R.layout.activity_blog_detail: {
          // The comparison calls equals on the expected literal, so a tag of another type or
          // another layout's key fails. For example, layoutId activity_blog_detail with tag
          // "layout/show_note_0" skips the constructor and reaches the throw below, with that tag
          // in the message.
          if ("layout/activity_blog_detail_0".equals(tag)) {
            return new ActivityBlogDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_blog_detail is invalid. Received: " + tag);
        }
        case  R.layout.activity_cartoon_detail: {
          if ("layout/activity_cartoon_detail_0".equals(tag)) {
            return new ActivityCartoonDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cartoon_detail is invalid. Received: " + tag);
        }
        case  R.layout.activity_detalle_nota: {
          if ("layout/activity_detalle_nota_0".equals(tag)) {
            return new ActivityDetalleNotaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_detalle_nota is invalid. Received: " + tag);
        }
        case  R.layout.activity_external_link: {
          if ("layout/activity_external_link_0".equals(tag)) {
            return new ActivityExternalLinkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_external_link is invalid. Received: " + tag);
        }
        case  R.layout.activity_galeria_detail: {
          if ("layout/activity_galeria_detail_0".equals(tag)) {
            return new ActivityGaleriaDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_galeria_detail is invalid. Received: " + tag);
        }
        case  R.layout.activity_video_nota: {
          if ("layout/activity_video_nota_0".equals(tag)) {
            return new ActivityVideoNotaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_nota is invalid. Received: " + tag);
        }
        case  R.layout.fragment_elecciones_2018: {
          if ("layout/fragment_elecciones_2018_0".equals(tag)) {
            return new FragmentElecciones2018Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elecciones_2018 is invalid. Received: " + tag);
        }
        case  R.layout.fragment_galeria_collections: {
          if ("layout/fragment_galeria_collections_0".equals(tag)) {
            return new FragmentGaleriaCollectionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_galeria_collections is invalid. Received: " + tag);
        }
        case  R.layout.fragment_galeria_detail: {
          if ("layout/fragment_galeria_detail_0".equals(tag)) {
            return new FragmentGaleriaDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_galeria_detail is invalid. Received: " + tag);
        }
        case  R.layout.fragment_item_blog: {
          if ("layout/fragment_item_blog_0".equals(tag)) {
            return new FragmentItemBlogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_blog is invalid. Received: " + tag);
        }
        case  R.layout.fragment_item_cartoon: {
          if ("layout/fragment_item_cartoon_0".equals(tag)) {
            return new FragmentItemCartoonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_cartoon is invalid. Received: " + tag);
        }
        case  R.layout.fragment_item_note_collections: {
          if ("layout/fragment_item_note_collections_0".equals(tag)) {
            return new FragmentItemNoteCollectionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_note_collections is invalid. Received: " + tag);
        }
        case  R.layout.fragment_item_note_impresa: {
          if ("layout/fragment_item_note_impresa_0".equals(tag)) {
            return new FragmentItemNoteImpresaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_note_impresa is invalid. Received: " + tag);
        }
        case  R.layout.fragment_item_note_video_list: {
          if ("layout/fragment_item_note_video_list_0".equals(tag)) {
            return new FragmentItemNoteVideoListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_note_video_list is invalid. Received: " + tag);
        }
        case  R.layout.fragment_itemnote: {
          if ("layout/fragment_itemnote_0".equals(tag)) {
            return new FragmentItemnoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_itemnote is invalid. Received: " + tag);
        }
        case  R.layout.fragment_minuto_x_minuto: {
          if ("layout/fragment_minuto_x_minuto_0".equals(tag)) {
            return new FragmentMinutoXMinutoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_minuto_x_minuto is invalid. Received: " + tag);
        }
        case  R.layout.fragment_note_list: {
          if ("layout/fragment_note_list_0".equals(tag)) {
            return new FragmentNoteListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_list is invalid. Received: " + tag);
        }
        case  R.layout.fragment_seccion_detalle: {
          if ("layout/fragment_seccion_detalle_0".equals(tag)) {
            return new FragmentSeccionDetalleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seccion_detalle is invalid. Received: " + tag);
        }
        case  R.layout.fragment_show_noticia: {
          if ("layout/fragment_show_noticia_0".equals(tag)) {
            return new FragmentShowNoticiaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_show_noticia is invalid. Received: " + tag);
        }
        case  R.layout.fragment_simple_note: {
          if ("layout/fragment_simple_note_0".equals(tag)) {
            return new FragmentSimpleNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_note is invalid. Received: " + tag);
        }
        case  R.layout.fragment_single_note: {
          if ("layout/fragment_single_note_0".equals(tag)) {
            return new FragmentSingleNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_note is invalid. Received: " + tag);
        }
        case  R.layout.sections: {
          if ("layout/sections_0".equals(tag)) {
            return new SectionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sections is invalid. Received: " + tag);
        }
        case  R.layout.show_note: {
          if ("layout/show_note_0".equals(tag)) {
            return new ShowNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for show_note is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is not among the table's values, so unknown layouts produce no binding
    // and no exception.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its layout id. It returns 0 both for a null tag and for a
   * tag not in the table, so 0 is the caller's only signal that nothing matched.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key, and unboxing that directly would throw
    // NullPointerException; the conditional below turns it into 0 instead.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable property index to its name. SparseArray.get returns null for keys not stored,
   * so any id outside 0 to 9 yields null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * No multi-root layouts are registered, so this overload returns null for every input and never
   * inspects the views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Holder for the property-name table; as a nested static class it is initialized the first time
   * sKeys is touched, not when the mapper is constructed.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 10 matches the ten entries put below, so the backing arrays need no
     * growth while the static block runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Keys run from 0 to 9 with no gaps; after "_all" at index 0, the names follow in
      // alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "autor");
      sKeys.put(2, "detail");
      sKeys.put(3, "image");
      sKeys.put(4, "minuto");
      sKeys.put(5, "nota");
      sKeys.put(6, "note");
      sKeys.put(7, "notesView");
      sKeys.put(8, "noticia");
      sKeys.put(9, "noticias");
    }
  }

  /**
   * Holder for the tag-to-layout table shared by getDataBinder, through containsValue, and
   * getLayoutId, through get. It is filled once by its static block and only read after that.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 31 up to 32 buckets, with a resize threshold of 24
     * at the default load factor of 0.75, so the 23 entries below fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each key is "layout/" plus the layout name plus "_0", exactly the literal that
      // getDataBinder compares against the view tag. A key and its case literal must be changed
      // together, or getLayoutId and getDataBinder will disagree.
      sKeys.put("layout/activity_blog_detail_0", app.jornada.R.layout.activity_blog_detail);
      sKeys.put("layout/activity_cartoon_detail_0", app.jornada.R.layout.activity_cartoon_detail);
      sKeys.put("layout/activity_detalle_nota_0", app.jornada.R.layout.activity_detalle_nota);
      sKeys.put("layout/activity_external_link_0", app.jornada.R.layout.activity_external_link);
      sKeys.put("layout/activity_galeria_detail_0", app.jornada.R.layout.activity_galeria_detail);
      sKeys.put("layout/activity_video_nota_0", app.jornada.R.layout.activity_video_nota);
      sKeys.put("layout/fragment_elecciones_2018_0", app.jornada.R.layout.fragment_elecciones_2018);
      sKeys.put("layout/fragment_galeria_collections_0", app.jornada.R.layout.fragment_galeria_collections);
      sKeys.put("layout/fragment_galeria_detail_0", app.jornada.R.layout.fragment_galeria_detail);
      sKeys.put("layout/fragment_item_blog_0", app.jornada.R.layout.fragment_item_blog);
      sKeys.put("layout/fragment_item_cartoon_0", app.jornada.R.layout.fragment_item_cartoon);
      sKeys.put("layout/fragment_item_note_collections_0", app.jornada.R.layout.fragment_item_note_collections);
      sKeys.put("layout/fragment_item_note_impresa_0", app.jornada.R.layout.fragment_item_note_impresa);
      sKeys.put("layout/fragment_item_note_video_list_0", app.jornada.R.layout.fragment_item_note_video_list);
      sKeys.put("layout/fragment_itemnote_0", app.jornada.R.layout.fragment_itemnote);
      sKeys.put("layout/fragment_minuto_x_minuto_0", app.jornada.R.layout.fragment_minuto_x_minuto);
      sKeys.put("layout/fragment_note_list_0", app.jornada.R.layout.fragment_note_list);
      sKeys.put("layout/fragment_seccion_detalle_0", app.jornada.R.layout.fragment_seccion_detalle);
      sKeys.put("layout/fragment_show_noticia_0", app.jornada.R.layout.fragment_show_noticia);
      sKeys.put("layout/fragment_simple_note_0", app.jornada.R.layout.fragment_simple_note);
      sKeys.put("layout/fragment_single_note_0", app.jornada.R.layout.fragment_single_note);
      sKeys.put("layout/sections_0", app.jornada.R.layout.sections);
      sKeys.put("layout/show_note_0", app.jornada.R.layout.show_note);
    }
  }
}
