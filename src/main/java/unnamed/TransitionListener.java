package unnamed;

/** Opens a movie's page with a transition from its poster (see {@link PosterTransitionListener}). */
public interface TransitionListener extends PosterTransitionListener {
}
