package server;

/** The stand-in's show calls, computed from the catalogue. */
final class ShowRoutes implements Routes {
    private final Catalogue catalogue;

    ShowRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        return null;
    }
}
