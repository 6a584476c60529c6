package server;

/** The stand-in's cinema calls, computed from the catalogue. */
final class CinemaRoutes implements Routes {
    private final Catalogue catalogue;

    CinemaRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        return null;
    }
}
