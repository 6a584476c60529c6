package server;

/** The stand-in's user calls, computed from the catalogue. */
final class UserRoutes implements Routes {
    private final Catalogue catalogue;

    UserRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        return null;
    }
}
