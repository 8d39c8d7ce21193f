/*
 * BasicNote variant whose lazily built image container holds an ImageNote with scaling turned off,
 * so its thumbnail is the plain image URL.
 */
package mx.sydavio.jornada.model.news;

/**
 * Nota externa cuya imagen se muestra sin escalar
 */

public class ExternalNoteLink extends BasicNote {


    public ExternalNoteLink(String title, String url, String urlImage, String descriptionImage, String description, int id) {
        super(title, url, urlImage, descriptionImage, description, id);
    }

    /**
     * Same conditions and caching as BasicNote.getContainer; only setScale(false) differs. Because
     * getImagesContainer delegates here, Note callers also get the unscaled image.
     */
    @Override
    public ImageContainer getContainer() {
        if (container == null) {
            this.container = new ImageContainer();
            if (descriptionImage != null && urlImage != null && !urlImage.equals(EMPTY_IMAGE)) {
                ImageNote imageNote = new ImageNote();
                imageNote.setScale(false);
                imageNote.setUrl(urlImage);
                imageNote.setDescription(descriptionImage);
                container.add(imageNote);
            }
        }
        return container;
    }
}
