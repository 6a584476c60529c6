package unnamed;

/** Opens a movie's page with a transition from its poster (see {@link ade}). */
public interface TransitionListener extends ade {
}
