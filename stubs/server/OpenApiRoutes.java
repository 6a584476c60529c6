package server;

/** The stand-in's openapi calls, computed from the catalogue. */
final class OpenApiRoutes implements Routes {
    private final Catalogue catalogue;

    OpenApiRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        return null;
    }
}
